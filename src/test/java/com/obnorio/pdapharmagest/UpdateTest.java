/*
 * Robolectric tests of the update flow against a local back-end whose state holds the offered
 * version, its build number and a third version value. Each test opens the home screen on the
 * server, and runUpdateCheck fires the alarm aimed at CheckUpdateReceiver, then waits for either
 * outcome on screen. notificationAction and sendAction press a button of the update-available
 * notification. Because the device services only record requests here, the download and install
 * are driven by hand: the test copies the requested file to its destination, broadcasts
 * completion, and feeds the installer's status receiver a pending-user-action status. Another test
 * sends the package-replaced broadcast and starts the installed notification's content intent in a
 * new process.
 */
package com.obnorio.pdapharmagest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.content.pm.ShortcutManager;
import android.view.View;

import com.obnorio.pdapharmagest.update.ApplicationUpdater;
import com.obnorio.pdapharmagest.update.CheckUpdateReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Map;

import backend.BackendServer;

/** The update check against the server's versions.json, its messages, notification, download and install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedFromTheServerAndInstalled() throws Exception {
        // The third value is below the offered version, which leaves this update optional; the
        // mandatory test sets it equal to 2.38.0.
        server.state().setLatestVersion("2.38.0", 570, "2.37.3");
        final Activity home = AppDriver.home(server.address());
        runUpdateCheck(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.update_text_hint).getVisibility());

        // The notification offers the version; accepting it starts the download from the server.
        sendAction(notificationAction(0));
        // Accepting the offer switches the home screen to its download message.
        assertEquals(View.VISIBLE, home.findViewById(R.id.update_text_download).getVisibility());
        final DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        final ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        // The URL joins the server address, the apk path, the version 2.38.0 and the build number
        // 570 given to setLatestVersion.
        assertEquals("http://" + server.address() + "/offipda/apk/pda-obnorio-release-2.38.0-570.apk", request.getUri().toString());

        // The device's download manager stores the file, then reports the download as complete.
        final File apk = new File(request.getDestination().getPath());
        // Robolectric's DownloadManager fetches nothing, so the test downloads from the request's
        // own URL into its destination; REPLACE_EXISTING overwrites a file left there.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // 0L is the same id the request was read with above, so the completion matches the
        // download the updater enqueued.
        home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        AppDriver.idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.update_text_install).getVisibility());
        // The install session was opened with the downloaded file and committed to the installer;
        // once the installer reports the session finished (here at the commit), the updater's
        // session callback is unregistered.
        final WeakReference<Context> updaterContext = ReflectionHelpers.getField(ApplicationUpdater.getInstance(home), "mContext");
        final PackageInstaller installer = updaterContext.get().getPackageManager().getPackageInstaller();
        // An empty callback list shows that the updater's session callback was removed once the
        // session was reported finished.
        assertEquals(0, shadowOf(installer).getAllSessionCallbacks().size());

        // The installer asks for the user's confirmation: it sends its status to the app's
        // receiver, which the device hands to the running home screen, and the home screen opens
        // the installer's confirmation screen.
        final Map<Integer, PackageInstaller.Session> sessions = ReflectionHelpers.getField(shadowOf(installer), "sessions");
        // The status receiver is the IntentSender passed at commit; sending through it reproduces
        // the installer's own call.
        final IntentSender statusReceiver = ReflectionHelpers.getField(Shadow.extract(sessions.values().iterator().next()), "statusReceiver");
        final Intent confirmation = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        statusReceiver.sendIntent(AppDriver.app(), 0, new Intent()
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, confirmation), null, null);
        // assertSame checks that the running home screen received the status rather than a new
        // instance.
        assertSame(home, AppDriver.deliver(home, AppDriver.nextStartedIntent()));
        // The home screen must start the confirmation intent that arrived in EXTRA_INTENT.
        assertEquals(confirmation.getAction(), shadowOf(AppDriver.app()).getNextStartedActivity().getAction());
    }

    @Test
    public void refusingAMandatoryUpdateShowsTheForcedMessageAndEndsTheApp() {
        // The third value equals the offered version here, which makes the update mandatory.
        server.state().setLatestVersion("2.38.0", 570, "2.38.0");
        final Activity home = AppDriver.home(server.address());
        runUpdateCheck(home);
        // Tiles are closed: tapping one shows the update notification again.
        home.findViewById(R.id.info_prix_frame_layout).performClick();
        // A null intent shows that the tile opened no screen.
        assertNull(AppDriver.nextStartedIntent());

        // Action 1 is the refusal.
        sendAction(notificationAction(1));
        assertEquals(View.VISIBLE, home.findViewById(R.id.update_text_force).getVisibility());
        // Advances the main looper by seven seconds of simulated time, so work posted with a delay
        // up to that long runs; the process must end within it.
        AppDriver.endingTheProcess(() -> shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(7)));
    }

    @Test
    public void theInstalledVersionGivesNoMessage() {
        // No latest version is set, so the server answers with its default state, which must
        // produce no message.
        final Activity home = AppDriver.home(server.address());
        runUpdateCheck(home);
        assertEquals(View.GONE, home.findViewById(R.id.loading_panel).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.update_text_hint).getVisibility());
        final NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Besides the hidden hint, no update-available notification may be posted.
        assertNull(shadowOf(notifications).getNotification(ApplicationUpdater.NOTIFICATION_UPDATE_AVAILABLE_ID));
    }

    @Test
    public void afterAnInstallTheNotificationOpensTheNewVersionWhichPinsItsShortcut() {
        // Stores the preferences as a completed setup would, so that the new version can start on
        // the home screen.
        AppDriver.prefs().edit().putBoolean("show_welcome", true).putString("server_ip", server.address()).commit();
        // setPackage limits delivery to the app's own receivers, as the system's broadcast after
        // an update is.
        AppDriver.app().sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(AppDriver.app().getPackageName()));
        AppDriver.idle();
        final NotificationManager notifications = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification installed = shadowOf(notifications).getNotification(ApplicationUpdater.NOTIFICATION_UPDATE_INSTALLED_ID);
        final Intent open = shadowOf(installed.contentIntent).getSavedIntent();
        // The extra marks this launch as the first one of the new version.
        assertTrue(open.getBooleanExtra("com.obnorio.pdapharmagest.new-version", false));

        // The notification is opened as after the reinstall, in a new process.
        AppDriver.newProcess();
        final Activity home = AppDriver.start(open);
        final ShortcutManager shortcuts = home.getSystemService(ShortcutManager.class);
        // The first pinned shortcut must be the app's own.
        assertEquals("offipda-shortcut", shortcuts.getPinnedShortcuts().get(0).getId());
    }

    /** Fires the alarm that the app set for the update check, as the device would, and waits for its answer. */
    private static void runUpdateCheck(Activity home) {
        final AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        // Other alarms may be scheduled, so the one whose saved intent targets CheckUpdateReceiver
        // is chosen; orElseThrow fails the test if the check was never scheduled.
        final PendingIntent check = shadowOf(alarms).getScheduledAlarms().stream()
                .map(alarm -> alarm.operation)
                .filter(operation -> CheckUpdateReceiver.class.getName().equals(shadowOf(operation).getSavedIntent().getComponent().getClassName()))
                .findFirst().orElseThrow();
        // A cancelled PendingIntent becomes an AssertionError, so the test fails with the cause
        // and the helper needs no throws clause.
        try {
            check.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        // Either outcome ends the wait: no update hides the loading panel, and an offer shows the
        // hint.
        AppDriver.waitFor(() -> home.findViewById(R.id.loading_panel).getVisibility() == View.GONE
                || home.findViewById(R.id.update_text_hint).getVisibility() == View.VISIBLE);
    }

    private static void sendAction(PendingIntent action) {
        try {
            action.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        // Runs the work the action posted before the caller asserts.
        AppDriver.idle();
    }

    private static PendingIntent notificationAction(int index) {
        final NotificationManager notifications = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification notification = shadowOf(notifications).getNotification(ApplicationUpdater.NOTIFICATION_UPDATE_AVAILABLE_ID);
        // Fails with a clear assertion rather than a NullPointerException when no offer was
        // posted.
        assertNotNull(notification);
        // The tests use index 0 to accept and index 1 to refuse.
        return notification.actions[index].actionIntent;
    }
}
