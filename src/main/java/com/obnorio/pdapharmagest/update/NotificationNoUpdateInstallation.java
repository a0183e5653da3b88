/*
 * Removes the update-available notification whenever any broadcast reaches this receiver, whatever
 * the intent holds. If the notification service cannot be obtained, nothing happens.
 */
package com.obnorio.pdapharmagest.update;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationNoUpdateInstallation extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notifManager != null) {
            // identifiant de la notification à retirer
            notifManager.cancel(ApplicationUpdater.NOTIFICATION_UPDATE_AVAILABLE_ID);
        }
    }
}
