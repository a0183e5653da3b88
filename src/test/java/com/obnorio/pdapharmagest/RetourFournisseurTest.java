package com.obnorio.pdapharmagest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnorio.pdapharmagest.tiles.officentral.picking.services.PickingUpdater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

import backend.BackendServer;
import backend.State;

/** Supplier return tile: products and quantities sent one by one through the central relay, then the return closed. */
@RunWith(RobolectricTestRunner.class)
public class RetourFournisseurTest {
    private static final String PARA = "3400930000014", IBU = "3400930000021";

    private BackendServer server;
    private Activity home;

    @Before
    public void startOnTheHomeScreen() {
        server = BackendServer.start(0);
        home = AppDriver.home(server.address());
        // The central tiles open once the relay's picking list has answered.
        AppDriver.waitFor(() -> PickingUpdater.pickingUpdater != null && PickingUpdater.pickingUpdater.isAvailable());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void scannedAndTypedProductsFormOneClosedReturn() {
        final Activity screen = open();
        assertEquals(View.GONE, screen.findViewById(R.id.fin_saisie_button).getVisibility());

        AppDriver.scan(PARA);
        assertEquals("PARACETAMOL 1000MG CPR 8", text(screen, R.id.nom_du_produit_text_view));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.qte_edit_text).getVisibility());
        send(screen, "3");
        AppDriver.waitFor(() -> screen.getString(R.string.RetourFournisseur_dataSent).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.qte_edit_text).getVisibility());
        assertEquals("", text(screen, R.id.product_code_edit_text));

        AppDriver.typeAndDone(screen.findViewById(R.id.product_code_edit_text), IBU);
        assertEquals("IBUPROFENE 400MG CPR 30", text(screen, R.id.nom_du_produit_text_view));
        sendAndWait(screen, "2");
        // A product sent again adds to its line.
        AppDriver.scan(PARA);
        sendAndWait(screen, "1");
        assertEquals("3400930000014x4 3400930000021x2", lines(openReturn()));

        screen.findViewById(R.id.fin_saisie_button).performClick();
        AppDriver.waitFor(screen::isFinishing);
        final State.SupplierReturn closed = server.state().supplierReturns().get(1);
        assertTrue(closed.cloture);
        assertEquals("3400930000014x4 3400930000021x2 AB", lines(closed) + " " + closed.operateur);
        assertNull(openReturn());
        assertEquals(MainActivity.class.getName(), AppDriver.nextStartedIntent().getComponent().getClassName());
    }

    @Test
    public void unknownCodesZeroQuantitiesAndEmptyReturnsAreRefused() {
        final Activity screen = open();
        // A code the server does not know shows no product and offers no quantity.
        AppDriver.scan("3400939999999");
        assertEquals(screen.getString(R.string.product_information_http_service_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.product_code_edit_text));
        assertEquals(View.GONE, screen.findViewById(R.id.qte_edit_text).getVisibility());

        // Closing a return with no line is refused: the screen stays.
        AppDriver.scan(PARA);
        screen.findViewById(R.id.fin_saisie_button).performClick();
        awaitAnswer();
        assertFalse(screen.isFinishing());

        // An empty quantity sends nothing, and the quantity stays to be typed.
        send(screen, "");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.qte_edit_text).getVisibility());
        assertEquals("", lines(openReturn()));

        // A quantity of 0 is refused by the server, and the quantity stays to be corrected.
        send(screen, "0");
        awaitAnswer();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("code 400"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.qte_edit_text).getVisibility());
        // A code changed by hand after the look-up is sent as typed: no product, no line.
        ((EditText) screen.findViewById(R.id.product_code_edit_text)).setText("3400939999999");
        send(screen, "2");
        awaitAnswer();
        assertEquals("", lines(openReturn()));
        ((EditText) screen.findViewById(R.id.product_code_edit_text)).setText(PARA);
        sendAndWait(screen, "2");
        assertEquals("3400930000014x2", lines(openReturn()));
    }

    /** Opens the tile as operator AB and waits for the return the screen opens on the server (REFPDA). */
    private Activity open() {
        final Activity screen = AppDriver.openTileWithLogin(home, R.id.retour_fournisseur_frame_layout, "AB", "1234");
        assertTrue(screen instanceof RetourFournisseurActivity);
        AppDriver.waitFor(() -> openReturn() != null);
        assertEquals(2, openReturn().numero);
        return screen;
    }

    private State.SupplierReturn openReturn() {
        return server.state().openSupplierReturn("PDA");
    }

    /** Types the quantity and presses Enter. */
    private static void send(Activity screen, String quantity) {
        final EditText field = screen.findViewById(R.id.qte_edit_text);
        field.setText(quantity);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppDriver.idle();
    }

    private static void sendAndWait(Activity screen, String quantity) {
        send(screen, quantity);
        AppDriver.waitFor(() -> screen.findViewById(R.id.qte_edit_text).getVisibility() == View.INVISIBLE);
    }

    /** Waits for the relay's answer: the call's progress dialog closes. */
    private static void awaitAnswer() {
        final Dialog progress = ShadowDialog.getLatestDialog();
        AppDriver.waitFor(() -> !progress.isShowing());
    }

    private static String lines(State.SupplierReturn r) {
        return r.lignes.stream().map(l -> l.code + "x" + l.quantite).collect(Collectors.joining(" "));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
