/*
 * Checks two application-level behaviours against a local BackendServer: the kiosk service that
 * brings the home screen back when another app is in front, and the Wi-Fi check that holds server
 * calls while Wi-Fi is off. The first test reads the service intent the application started and
 * runs the service itself under Robolectric. The second turns Wi-Fi off through WifiManager and a
 * state broadcast, then opens the login screen with and without the preference that skips the
 * check.
 */
package com.obnorio.pdapharmagest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.obnorio.pdapharmagest.application.KioskModeService;
import com.obnorio.pdapharmagest.application.OffipdaApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import backend.BackendServer;

/** The kiosk service that brings the app back to the front, and calls held while Wi-Fi is off. */
@RunWith(RobolectricTestRunner.class)
public class KioskAndWifiTest {
    private BackendServer server;
    private Activity home;

    @Before
    public void startOnTheHomeScreen() {
        server = BackendServer.start(0);
        home = AppDriver.home(server.address());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void withKioskModeOnTheServiceBringsTheAppBackToTheFront() {
        // The application started the service; the device runs it.
        final Intent started = shadowOf(AppDriver.app()).getNextStartedService();
        // The service intent is the one recorded when the application started.
        assertEquals(KioskModeService.class.getName(), started.getComponent().getClassName());
        // A foreground process of another package makes the service see the app as not in front;
        // the pid is arbitrary.
        final ActivityManager.RunningAppProcessInfo otherApp = new ActivityManager.RunningAppProcessInfo("com.other.app", 4242, null);
        otherApp.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(otherApp));

        // startCommand's arguments are the flags, 0, and the start id, 1.
        final ServiceController<KioskModeService> service = Robolectric.buildService(KioskModeService.class, started).create().startCommand(0, 1);
        try {
            // Each poll takes one started intent until the home screen's intent shows up.
            AppDriver.waitFor(() -> {
                final Intent front = AppDriver.nextStartedIntent();
                return front != null && front.getComponent().getClassName().equals(MainActivity.class.getName());
            });
        } finally {
            // The service is destroyed even when the wait fails.
            service.destroy();
        }
    }

    @Test
    public void withWifiOffCallsAreHeldAndTheWifiDialogShowsUnlessIgnored() {
        final WifiManager wifi = (WifiManager) home.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        // The broadcast lets the application update its Wi-Fi state, which the assertion below
        // reads back.
        home.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        AppDriver.idle();
        assertFalse(((OffipdaApplication) home.getApplicationContext()).isWifiEnabled());

        home.findViewById(R.id.layout_user_initial).performClick();
        final Activity login = AppDriver.start(AppDriver.nextStartedIntent());
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppDriver.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(login.getString(R.string.HorsLigneWifiTitle)));
        // With Wi-Fi off the operator list gets no adapter, since the call to the server is held
        // and the dialog shown instead.
        assertNull(((ListView) login.findViewById(R.id.list_operateurs)).getAdapter());

        // With the option to ignore the check, the same call goes to the server.
        ShadowDialog.getLatestDialog().dismiss();
        // The preference is committed before the next click so the login screen reads it.
        AppDriver.prefs().edit().putBoolean("is_ignore_wifi_check", true).commit();
        home.findViewById(R.id.layout_user_initial).performClick();
        final Activity secondLogin = AppDriver.openLogin();
        // The server's operator list now reaches the screen: three operators.
        assertEquals(3, ((ListView) secondLogin.findViewById(R.id.list_operateurs)).getAdapter().getCount());
    }
}
