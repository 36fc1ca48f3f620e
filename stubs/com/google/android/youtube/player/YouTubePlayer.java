// Stand-in for com.google.android.youtube.player.YouTubePlayer (YouTube Android Player API, a jar
// distributed outside Maven; its player service is absent here).
package com.google.android.youtube.player;

public interface YouTubePlayer {
    enum PlayerStyle { MINIMAL }

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    void loadVideo(String videoId);

    void setPlayerStyle(PlayerStyle style);

    void setFullscreen(boolean fullscreen);
}
