/*
 * Robolectric tests of the settings screen, opened through the gear icon of a home screen pointed
 * at a local back-end that is started fresh in each @Before and stopped in @After. The connection
 * test checks that the screen finishes and that the next started screen is the welcome screen, its
 * server field filled with the stored address. The quit test confirms the dialog, then expects a
 * home-category launcher intent and a killed process.
 */
package com.obnorio.pdapharmagest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import backend.BackendServer;

/** The gear icon's settings screen: connection and quit. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private BackendServer server;
    private Activity settings;

    @Before
    public void openSettings() {
        // Port 0 is passed, so the address the app must use is read back through server.address()
        // rather than fixed.
        server = BackendServer.start(0);
        settings = AppDriver.openTile(AppDriver.home(server.address()), R.id.img_ico_params);
    }

    @After
    public void stopServer() {
        // Stopped after each test so that the next test's @Before can start its own server.
        server.stop();
    }

    @Test
    public void connectionGoesBackToTheWelcomeScreenWithTheStoredValues() {
        settings.findViewById(R.id.connection).performClick();
        assertTrue(settings.isFinishing());
        // Under Robolectric a started activity is only recorded, so the test takes the intent and
        // starts it itself.
        final Activity welcome = AppDriver.start(AppDriver.nextStartedIntent());
        assertTrue(welcome instanceof WelcomeActivity);
        // Matching server.address() shows that the welcome screen reloads the address stored when
        // home was opened.
        assertEquals(server.address(), ((EditText) welcome.findViewById(R.id.edt_server)).getText().toString());
    }

    @Test
    public void quitAsksThenShowsTheLauncherAndEndsTheProcess() {
        settings.findViewById(R.id.quit).performClick();
        // The quit click must have opened an AndroidX AlertDialog; the cast fails the test if the
        // latest dialog is of another type.
        final AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirmation before the launcher and process checks.
        AppDriver.idle();
        final Intent launcher = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
        // ShadowProcess records the kill instead of ending the test JVM, so it can be asserted.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
