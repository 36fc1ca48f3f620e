/*
 * Fixed values the app hands to the core library. Each field is a compile-time constant, so its
 * value is copied into every class that reads it, and changing one needs a rebuild of those
 * classes.
 */
package com.syralia.cocacola.util;

/**
 * This app's settings for the core library: its client id (also the beacon major), onboarding
 * key, store Wi-Fi and push topic.
 */
public class AppConstants {

    public static final int CONST_CLIENT_ID = 1;
    public static final String CONST_ONBOARDING_KEY = "qsr-onboarding-key";
    public static final String CONST_SSID = "QSR Free WiFi";
    public static final String CONST_HIDDEN_SSID = "";
    public static final String CONST_HIDDEN_PSW = "";
    public static final String CONST_NOTIFICATION_TOPIC = "offers";
}
