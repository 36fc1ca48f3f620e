/*
 * Drives one Wi-Fi onboarding attempt and reports each step to an InternetListener. connectToWifi
 * checks that Wi-Fi is on, then for BOTH tries the given network: either the device is already on
 * it, or the network is found in a scan and joined, with a BroadcastReceiver waiting for the
 * connection. Every path ends by reporting a state and whether the network is usable. tidyUp
 * removes a receiver that is still waiting.
 */
package com.syralia.qsrcorelibrary.onboarder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.syralia.qsrcorelibrary.utils.NetworkUtils;

import timber.log.Timber;

/**
 * Wi-Fi onboarding: joins the store's free Wi-Fi through WifiManager when it is in range and
 * reports the state, the access point MAC and whether the internet can be reached.
 */
public class NetworkManager {

    public enum ONBOARDING_TYPE {
        NORMAL, BOTH
    }

    public enum CONNECTION_STATE {
        NO_WIFI, FREE_FOUND, FREE, NORMAL
    }

    public interface InternetListener {
        void apMacAddress(String apMac);

        void connectionState(CONNECTION_STATE connectionState);

        void internetConnectionAvailable(Boolean isConnected);

        void connectionIssue();
    }

    private final Context mContext;
    private final InternetListener mListener;
    private final WifiManager mWifiManager;
    private BroadcastReceiver mReceiver;

    public NetworkManager(Activity context, InternetListener listener, String sdkKey) {
        // The application context outlives the activity, which matters because the receiver
        // registered in join can stay registered after the activity is gone.
        mContext = context.getApplicationContext();
        mListener = listener;
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    public void connectToWifi(String ssid, String password, String authenticationType, ONBOARDING_TYPE type) {
        Timber.d("NETWORK connectToWifi type:" + type);
        if (mWifiManager == null || !mWifiManager.isWifiEnabled()) {
            mListener.connectionState(CONNECTION_STATE.NO_WIFI);
            reportInternet();
            return;
        }
        // For any type other than NORMAL, ssid must not be null, since it is compared with equals.
        if (type != ONBOARDING_TYPE.NORMAL) {
            if (ssid.equals(currentSsid())) {
                connectedToFreeWifi();
                return;
            }
            if (inRange(ssid)) {
                mListener.connectionState(CONNECTION_STATE.FREE_FOUND);
                if (join(ssid, password)) {
                    // A join that has started reports FREE later, from the receiver. Returning
                    // here keeps the NORMAL report below from firing first.
                    return;
                }
                // If the join could not start, the listener hears of the issue and then gets the
                // NORMAL report below.
                mListener.connectionIssue();
            }
        }
        mListener.connectionState(CONNECTION_STATE.NORMAL);
        reportInternet();
    }

    private String currentSsid() {
        WifiInfo info = mWifiManager.getConnectionInfo();
        // WifiInfo gives the name in double quotes, so the quotes are stripped before comparing
        // with the plain ssid.
        return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
    }

    private boolean inRange(String ssid) {
        if (mWifiManager.getScanResults() == null) {
            return false;
        }
        for (ScanResult result : mWifiManager.getScanResults()) {
            if (ssid.equals(result.SSID)) {
                return true;
            }
        }
        return false;
    }

    private boolean join(String ssid, String password) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration takes text SSIDs and passphrases in double quotes. A null or empty
        // password marks the network as open.
        config.SSID = "\"" + ssid + "\"";
        if (password == null || password.isEmpty()) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
        }
        int networkId = mWifiManager.addNetwork(config);
        if (networkId == -1) {
            return false;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Only a connection to the network being joined counts. State changes for any
                // other network are ignored, and the receiver keeps waiting.
                if (info != null && info.isConnected() && ssid.equals(currentSsid())) {
                    // The receiver is dropped before reporting, so later broadcasts cannot report
                    // FREE a second time.
                    tidyUp();
                    connectedToFreeWifi();
                }
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        // Passing true disables the other saved networks so the device moves to this one. If
        // enabling fails, the receiver is removed and the caller reports the issue.
        if (!mWifiManager.enableNetwork(networkId, true)) {
            tidyUp();
            return false;
        }
        return true;
    }

    private void connectedToFreeWifi() {
        WifiInfo info = mWifiManager.getConnectionInfo();
        mListener.apMacAddress(info.getBSSID() == null ? "" : info.getBSSID());
        mListener.connectionState(CONNECTION_STATE.FREE);
        reportInternet();
    }

    private void reportInternet() {
        mListener.internetConnectionAvailable(NetworkUtils.checkIfHasNetwork(mContext));
    }

    public void tidyUp() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            // Clearing the field makes a second tidyUp do nothing instead of unregistering twice.
            mReceiver = null;
        }
    }
}
