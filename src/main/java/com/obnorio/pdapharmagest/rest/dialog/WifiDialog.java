/*
 * Shows one reusable alert telling the user Wi-Fi is off, with a button that opens the system
 * Wi-Fi settings, and reports whether Wi-Fi counts as disabled. The dialog lives in one static
 * field tied to the activity that built it: show replaces it when called from another activity,
 * and a lifecycle observer drops it when that activity is destroyed. A stored preference flag,
 * when true, turns off both the prompt and the check.
 */
package com.obnorio.pdapharmagest.rest.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.utils.GlobalVariables;
import com.obnorio.pdapharmagest.utils.StaticFunctions;

public final class WifiDialog {

    /**
     * Holds at most one dialog, built for the context of the show call that created it; null
     * before the first show and after that activity is destroyed.
     */
    private static AlertDialog INSTANCE = null;

    private WifiDialog() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static void show(final Context context) {

        if (isWifiActivationIgnored(context)) {
            return;
        }

        Log.d("WifiDialog", "Show WifiDialog: " + context);

        // A dialog built for another activity is dismissed and dropped, so the one shown below
        // always belongs to the current context.
        if (INSTANCE != null && INSTANCE.getContext() != context) {
            if (INSTANCE.isShowing()) {
                INSTANCE.dismiss();
            }
            INSTANCE = null;
        }

        if (INSTANCE == null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getResources().getString(R.string.HorsLigneWifiTitle));
            builder.setMessage(context.getResources().getString(R.string.HorsLigneWifiMessage));
            builder.setPositiveButton(context.getResources().getString(R.string.HorsLigneWifiVerif), (dialog, which) -> {
                GlobalVariables.getInstance().setKioskMode(false);
                context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            });

            builder.setNegativeButton(context.getResources().getString(R.string.HorsLigneWifiAnnuler), (dialog, which) -> {
            });

            final AlertDialog created = builder.create();
            INSTANCE = created;

            // The cached dialog is released when its activity is destroyed.
            ((LifecycleOwner) context).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    // Clears the field only if it still holds this dialog, so a newer dialog built
                    // for another activity is left alone.
                    if (INSTANCE == created) {
                        if (created.isShowing()) {
                            created.dismiss();
                        }
                        INSTANCE = null;
                    }
                }
            });

        }

        // The context must be both an Activity and a LifecycleOwner, or these casts throw
        // ClassCastException; nothing is shown for a finishing or destroyed activity.
        Activity activity = (Activity) context;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            INSTANCE.show();
            StaticFunctions.forceBlackTextInAlertDialog(context, INSTANCE);
        }
    }

    public static boolean isWifiDisabled(final Context context) {
        // When the check is ignored, Wi-Fi is reported as enabled, so callers of this method are
        // not prompted.
        if (isWifiActivationIgnored(context)) {
            return false;
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return !wifiManager.isWifiEnabled();
    }

    public static boolean isWifiActivationIgnored(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
        // Defaults to false, so the check runs unless the flag has been stored as true.
        return sharedPreferences.getBoolean("is_ignore_wifi_check", false);
    }

}
