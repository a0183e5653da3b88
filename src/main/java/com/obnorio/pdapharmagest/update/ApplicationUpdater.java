/*
 * Checks for, downloads and installs application updates from the server configured in the
 * "obnorio_prefs" preferences. getInstance caches a single instance that holds the context weakly;
 * the constructor casts that context to Activity to request permissions, so the first call must
 * come from an Activity. setRecurringCheckUpdate schedules alarms that fire CheckUpdateReceiver.
 * downloadAndInstallAPK queues a DownloadManager request and waits for the matching completion
 * broadcast, then installAPK streams the file into a PackageInstaller session whose status comes
 * back to the activity and is read by checkInstallStatus. The "INSTALL_UPDATE_IN_PROGRESS"
 * preference is shared with CheckUpdateReceiver, and the broadcasts "UpdateAccepted",
 * "UpdateDownloaded", "UpdateDenied" and "UpdateSearchDone" report each stage to listeners.
 */
package com.obnorio.pdapharmagest.update;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.obnorio.pdapharmagest.rest.utils.RestUtils;
import com.obnorio.pdapharmagest.utils.ObnorioConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.apache.maven.artifact.versioning.ComparableVersion;

/**
 * Mise à jour de l'application depuis le serveur PdaObnorio.<br />
 */
public class ApplicationUpdater {
    /**
     * Channel id shared with PackageUpdatedReceiver, which posts the "update installed"
     * notification on this channel from Android O onward.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "ApplicationUpdater";
    /**
     * NotificationUpdateInstallation cancels the notification with this id once the user starts
     * the update.
     */
    public static final int NOTIFICATION_UPDATE_AVAILABLE_ID = 101;
    public static final int NOTIFICATION_UPDATE_INSTALLED_ID = 102;
    /**
     * Filled with the version name and code, so "2.4" and 50 give
     * "pda-obnorio-release-2.4-50.apk"; the same name is used for the local file and for the
     * server path.
     */
    private static final String APK_RELEASE_NAME = "pda-obnorio-release-%s-%d.apk";

    /**
     * Held weakly so the cached instance does not keep an activity alive; getInstance builds a new
     * instance once the referent has been collected.
     */
    private final WeakReference<Context> mContext;
    private final SharedPreferences mSharedPreferences;
    private final NotificationManager mNotificationManager;
    private final ApplicationInfo mApplicationInfo;
    /**
     * Equals the package name followed by ".install"; it is set on the commit PendingIntent, and
     * checkInstallStatus uses it to recognise installer results.
     */
    private final String mActionInstallPackage;
    private static final String APK_DEFAULT_NAME = "pda-obnorio.apk";
    private static ApplicationUpdater applicationUpdater;

    // Indique si le téléphone est connecté à un réseau
    public boolean isNetworkAvailable() {
        // Only Wi-Fi or cellular transports on the active network count, so a missing service, no
        // active network or another transport all give false.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.mContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities =
                    connectivityManager.getNetworkCapabilities(network);

                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        isConnected = true;
                    }
                }
            }
        }
        return isConnected;
    }

    /**
     * Crée un canal de notification des mises à jour.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void createNotificationChannel() {
        // The channel is named after the application label and uses high importance, so its
        // notifications can make sound and appear as heads-up alerts.
        NotificationChannel notificationChannel = new NotificationChannel(ApplicationUpdater.NOTIFICATION_CHANNEL_ID,
                this.mContext.get().getString(this.mApplicationInfo.labelRes),
                NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription("Offipda Updates Channel");
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.enableVibration(true);
        // Android reads this pattern as alternating off and on durations in milliseconds, starting
        // with a 100 ms pause.
        notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        this.mNotificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * CheckUpdateReceiver calls this only when the Application object implements it and the server
     * reports a newer version.
     */
    public interface OnAvailableUpdateListener {
        void onAvailableUpdate(Version version);
    }

    /**
     * Copies the whole APK into the session under the entry name "package"; offset 0 and length -1
     * tell the installer that the size is unknown.
     */
    private void addApkToInstallSession(Uri uri, PackageInstaller.Session session) throws IOException {
        try (OutputStream out = session.openWrite("package", 0, -1);
             InputStream in = this.mContext.get().getContentResolver().openInputStream(uri)) {
            byte[] buffer = new byte[16384];
            int n;
            // read returns -1 at end of stream, which ends the loop; each chunk of up to 16 KiB is
            // written as it is read.
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            // fsync makes the written bytes durable before the session is committed.
            session.fsync(out);
        }
    }

    /**
     * Both paths are made canonical, so ".." segments and symlinks are resolved first; for example
     * /x/download/../a.apk becomes /x/a.apk and fails the check. The appended separator stops a
     * sibling such as /x/download2 from matching /x/download. A null folder falls back to the
     * working directory, and any IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            File base = folder != null ? folder : new File("");
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Abandons every session this app still owns, so earlier attempts do not pile up; a
     * SecurityException on one session does not stop the others.
     */
    private void clearInstallSessions(PackageInstaller packageInstaller) {
        if (packageInstaller != null) {
            for (PackageInstaller.SessionInfo sessionInfo : packageInstaller.getMySessions()) {
                try {
                    packageInstaller.abandonSession(sessionInfo.getSessionId());
                } catch (SecurityException ignored) {
                    // ignoré
                }
            }
        }
    }

    /**
     * Reached from the download-complete receiver; it announces "UpdateDownloaded" before anything
     * else. If the file is absent, only a log line is written.
     */
    private void installAPK(File apk) {
        Log.i(getClass().getSimpleName(), "Procédure d'installation de la mise à jour enclenchée");
        final Context context = this.mContext.get();
        context.sendBroadcast(new Intent("UpdateDownloaded"));

        try {
            if (apk.exists()) {
                Log.i(getClass().getSimpleName(), "Installation de la mise à jour ...");
                final PackageManager packageManager = context.getPackageManager();
                final PackageInstaller packageInstaller = packageManager.getPackageInstaller();

                // Abandonne les sessions d'installation précédentes
                this.clearInstallSessions(packageInstaller);

                // Préparer le paramètre de session
                final PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
                // A full-install session replaces the whole installed package with the content
                // written below.
                final int newSessionId = packageInstaller.createSession(params);
                Log.i(getClass().getSimpleName(), "Création de la session d'installation");

                // The session callback is registered before the commit so that the onFinished
                // event for this session cannot be missed.
                final PackageInstaller.Session session = packageInstaller.openSession(newSessionId);

                // Enregistre un callback pour être informé de la fin de l'installation
                packageInstaller.registerSessionCallback(new PackageInstaller.SessionCallback() {
                    @Override
                    public void onCreated(int id) {
                        Log.i(getClass().getSimpleName(), "packageInstaller.onCreated " + id);
                    }

                    @Override
                    public void onBadgingChanged(int id) {
                    }

                    @Override
                    public void onActiveChanged(int id, boolean active) {
                    }

                    @Override
                    public void onProgressChanged(int id, float progress) {
                        Log.i(getClass().getSimpleName(), "packageInstaller.onProgressChanged " + id + " " + progress);
                    }

                    @Override
                    public void onFinished(int id, boolean success) {
                        Log.i(getClass().getSimpleName(), "packageInstaller.onFinished " + id + " " + success);
                        // The callback can be told about sessions other than this one, so only
                        // newSessionId is acted on; the callback then unregisters itself. Success
                        // clears the in-progress flag, and failure broadcasts "UpdateDenied".
                        if (id == newSessionId) {
                            packageInstaller.unregisterSessionCallback(this);
                            if (success) {
                                Log.i(getClass().getSimpleName(), " ... réussie !");
                                mSharedPreferences.edit().putBoolean("INSTALL_UPDATE_IN_PROGRESS", false).apply();
                            } else {
                                Log.i(getClass().getSimpleName(), " ... échouée/abandonnée.");
                                context.sendBroadcast(new Intent("UpdateDenied"));
                            }
                        }
                    }
                });

                Log.i(getClass().getSimpleName(), "Ajout de l'apk à la session d'installation");
                Uri uri = Uri.fromFile(apk);
                try {
                    this.addApkToInstallSession(uri, session);
                } catch (IOException e) {
                    session.close();
                    throw e;
                }

                // Créer un PendingIntent et l'utiliser pour commencer la validation de l'installation
                Intent broadcastIntent = new Intent(context, context.getClass());
                // The installer reports status by launching the context's own class as an activity
                // with this action. The PendingIntent is mutable so the installer can add
                // EXTRA_STATUS and the related extras, and FLAG_UPDATE_CURRENT reuses request code
                // 0 while replacing the previous extras.
                broadcastIntent.setAction(this.mActionInstallPackage);

                int flags = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                        broadcastIntent, flags);

                IntentSender statusReceiver = pendingIntent.getIntentSender();
                Log.i(getClass().getSimpleName(), "Commit de la session d'installation");
                session.commit(statusReceiver);

                // Closing after commit only releases this handle; the system continues the
                // installation and answers through the PendingIntent.
                session.close();
            } else {
                Log.i(getClass().getSimpleName(), "Le fichier apk n'existe pas !");
            }
        } catch (IOException e) {
            Log.e(getClass().getSimpleName(), "L'installation de l'apk a échoué", e);
            this.mSharedPreferences.edit().putBoolean("INSTALL_UPDATE_IN_PROGRESS", false).apply();
            context.sendBroadcast(new Intent("UpdateDenied"));
        }
    }

    /**
     * Télécharge et installe l'apk du serveur PdaObnorio.
     */
    public void downloadAndInstallAPK(String name, int code) {
        // Flow: set the flag, build and check the file name, enqueue the download, then install
        // when the matching completion broadcast arrives.
        Log.i(getClass().getSimpleName(), "Téléchargement de la mise à jour ...");
        Log.i(getClass().getSimpleName(), "Version cible : " + name + '-' + code);

        // Set before the download starts so that CheckUpdateReceiver skips new searches while this
        // update runs.
        this.mSharedPreferences.edit().putBoolean("INSTALL_UPDATE_IN_PROGRESS", true).apply();
        final Context context = this.mContext.get();
        context.sendBroadcast(new Intent("UpdateAccepted"));

        final String label = context.getString(this.mApplicationInfo.labelRes);

        // The default name is kept when the name is null or the code is 0; for example, extras
        // missing from NotificationUpdateInstallation give "pda-obnorio.apk".
        String apkName = ApplicationUpdater.APK_DEFAULT_NAME;
        if (name != null && code != 0) {
            apkName = String.format(ApplicationUpdater.APK_RELEASE_NAME, name, code);
        }
        final File downloadDir = context.getExternalFilesDir("download");
        final File file = new File(downloadDir, apkName);

        Log.i(getClass().getSimpleName(), "Fichier apk cible : " + file.getPath());

        // The name comes from server data, so a value that resolves outside the app's download
        // folder is rejected. The flag is reset, but no broadcast is sent in this case.
        if (!isInsideFolder(downloadDir, file)) {
            Log.e(getClass().getSimpleName(), "Nom de fichier apk invalide : " + apkName);
            this.mSharedPreferences.edit().putBoolean("INSTALL_UPDATE_IN_PROGRESS", false).apply();
            return;
        }

        if (file.exists()) {
            Log.i(getClass().getSimpleName(), "Suppression de l'ancien fichier apk détecté");
            file.delete();
        }

        // The server base URL comes from preferences and is followed by "/offipda/apk/" and the
        // file name, so the server must host the APK under exactly the local name.
        String url = new RestUtils.UrlBuilder(this.mSharedPreferences).addPath("/offipda/apk/").addPath(file.getName()).build();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        Uri destination = Uri.parse("file://" + file);
        Log.i(getClass().getSimpleName(), "Recherche du fichier apk à l'URL : " + url);

        request.setDescription("Update " + label);
        request.setTitle(label);
        request.setDestinationUri(destination);

        Log.i(getClass().getSimpleName(), "Téléchargement du fichier apk");
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned id is the only way to match this download against completion broadcasts,
        // which are sent for every download.
        final long downloadId = downloadManager.enqueue(request);

        // From API 33 the receiver is registered with an explicit export flag; the two branches
        // otherwise behave identically.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(android.content.Context context, Intent intent) {
                    // Broadcasts for other downloads are ignored. The receiver unregisters itself
                    // on its own download, so the install runs at most once per call.
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) {
                        return;
                    }
                    context.unregisterReceiver(this);
                    Log.i(getClass().getSimpleName(), " ... terminé !");
                    installAPK(file);
                }
            }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(android.content.Context context, Intent intent) {
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) {
                        return;
                    }
                    context.unregisterReceiver(this);
                    Log.i(getClass().getSimpleName(), " ... terminé !");
                    installAPK(file);
                }
            }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Returns the existing instance whenever its context is still alive, even when a different
     * context is passed in; a new instance is built only when none exists or the old context was
     * collected.
     */
    public static ApplicationUpdater getInstance(Context context) {
        if (applicationUpdater == null || applicationUpdater.mContext.get() == null) {
            ApplicationUpdater.applicationUpdater = new ApplicationUpdater(context);
        }

        return applicationUpdater;
    }

    /**
     * Creates the notification channel on Android O and later, requests permissions (which needs
     * an Activity), then clears the in-progress flag with a synchronous commit so that a value
     * left from an earlier instance is gone before anyone reads it.
     */
    protected ApplicationUpdater(Context context) {
        this.mContext = new WeakReference<>(context);
        this.mNotificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        this.mSharedPreferences = context.getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
        this.mApplicationInfo = context.getApplicationInfo();
        this.mActionInstallPackage = this.mApplicationInfo.packageName + ".install";

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            this.createNotificationChannel();
        }

        this.checkExternalStorageAndNotificationsPermission();
        this.mSharedPreferences.edit().putBoolean("INSTALL_UPDATE_IN_PROGRESS", false).commit();
    }

    public String getActionInstallPackage() { return this.mActionInstallPackage; }

    /**
     * A positive interval in hours schedules a repeating, inexact alarm whose first run comes one
     * interval from now; for example, 3 gives 10,800,000 ms. Any other value schedules a single
     * exact alarm for the current moment. The request codes 10 and 20 keep the two PendingIntents
     * apart, because the intents are otherwise equal; scheduling again with the same code replaces
     * the earlier alarm.
     */
    private void checkUpdate(int interval) {
        Context context = this.mContext.get();
        Intent intent = new Intent(context, CheckUpdateReceiver.class);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (interval > 0) {
            long triggerAtMillis = TimeUnit.HOURS.toMillis(interval);
            int flags = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 10, intent, flags);
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + triggerAtMillis, triggerAtMillis, alarmIntent);
        } else {
            int flags = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 20, intent, flags);
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), alarmIntent);
        }
    }

    /**
     * Programme la recherche de mises à jour.
     */
    public void setRecurringCheckUpdate() {
        // A missing key reads as -1. Values below 0 and the value 2 skip scheduling and report
        // "UpdateSearchDone" at once; every other value runs one check now plus one every 3 hours.
        int serverProduction = mSharedPreferences.getInt("serveur_selected", -1);

        if (serverProduction < 0 || serverProduction == 2) {
            this.mContext.get().sendBroadcast(new Intent("UpdateSearchDone"));
        } else {
            this.checkUpdate(-1);
            this.checkUpdate(3);
        }
    }

    /*
     * Version de l'application installée.
     */
    public ComparableVersion getComparableInstalledVersion() {
        // Uses the same "name-code" shape as Version.get(), so the installed version and the
        // server version compare alike.
        return new ComparableVersion(ApplicationUpdater.getFullVersion(this.mContext.get()));
    }

    /**
     * Gives, for example, "2.3-45" for version name "2.3" and code 45. From Android P the long
     * version code is used, and an unknown package gives "".
     */
    public static String getFullVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            String versionCode = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                versionCode = String.valueOf(packageInfo.getLongVersionCode());
            } else {
                versionCode = String.valueOf(packageInfo.versionCode);
            }
            return versionName + '-' + versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Intents with any other action are ignored. STATUS_PENDING_USER_ACTION launches the system
     * confirmation screen carried in EXTRA_INTENT, success does nothing, and every other status
     * logs the installer message together with its code.
     */
    public void checkInstallStatus(Intent intent) {
        if (StringUtils.equals(intent.getAction(), this.mActionInstallPackage)) {
            Bundle extras = intent.getExtras();
            int status = extras.getInt(PackageInstaller.EXTRA_STATUS);
            String message = extras.getString(PackageInstaller.EXTRA_STATUS_MESSAGE);
            switch (status) {
                case PackageInstaller.STATUS_PENDING_USER_ACTION:
                    // Demande à l'utilisateur de valider l'installation
                    Intent confirmationIntent = (Intent) extras.get(Intent.EXTRA_INTENT);
                    this.mContext.get().startActivity(confirmationIntent);
                    break;
                case PackageInstaller.STATUS_SUCCESS:
                    // installation ok
                    break;
                default:
                    Log.e(this.getClass().getSimpleName(), message + '(' + status + ')');
                    break;
            }
        }
    }

    /*
     * Vérifie que les autorisations ont été données par le client pour le stockage externe.
     * Détecte les autorisations de notifications sur la version du SDK 33 et plus.
     */
    public void checkExternalStorageAndNotificationsPermission() {
        // The stored context must be an Activity. Below API 33, both storage permissions are
        // requested when read access is missing, and only write access when read is granted but
        // write is not. From API 33 only POST_NOTIFICATIONS is requested, and the results come
        // back to the activity under the two ObnorioConstants request codes.
        final Activity activity = (Activity) this.mContext.get();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (activity.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                }, ObnorioConstants.PDAPHARMAGEST_STORAGE_PERMISSION);
            } else if (activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, ObnorioConstants.PDAPHARMAGEST_STORAGE_PERMISSION);
            }
        } else if (activity.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{
                android.Manifest.permission.POST_NOTIFICATIONS
            }, ObnorioConstants.PDAPHARMAGEST_NOTIFICATION_PERMISSION);
        }
    }
}
