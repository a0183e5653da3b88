/*
 * Posts a notification whose title includes the full version now installed; tapping it opens
 * MainActivity with the "new-version" extra set to true. From Android O the notification goes on
 * ApplicationUpdater's channel, and earlier versions set priority and vibration on the
 * notification itself.
 */
package com.obnorio.pdapharmagest.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.obnorio.pdapharmagest.MainActivity;
import com.obnorio.pdapharmagest.R;

public class PackageUpdatedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String title = context.getString(R.string.notification_package_updated_title, ApplicationUpdater.getFullVersion(context));
        Intent newIntent = new Intent();
        newIntent.setClassName(context, MainActivity.class.getName());
        newIntent.setAction(Intent.ACTION_MAIN);
        newIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is required to start an activity from a receiver context, and SINGLE_TOP reuses
        // MainActivity when it is already on top.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        newIntent.putExtra("com.obnorio.pdapharmagest.new-version", true);

        // FLAG_UPDATE_CURRENT with request code 0 replaces the extras of any earlier PendingIntent
        // of this kind.
        int flags = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, newIntent, flags);

        Notification notification;
        // From Android O the notification is only shown when the channel exists, which the
        // ApplicationUpdater constructor creates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(context, ApplicationUpdater.NOTIFICATION_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.notification_package_updated_content))
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setChannelId(ApplicationUpdater.NOTIFICATION_CHANNEL_ID)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
            notification = builder.build();
        } else {
            // Without channels, priority and vibration go on the notification itself, using the
            // same pattern the channel uses.
            @SuppressWarnings("deprecation") NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.notification_package_updated_content))
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
            notification = builder.build();
        }

        // A fixed id means a later notice replaces the previous one instead of adding another.
        notificationManager.notify(ApplicationUpdater.NOTIFICATION_UPDATE_INSTALLED_ID, notification);
    }
}
