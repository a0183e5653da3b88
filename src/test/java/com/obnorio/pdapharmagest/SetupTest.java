/*
 * Robolectric tests of the first-run welcome flow against a local back-end whose state each test
 * shapes before launching. The main test fills in a device name and the server address, waits for
 * the welcome screen to come back with the REFRESHED extra on its Wi-Fi page, and steps to the
 * connect page. It then presses start, checks the stored preferences, and picks the activity alarm
 * the start scheduled. Finally it runs that alarm's intent as a fresh process and checks which
 * tiles the home screen built from the server's module list. The other tests cover an empty
 * language list and a server on a closed port.
 */
package com.obnorio.pdapharmagest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPendingIntent;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;

import backend.BackendServer;

/** First run: the Welcome screen stores the device and server, fetches the configuration, and starts the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    private BackendServer server;

    @Before
    public void startServer() {
        // Port 0 is passed, and the resulting address is read back with server.address() when
        // typed into the form.
        server = BackendServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void setupGivesTheHomeScreenTheServersModules() {
        // These four module names decide which tiles the home screen builds; the two loops at the
        // end check both sides.
        server.state().setModules(Arrays.asList("PRICE_INFO", "STOCK_INFO", "INVENTORY", "PICKING_INTERNET"));
        // With empty preferences the launch must land on the welcome screen, as asserted next.
        Activity welcome = AppDriver.launch();
        assertTrue(welcome instanceof WelcomeActivity);

        ((EditText) welcome.findViewById(R.id.edt_pdaName)).setText("pharmacie7");
        ((EditText) welcome.findViewById(R.id.edt_server)).setText(server.address());
        // This first next button triggers the configuration fetch from the typed server.
        welcome.findViewById(R.id.imgNext1).performClick();
        // The configuration is fetched, then the screen restarts on its Wi-Fi page.
        welcome = AppDriver.waitForScreen(welcome, a -> a.getIntent().getBooleanExtra("REFRESHED", false));
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.layoutWelcomeWifi).getVisibility());
        welcome.findViewById(R.id.imgNext2).performClick();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.layoutWelcomeConnect).getVisibility());

        // The start button schedules the restart on the home screen, then ends the process.
        final View start = welcome.findViewById(R.id.layoutStartButton);
        // The click is expected to end the process; the preferences read below must already be
        // written by then.
        AppDriver.endingTheProcess(start::performClick);
        assertTrue(AppDriver.prefs().getBoolean("show_welcome", false));
        assertEquals("pharmacie7", AppDriver.prefs().getString("device_name", null));
        // The default of -1 makes a missing key fail the check instead of passing by accident.
        assertEquals(0, AppDriver.prefs().getInt("serveur_selected", -1));

        final AlarmManager alarmManager = (AlarmManager) AppDriver.app().getSystemService(Context.ALARM_SERVICE);
        // Of all scheduled alarms, the first whose PendingIntent starts an activity is taken as
        // the restart; orElseThrow fails the test when the start scheduled none.
        final Intent restart = shadowOf(alarmManager).getScheduledAlarms().stream()
                .map(alarm -> shadowOf(alarm.operation))
                .filter(ShadowPendingIntent::isActivity)
                .findFirst().orElseThrow().getSavedIntent();
        // The saved intent is then run as if the process had ended and the device had restarted
        // the app.
        AppDriver.newProcess();
        final Activity home = AppDriver.start(restart);
        assertTrue(home instanceof MainActivity);
        // Each module the server listed must have produced its tile.
        for (int tile : new int[]{R.id.info_prix_frame_layout, R.id.info_stock_frame_layout, R.id.inventaire_frame_layout,
                R.id.picking_internet_frame_layout}) {
            assertNotNull(home.findViewById(tile));
        }
        // Tiles of modules the server left out are absent from the layout, so findViewById returns
        // null.
        for (int tile : new int[]{R.id.recep_comm_frame_layout, R.id.reappros_frame_layout, R.id.miseenrayon_frame_layout,
                R.id.appairage_frame_layout, R.id.packing_internet_frame_layout, R.id.export_liste_frame_layout}) {
            assertNull(home.findViewById(tile));
        }
    }

    @Test
    public void aConfigurationListingNoLanguageGoesOnToTheWifiPage() {
        // An empty list must not stop the flow at a language choice.
        server.state().setLanguages(Collections.emptyList());
        Activity welcome = AppDriver.launch();
        ((EditText) welcome.findViewById(R.id.edt_server)).setText(server.address());
        welcome.findViewById(R.id.imgNext1).performClick();
        // The same REFRESHED predicate as the main test shows that the flow still reaches the
        // restarted screen.
        welcome = AppDriver.waitForScreen(welcome, a -> a.getIntent().getBooleanExtra("REFRESHED", false));
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.layoutWelcomeWifi).getVisibility());
    }

    @Test
    public void anUnreachableServerSavesTheDefaultsAndAsksForTheLanguage() throws Exception {
        // Binding to port 0 and closing the socket at once yields a local port that nothing
        // listens on, so the connection is refused.
        final int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        final Activity welcome = AppDriver.launch();
        ((EditText) welcome.findViewById(R.id.edt_server)).setText("127.0.0.1:" + closedPort);
        welcome.findViewById(R.id.imgNext1).performClick();

        // The fetch fails away from the main thread, so the test polls until the language dialog
        // shows.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        final AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog lists four languages even though no configuration was received.
        assertEquals(4, languages.getListView().getAdapter().getCount());
        // The getBoolean defaults are the opposite of the expected values, so a missing key fails
        // these checks.
        assertTrue(AppDriver.prefs().getBoolean("is_price_info", false));
        assertFalse(AppDriver.prefs().getBoolean("is_picking_internet", true));
        // The welcome screen stays open, waiting for the language choice.
        assertFalse(welcome.isFinishing());
    }
}
