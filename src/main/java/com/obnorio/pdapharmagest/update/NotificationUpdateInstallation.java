/*
 * Starts an update when its broadcast arrives: it removes the update-available notification, reads
 * the "version-name" and "version-code" extras, and passes them to
 * ApplicationUpdater.downloadAndInstallAPK.
 */
package com.obnorio.pdapharmagest.update;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NotificationUpdateInstallation extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(ApplicationUpdater.NOTIFICATION_UPDATE_AVAILABLE_ID);
        }

        String versionName = intent.getStringExtra("version-name");
        // A missing code reads as 0, which makes downloadAndInstallAPK fall back to the default
        // APK name.
        int versionCode = intent.getIntExtra("version-code", 0);
        Log.i(this.getClass().getSimpleName(), "Appel de la procédure de mise à jour pour la version : " + versionName + '-' + versionCode);
        ApplicationUpdater applicationUpdater = ApplicationUpdater.getInstance(context);
        applicationUpdater.downloadAndInstallAPK(versionName, versionCode);
    }
}
