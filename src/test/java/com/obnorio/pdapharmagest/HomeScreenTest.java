/*
 * Checks the home screen's fallback when the back end cannot be reached: with the server address
 * set to a port nothing listens on, the app must still show its default tiles, each with a click
 * listener, and neither internet tile.
 */
package com.obnorio.pdapharmagest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void withNoBackEndTheDefaultModulesGiveTheTiles() throws IOException {
        // A ServerSocket on port 0 gets a free port and is closed at once, leaving a port with no
        // listener.
        final int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Preferences are written before launch, so the app starts with this address and the
        // stored language.
        AppDriver.prefs().edit()
                .putBoolean("show_welcome", true)
                .putString("server_ip", "127.0.0.1:" + closedPort)
                .putString("language_retrieved", "fr")
                .commit();

        // The configuration call fails: the defaults are stored and the home screen restarts.
        final Activity home = AppDriver.waitForScreen(AppDriver.launch(), a -> a.getIntent().getBooleanExtra("REFRESHED", false));
        assertTrue(home instanceof MainActivity);
        assertFalse(home.isFinishing());

        for (int tile : new int[]{R.id.info_prix_frame_layout, R.id.info_stock_frame_layout, R.id.recep_comm_frame_layout,
                R.id.reappros_frame_layout, R.id.miseenrayon_frame_layout, R.id.inventaire_frame_layout,
                R.id.appairage_frame_layout, R.id.new_etiquettes_frame_layout, R.id.picking_frame_layout,
                R.id.datamatrix_frame_layout, R.id.export_liste_frame_layout}) {
            final View view = home.findViewById(tile);
            // The tile's resource name is the failure message, so a missing tile is named.
            assertNotNull(home.getResources().getResourceEntryName(tile), view);
            assertTrue(view.hasOnClickListeners());
        }
        assertNull(home.findViewById(R.id.picking_internet_frame_layout));
        assertNull(home.findViewById(R.id.packing_internet_frame_layout));
    }
}
