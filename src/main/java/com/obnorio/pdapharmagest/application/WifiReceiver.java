/*
 * Turns Wi-Fi state broadcasts into an enabled/disabled callback on the receiving Context, but
 * only when that Context implements the nested listener interface.
 */
package com.obnorio.pdapharmagest.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

public class WifiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra falls back to the unknown state; like the enabling and disabling
        // transition states, it matches no case and fires no callback.
        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);

        if (context instanceof OnWifiStateChangedListener) {
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    ((OnWifiStateChangedListener) context).onWifiStateChanged(false);
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    ((OnWifiStateChangedListener) context).onWifiStateChanged(true);
                    break;
            }
        }
    }

    /**
     * Implemented by the Context that should hear about Wi-Fi being switched on or off.
     */
    public interface OnWifiStateChangedListener {
        void onWifiStateChanged(boolean isWifiEnabled);
    }
}
