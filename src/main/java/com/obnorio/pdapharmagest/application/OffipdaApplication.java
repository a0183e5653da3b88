/*
 * Sets up the app process: it opens the ActiveAndroid database, tracks whether Wi-Fi is on, and
 * starts KioskModeService as a foreground service. When an update is found, onAvailableUpdate
 * stores the version and decides whether it is mandatory, and only then calls
 * showUpdateNotification, which reads that flag back from GlobalVariables. The notification's two
 * actions are broadcasts, either to the installer receivers or to "UpdateDenied".
 */
package com.obnorio.pdapharmagest.application;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.activeandroid.ActiveAndroid;
import com.obnorio.pdapharmagest.MainActivity;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.update.ApplicationUpdater;
import com.obnorio.pdapharmagest.update.NotificationNoUpdateInstallation;
import com.obnorio.pdapharmagest.update.NotificationUpdateInstallation;
import com.obnorio.pdapharmagest.update.Version;
import com.obnorio.pdapharmagest.utils.GlobalVariables;

import java.util.Locale;

import org.apache.maven.artifact.versioning.ComparableVersion;

/**
 * Application : initialise la base de données, suit l'état du Wi-Fi, démarre le service du mode
 * Kiosk et reçoit les mises à jour trouvées par CheckUpdateReceiver.
 */
public class OffipdaApplication extends Application implements ApplicationUpdater.OnAvailableUpdateListener, WifiReceiver.OnWifiStateChangedListener {
    /**
     * Written by onCreate and onWifiStateChanged, read by isWifiEnabled.
     */
    private boolean mWifiEnabled;
    /**
     * Stays null until an update is reported, so showUpdateNotification does nothing before then.
     */
    private Version mAvailableVersion;

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);

        final WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager counts as Wi-Fi off rather than throwing.
        mWifiEnabled = wifiManager != null && wifiManager.isWifiEnabled();
        // The receiver is not exported, so only system broadcasts and this app can reach it.
        ContextCompat.registerReceiver(this, new WifiReceiver(), new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);

        // Le service ne ramène l'application au premier plan que si MainActivity a activé le mode Kiosk.
        ContextCompat.startForegroundService(this, new Intent(this, KioskModeService.class));
    }

    @Override
    public void onWifiStateChanged(boolean isWifiEnabled) {
        mWifiEnabled = isWifiEnabled;
    }

    public boolean isWifiEnabled() {
        return mWifiEnabled;
    }

    /**
     * Ramène la tâche de l'application au premier plan.
     */
    public void restoreApplication() {
        final Intent intent = new Intent(this, MainActivity.class)
                .setAction(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void setLocaleApp(Context context, String language) {
        // Lowercasing with Locale.ROOT gives the same result whatever the current default locale
        // is; for example "FR" becomes "fr".
        final Locale locale = new Locale(language.toLowerCase(Locale.ROOT));
        Locale.setDefault(locale);
        final Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        // Only the passed context's resources are updated, so views that are already inflated keep
        // their old strings until they are inflated again.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    /**
     * Une version plus récente est sur le serveur : elle est obligatoire si la version installée est
     * antérieure à la dernière version obligatoire.
     */
    @Override
    public void onAvailableUpdate(Version version) {
        Log.i(getClass().getSimpleName(), "Mise à jour disponible : " + version);
        mAvailableVersion = version;
        final String mandatoryName = version.getMandatoryName();
        final ComparableVersion installed = new ComparableVersion(ApplicationUpdater.getFullVersion(this));
        // For example, mandatory "2.3.0" against installed "2.2.9" compares greater than zero, so
        // the update is mandatory; against installed "2.3.0" it compares equal, so it is not. A
        // null or empty mandatory name is never mandatory.
        GlobalVariables.getInstance().setMandatoryUpdate(mandatoryName != null && !mandatoryName.isEmpty()
                && new ComparableVersion(mandatoryName).compareTo(installed) > 0);
        // setPackage limits this broadcast to this app's own receivers.
        sendBroadcast(new Intent("UpdateFound").setPackage(getPackageName()));
        // Must come after setMandatoryUpdate, because the notification reads the flag it sets.
        showUpdateNotification();
    }

    /**
     * Affiche la notification qui propose d'installer la version disponible.
     */
    public void showUpdateNotification() {
        if (mAvailableVersion == null) {
            return;
        }
        final boolean mandatory = GlobalVariables.getInstance().isMandatoryUpdate();
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier matching PendingIntent, so the
        // install action always carries the latest version.
        final int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

        final Intent install = new Intent(this, NotificationUpdateInstallation.class)
                .putExtra("version-name", mAvailableVersion.getVersionName())
                .putExtra("version-code", mAvailableVersion.getVersionCode());
        // Request codes 1 and 2 keep the install and refuse PendingIntents separate from each
        // other.
        final PendingIntent installIntent = PendingIntent.getBroadcast(this, 1, install, flags);
        // Refuser une mise à jour obligatoire arrête l'application (MainActivity.onUpdateDenied).
        final Intent refuse = mandatory ? new Intent("UpdateDenied").setPackage(getPackageName())
                : new Intent(this, NotificationNoUpdateInstallation.class);
        final PendingIntent refuseIntent = PendingIntent.getBroadcast(this, 2, refuse, flags);

        final String title = getString(mandatory ? R.string.notification_update_mandatory_title : R.string.update_text_hint);
        final String content = getString(mandatory ? R.string.notification_update_mandatory_content_short : R.string.update_text_more_hint);
        // A mandatory update is ongoing, so the user cannot swipe it away. Reusing the same
        // notification id replaces any earlier update notification instead of adding a second one.
        final Notification notification = new NotificationCompat.Builder(this, ApplicationUpdater.NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(mandatory ? getString(R.string.notification_update_mandatory_content) : content))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(mandatory)
                .addAction(0, getString(mandatory ? R.string.notification_update_mandatory_button : R.string.update_text_button_hint), installIntent)
                .addAction(0, getString(R.string.update_text_stop), refuseIntent)
                .build();
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(ApplicationUpdater.NOTIFICATION_UPDATE_AVAILABLE_ID, notification);
    }
}
