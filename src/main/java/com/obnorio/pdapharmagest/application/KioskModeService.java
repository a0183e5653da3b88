package com.obnorio.pdapharmagest.application;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;

import androidx.core.app.NotificationCompat;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.utils.GlobalVariables;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class KioskModeService extends Service {
    public static final String NOTIFICATION_CHANNEL_ID = "com.obnorio.pdapharmagest.application.KioskModeService";
    public static final int NOTIFICATION_SERVICE_STARTED_ID = 201;
    private static final long INTERVAL = TimeUnit.SECONDS.toMillis(1);
    private ActivityManager activityManager;
    private volatile boolean running = false;
    private NotificationManager mNotificationManager;
    private ApplicationInfo mApplicationInfo;
    private SharedPreferences mSharedPreferences;

    protected void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                getString(mApplicationInfo.labelRes), NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("Offipda Services Channel");
        mNotificationManager.createNotificationChannel(channel);
    }

    private Notification createNotification() {
        String contentTitle = getString(R.string.notification_service_kiosk_started_title);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                // API >= 26 (API/O)
                new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .setContentTitle(contentTitle)
                        .setSmallIcon(android.R.drawable.ic_dialog_info)
                        .build() :
                // API < 26 ( < API/O)
                new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .setContentTitle(contentTitle)
                        .setSmallIcon(android.R.drawable.ic_dialog_info)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(getClass().getSimpleName(), "Démarrage service Mode Kiosk");
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mApplicationInfo = getApplicationInfo();
        mSharedPreferences = getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A partir de la version Android/O, il faut créer un canal de notification avant de démarrer :
            createNotificationChannel();
        }
        startForeground(NOTIFICATION_SERVICE_STARTED_ID, createNotification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = true;
        new Thread(() -> {
            do {
                if (isScreenOn()) {
                    handleKioskMode();
                }
                // Attente :
                try {
                    Thread.sleep(INTERVAL);
                } catch (InterruptedException e) {
                    Log.w(getClass().getSimpleName(), "Interruption du service du mode Kiosk");
                }
            } while (running);
            Log.i(getClass().getSimpleName(), "Arrêt service Mode Kiosk");
            stopForeground(true);
        }).start();
        return Service.START_NOT_STICKY;
    }

    /**
     * Récupère le processus de premier plan.
     *
     * @return le processus de premier plan ou null si pas trouvé.
     */
    private RunningAppProcessInfo getForegroundProcess() {
        // Récupérer la liste des processus en cours d'exécution :
        if (activityManager.getRunningAppProcesses() != null) {
            // Streaming la liste pour récupérer, s'il y en a, le processus de premier plan :
            return activityManager.getRunningAppProcesses().stream().filter(el -> el.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND).findFirst().orElse(null);
        }
        return null;
    }

    public boolean isScreenOn() {
        DisplayManager dm = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        boolean screenOn = false;
        for (Display display : dm.getDisplays()) {
            if (display.getState() != Display.STATE_OFF) {
                screenOn = true;
            }
        }
        return screenOn;
    }

    /**
     * Gère le mode Kiosk :
     * - Si le mode Kiosk est actif, qu'aucune mise à jour n'est en cours d'installation et qu'aucun processus,
     * ou un processus autre que celui de l'application ou de l'installateur, est en premier plan,
     * l'application est restaurée.
     */
    private void handleKioskMode() {
        boolean canBeInBackground = mSharedPreferences.getBoolean("INSTALL_UPDATE_IN_PROGRESS", false) || !mSharedPreferences.getBoolean("show_welcome", false);
        if (GlobalVariables.getInstance().getKioskMode() && !canBeInBackground) {
            RunningAppProcessInfo runningAppProcessInfo = getForegroundProcess();
            if (runningAppProcessInfo == null || !StringUtils.equalsAny(runningAppProcessInfo.processName, getApplicationContext().getPackageName(), "com.android.packageinstaller")) {
                // Il s'agit d'un autre processus que celui de l'application :
                ((OffipdaApplication) getApplicationContext()).restoreApplication();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Ends the loop of onStartCommand, which then logs the stop.
        running = false;
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();
    }

}
