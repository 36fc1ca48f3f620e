package com.syralia.cocacola.ui.splash;

import io.reactivex.functions.Function3;

/**
 * Combines three splash state flags, passing the first one through.
 */
public final class SplashStateCombiner implements Function3 {
    /**
     * Hands all three flags to SplashActivity's handler for its side effects and emits only
     * tokenReceived. Any input that is not a Boolean makes a cast throw.
     */
    @Override
    public final Object apply(Object tokenReceived, Object wifiConnected, Object validAppVersion) throws Exception {
        Boolean received = (Boolean) tokenReceived;
        SplashActivity.combineStartFlags(received, (Boolean) wifiConnected, (Boolean) validAppVersion);
        return received;
    }

    /**
     * Holds no state, so one shared instance serves every subscription.
     */
    public static final SplashStateCombiner INSTANCE = new SplashStateCombiner();
    private SplashStateCombiner() {}
}
