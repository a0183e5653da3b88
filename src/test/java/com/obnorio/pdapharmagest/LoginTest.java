/*
 * Robolectric tests of operator login, each run against a fresh BackendServer whose address the
 * home screen is opened with. Both tests tap the home screen's user icon and go through openLogin,
 * which checks that the login screen was asked for module 13 and lists three operators. One test
 * logs in and checks that the initials appear and that the session can be ended from the icon's
 * dialog. The other checks that a wrong password and a refused module both leave the login screen
 * open and nobody authenticated.
 */
package com.obnorio.pdapharmagest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obnorio.pdapharmagest.authentication.rest.AuthenticationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Operator login from the home screen's user icon. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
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
    public void anOperatorConnectsFromTheUserIconAndCanDisconnect() {
        home.findViewById(R.id.layout_user_initial).performClick();
        final Activity login = openLogin(13);
        AppDriver.logIn(login, "AB", "1234");
        // A successful login finishes the login screen, so its finishing is the sign to go on; the
        // home screen is then resumed by hand before its initials are read.
        AppDriver.waitFor(login::isFinishing);

        AppDriver.resume(home);
        final TextView initial = home.findViewById(R.id.txt_user_initial);
        assertEquals(View.VISIBLE, initial.getVisibility());
        assertEquals("AB", initial.getText().toString());

        // Tapping the icon again offers to disconnect or change user.
        home.findViewById(R.id.layout_user_initial).performClick();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        // The negative button is the disconnect choice, as the unauthenticated state checked next
        // shows.
        assertTrue(AuthenticationService.isUserUnauthenticated(home));
    }

    @Test
    public void aWrongPasswordOrAForbiddenModuleIsRefused() {
        home.findViewById(R.id.layout_user_initial).performClick();
        final Activity login = openLogin(13);
        final String refused = login.getString(R.string.acces_ko);

        AppDriver.logIn(login, "AB", "9999");
        AppDriver.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        // Both refusals show the same text, so without this reset the first toast would satisfy
        // the second wait at once.
        ShadowToast.reset();
        // CD's right on module 13 is INTERDIT: the server refuses the right password.
        AppDriver.logIn(login, "CD", "5678");
        AppDriver.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(login.isFinishing());
        assertTrue(AuthenticationService.isUserUnauthenticated(login));
    }

    /** Checks that the login screen opens for the module and lists the server's operators. */
    private static Activity openLogin(int module) {
        final Intent intent = AppDriver.nextStartedIntent();
        // The default of 0 makes an intent without the module extra fail against the expected
        // module.
        assertEquals(module, intent.getIntExtra("EXTRA_OPERATOR_MODULE", 0));
        final Activity login = AppDriver.openLogin(intent);
        assertEquals(3, ((ListView) login.findViewById(R.id.list_operateurs)).getAdapter().getCount());
        return login;
    }
}
