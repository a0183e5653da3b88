/*
 * Robolectric tests that drive the central reception tile against a BackendServer created before
 * each test and stopped after it, each starting on a home screen already pointed at that server.
 * openOrders taps the tile, logs in on first use and waits for the order list. startReception
 * opens ReceptionCentraliseesActivity from an intent that has been through a Parcel. codes, rows,
 * holderView, productRow and text read the views and adapters the assertions compare. Each test
 * checks three things: what the screens show, what the server's State recorded (receptions, order
 * flags, stock), and whether the local ProduitCentral and CentralListItem tables were emptied.
 */
package com.obnorio.pdapharmagest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.obnorio.pdapharmagest.adapter.CentraliseeAdapter;
import com.obnorio.pdapharmagest.classes.CentralListItem;
import com.obnorio.pdapharmagest.entities.ProduitCentral;
import com.obnorio.pdapharmagest.tiles.officentral.ordersreceipts.adapters.ProduitCentralListAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.picking.services.PickingUpdater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.BackendServer;
import backend.State;

/**
 * Central reception tile: the central orders the relay lists, the products scanned for the chosen
 * ones, the reception sent through the relay, its history, a reception left unsent, and the tile's
 * gate on the relay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class CentraliseesTest {
    /**
     * Three 13-digit product codes: PARA and IBU belong to the chosen orders, while AMOX belongs
     * to none of them and makes the relay refuse a reception.
     */
    private static final String PARA = "3400930000014", IBU = "3400930000021", AMOX = "3400930000038";

    /**
     * Replaced for each test, so receptions and stock changes recorded by one test never reach
     * another.
     */
    private BackendServer server;
    /**
     * The home activity holds the tiles; every test starts its navigation from it.
     */
    private Activity home;

    @Before
    public void startOnTheHomeScreen() {
        // The tests never use a fixed address; they read it back through server.address() when
        // starting the home screen.
        server = BackendServer.start(0);
        home = AppDriver.home(server.address());
        // Without this wait a tile tap could meet the not-ready dialog, which
        // theTileWaitsForTheRelayAndIsDisabledWhenItFails provokes on purpose by resetting this
        // flag.
        AppDriver.waitFor(() -> AppDriver.prefs().getBoolean("OFFICENTRAL_INITIALIZED", false));
    }

    @After
    public void stopServer() {
        // Runs after every test, failed ones included, so a server never outlives its test.
        server.stop();
    }

    @Test
    public void chosenOrdersAreReceivedFromScansAndShowInTheHistory() {
        // Logs in as operator "AB", the value later expected in the sent reception's operateur.
        Activity orders = openOrders(true);
        assertEquals("CC-5101 CC-5102 CC-5103", codes(orders));
        assertTrue(AppDriver.visibleTexts(orders.findViewById(R.id.commandes_recyler_view)).containsAll(
                List.of("OCP Repartition", "02/06/25 à 09:00")));
        // Selecting the holder at position 0 chooses CC-5101, so the footer counts one order.
        holderView(orders, 0).performClick();
        assertEquals("1 commande", text(orders, R.id.txt_order_number));
        final ActivityController<ReceptionCentraliseesActivity> reception = startReception(orders);
        final ReceptionCentraliseesActivity screen = reception.get();
        assertEquals(List.of("CC-5101"), AppDriver.visibleTexts(screen.findViewById(R.id.commandes_ids_recycler_view)));

        // Scans of one product in a row are grouped; a typed code takes the same path and shows
        // what customers are owed of it.
        AppDriver.scan(PARA);
        // Grouping is on here, so the second PARA scan raises the first row to 2 instead of adding
        // a row.
        AppDriver.scan(PARA);
        AppDriver.typeAndDone(screen.findViewById(R.id.et_manual_barcode_entry), IBU);
        // The toast only appears after the server's answer, so the test waits for it instead of
        // asserting at once.
        AppDriver.waitFor(() -> "Produit 3400930000021 : 2 dû(s)".equals(ShadowToast.getTextOfLatestToast()));
        // Row 1 is IBU with its default quantity of 1 until it is typed over below.
        assertEquals("3400930000014x2 3400930000021x1", rows(screen));
        // A row's quantity can be typed over; its info icon shows the server's name of the product.
        AppDriver.typeAndDone(productRow(screen, 1).findViewById(R.id.quantity), "3");
        productRow(screen, 0).findViewById(R.id.product_informations).performClick();
        AppDriver.waitFor(() -> "PARACETAMOL 1000MG CPR 8".equals(ShadowToast.getTextOfLatestToast()));
        // The options dialog offers to show the products' names.
        screen.findViewById(R.id.more_image_view).performClick();
        AppDriver.idle();
        // The options dialog is found by its fragment tag, and its product-names box starts
        // unchecked.
        assertFalse(((CheckboxDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CHECKBOX_DIALOG"))
                .requireDialog().<CheckBox>findViewById(R.id.cb_display_product_names).isChecked());

        screen.findViewById(R.id.envoyer_commandes_button).performClick();
        // The send is asynchronous, so the test polls the server until exactly one reception is
        // recorded.
        AppDriver.waitFor(() -> server.state().centralReceptions().size() == 1);
        final State.CentralReception sent = server.state().centralReceptions().get(0);
        assertEquals(List.of("CC-5101"), sent.commandes);
        assertEquals(Map.of(PARA, 2, IBU, 3), sent.quantites);
        assertEquals("AB", sent.operateur);
        // The first stock entry of PARA rises by the 2 received, from 24 to 26.
        assertEquals(24 + 2, server.state().productByCode(PARA).stocks.get(0).stock);
        // Once the send succeeds the confirmation screen is started; it finishes by itself and
        // takes the reception screen with it.
        final Activity transmitted = AppDriver.start(AppDriver.awaitStartedIntent());
        assertTrue(transmitted instanceof ScansTransmittedActivity);
        AppDriver.waitFor(transmitted::isFinishing);
        assertTrue(screen.isFinishing());
        // The tables are checked only after the reception's full lifecycle ends; by then both are
        // empty after a successful send.
        reception.pause().stop().destroy();
        assertEquals(0, new Select().from(ProduitCentral.class).count());
        assertEquals(0, new Select().from(CentralListItem.class).count());

        // The received order is no longer listed; the reception shows in the history.
        orders = openOrders(false);
        assertEquals("CC-5102 CC-5103", codes(orders));
        // With CC-5101 gone, position 1 now holds CC-5103.
        holderView(orders, 1).performClick();
        final ReceptionCentraliseesActivity next = startReception(orders).get();
        next.findViewById(R.id.historique_image_view).performClick();
        final Activity histories = AppDriver.start(AppDriver.nextStartedIntent());
        // A single reception in the history shows only the first history slot.
        assertEquals(View.VISIBLE, histories.findViewById(R.id.layout_histo1).getVisibility());
        assertEquals(View.GONE, histories.findViewById(R.id.layout_histo2).getVisibility());
        histories.findViewById(R.id.layout_histo1).performClick();
        final Activity history = AppDriver.start(AppDriver.nextStartedIntent());
        // Each product row shows its code followed by its quantity.
        assertEquals(List.of(PARA, "2", IBU, "3"), AppDriver.visibleTexts(history.findViewById(R.id.produit_list_recycler_view)));

        // Restoring it opens the reception again with its products.
        history.findViewById(R.id.restaurer_reception_button).performClick();
        // The restored reception carries the quantities as sent, including IBU's typed-over 3.
        assertEquals("3400930000014x2 3400930000021x3", rows(startReception(AppDriver.nextStartedIntent()).get()));
    }

    @Test
    public void theOrderListFiltersByTypeSearchesAndSorts() {
        final Activity orders = openOrders(true);
        ((Spinner) orders.findViewById(R.id.spn_suppliers)).setSelection(1);
        // Idling lets the spinner's selection callback refilter the list before it is read.
        AppDriver.idle();
        // Spinner position 1 keeps only CC-5102; position 2 below keeps the other two.
        assertEquals("CC-5102", codes(orders));
        ((Spinner) orders.findViewById(R.id.spn_suppliers)).setSelection(2);
        AppDriver.idle();
        assertEquals("CC-5101 CC-5103", codes(orders));
        orders.findViewById(R.id.layout_search).performClick();
        // The search text narrows the list to CC-5103 alone.
        AppDriver.typeAndDone(orders.findViewById(R.id.edt_toolbar_search), "alliance");
        assertEquals("CC-5103", codes(orders));
        // Clearing the search brings all three orders back before sorting is checked.
        AppDriver.typeAndDone(orders.findViewById(R.id.edt_toolbar_search), "");
        orders.findViewById(R.id.layout_filter_date).performClick();
        // Only the order after two taps on the date sort is asserted; the order after one tap is
        // not checked.
        orders.findViewById(R.id.layout_filter_date).performClick();
        AppDriver.idle();
        assertEquals("CC-5102 CC-5101 CC-5103", codes(orders));
        orders.findViewById(R.id.layout_filter_name).performClick();
        AppDriver.idle();
        // Sorting by name gives the reverse of the received order.
        assertEquals("CC-5103 CC-5102 CC-5101", codes(orders));
        // Select all, then the footer counts every order shown.
        orders.findViewById(R.id.cbx_select_all).performClick();
        AppDriver.idle();
        assertEquals("3 commandes", text(orders, R.id.txt_order_number));
    }

    @Test
    public void aFailedSendKeepsTheRowsAndTheTileReopensTheReceptionLeftUnsent() {
        final Activity orders = openOrders(true);
        // Positions 0 and 2 choose CC-5101 and CC-5103.
        holderView(orders, 0).performClick();
        holderView(orders, 2).performClick();
        ActivityController<ReceptionCentraliseesActivity> reception = startReception(orders);
        ReceptionCentraliseesActivity screen = reception.get();
        // Turning grouping off, written with commit so it takes effect before the scans, makes
        // each scan of PARA its own row.
        AppDriver.prefs().edit().putBoolean("is_group_scan_product", false).commit();
        AppDriver.scan(PARA);
        AppDriver.scan(PARA);
        // A product none of the orders holds: the relay refuses the whole reception.
        AppDriver.scan(AMOX);
        screen.findViewById(R.id.envoyer_commandes_button).performClick();
        // A refused send leaves no reception on the server, leaves CC-5101 unreceived, keeps the
        // rows and keeps the screen open.
        AppDriver.waitFor(() -> "Erreur d'envoi".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.state().centralReceptions().isEmpty());
        assertFalse(server.state().centralOrders().get(0).recue);
        assertEquals("3400930000014x1 3400930000014x1 3400930000038x1", rows(screen));
        assertFalse(screen.isFinishing());
        // An emptied quantity is refused and the row keeps its quantity.
        AppDriver.typeAndDone(productRow(screen, 0).findViewById(R.id.quantity), "");
        assertEquals(screen.getString(R.string.msg_quantite_absente), ShadowToast.getTextOfLatestToast());
        // The field shows 1 again after the empty entry is refused.
        assertEquals("1", text(productRow(screen, 0), R.id.quantity));
        // So is a quantity too long to be a number.
        AppDriver.typeAndDone(productRow(screen, 0).findViewById(R.id.quantity), "99999999999");
        assertEquals("1", text(productRow(screen, 0), R.id.quantity));

        // Leaving keeps the orders and products, also after a visit to the history; the tile then
        // opens the reception directly.
        screen.findViewById(R.id.historique_image_view).performClick();
        // Pausing and stopping plays the reception going to the background while the history list
        // starts; restart and resume bring it back.
        reception.pause().stop();
        assertEquals(ListeHistoriqueReceptionActivity.class.getName(), AppDriver.nextStartedIntent().getComponent().getClassName());
        reception.restart().resume();
        // This first close leaves without asking, keeping the stored orders and products.
        screen.findViewById(R.id.close_activity_image_view).performClick();
        reception.pause().stop().destroy();
        // With a reception left unsent, the tile starts the reception screen directly instead of
        // the order list.
        home.findViewById(R.id.reception_centralisee_frame_layout).performClick();
        reception = startReception(AppDriver.awaitStartedIntent());
        screen = reception.get();
        assertEquals(List.of("CC-5101", "CC-5103"), AppDriver.visibleTexts(screen.findViewById(R.id.commandes_ids_recycler_view)));
        assertEquals("3400930000014x1 3400930000014x1 3400930000038x1", rows(screen));
        // The restored reception can still be sent.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.envoyer_commandes_button).getVisibility());

        // Closing it now asks whether to erase the list: yes erases it and opens the order list.
        screen.findViewById(R.id.close_activity_image_view).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's positive action erase the lists and start the order list.
        AppDriver.idle();
        assertEquals(CentraliseesActivity.class.getName(), AppDriver.nextStartedIntent().getComponent().getClassName());
        reception.pause().stop().destroy();
        // Erasing empties both local tables, like a successful send does.
        assertEquals(0, new Select().from(ProduitCentral.class).count());
        assertEquals(0, new Select().from(CentralListItem.class).count());
    }

    @Test
    public void theTileWaitsForTheRelayAndIsDisabledWhenItFails() {
        // Until the relay's picking list has answered, the tile only says so.
        AppDriver.prefs().edit().putBoolean("OFFICENTRAL_INITIALIZED", false).commit();
        final View tile = home.findViewById(R.id.reception_centralisee_frame_layout);
        tile.performClick();
        assertEquals(home.getString(R.string.module_not_ready_message_officentral), dialogMessage());
        // Besides the dialog, no activity is started.
        assertNull(AppDriver.nextStartedIntent());

        // The relay stops answering: the next picking update fails and the tiles are disabled.
        server.stop();
        // Advancing the main looper ten minutes lets the next picking update run, and fail,
        // against the stopped server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        AppDriver.waitFor(() -> "Erreur de l'appel Picking".equals(ShadowToast.getTextOfLatestToast()));
        // The static PickingUpdater instance now reports the relay unavailable, and the tile taps
        // below depend on this state.
        assertFalse(PickingUpdater.pickingUpdater.isAvailable());
        tile.performClick();
        assertEquals(home.getString(R.string.module_unavailable_message_officentral), dialogMessage());
        assertFalse(tile.isEnabled());
        // The return-to-supplier tile is disabled by the same failure.
        assertFalse(home.findViewById(R.id.retour_fournisseur_frame_layout).isEnabled());
        assertNull(AppDriver.nextStartedIntent());
    }

    /** Taps the tile, logs in (the first time) and waits for the order list the relay sends. */
    private Activity openOrders(boolean login) {
        home.findViewById(R.id.reception_centralisee_frame_layout).performClick();
        if (login) {
            // Only the first opening asks for an operator; later openings go straight to the order
            // list.
            final Activity operators = AppDriver.openLogin();
            AppDriver.logIn(operators, "AB", "1234");
            // Waiting until the login screen finishes ensures the next started intent is the order
            // list's.
            AppDriver.waitFor(operators::isFinishing);
        }
        final Intent intent = AppDriver.awaitStartedIntent();
        assertEquals(CentraliseesActivity.class.getName(), intent.getComponent().getClassName());
        final Activity orders = AppDriver.start(intent);
        final RecyclerView list = orders.findViewById(R.id.commandes_recyler_view);
        // The list is empty until the relay's orders arrive, so the test polls the adapter's item
        // count.
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Idling lays out the rows so that holderView can find their view holders.
        AppDriver.idle();
        return orders;
    }

    /** Starts the reception with the chosen orders (send icon of the order list). */
    private static ActivityController<ReceptionCentraliseesActivity> startReception(Activity orders) {
        // The reception button starts the reception with the orders currently selected.
        orders.findViewById(R.id.reception_commandes_button).performClick();
        return startReception(AppDriver.nextStartedIntent());
    }

    /** Starts the reception from a copy of the intent parcelled as the system passes it on. */
    private static ActivityController<ReceptionCentraliseesActivity> startReception(Intent intent) {
        assertEquals(ReceptionCentraliseesActivity.class.getName(), intent.getComponent().getClassName());
        final Parcel parcel = Parcel.obtain();
        // Writing the intent to a Parcel and reading it back makes the extras go through
        // parcelling, as the system does between activities.
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        final Intent passed = Intent.CREATOR.createFromParcel(parcel);
        // Without this class loader the parcelled CentralListItem extras could not be read back in
        // the test.
        passed.setExtrasClassLoader(CentralListItem.class.getClassLoader());
        // setup() takes the activity through create, start and resume before the rows are read.
        final ActivityController<ReceptionCentraliseesActivity> controller = Robolectric.buildActivity(ReceptionCentraliseesActivity.class, passed).setup();
        AppDriver.idle();
        return controller;
    }

    private static String codes(Activity orders) {
        final RecyclerView list = orders.findViewById(R.id.commandes_recyler_view);
        // Reads the adapter's items rather than the views, giving codes in adapter order such as
        // "CC-5101 CC-5102 CC-5103".
        return ((CentraliseeAdapter) list.getAdapter()).getCommandesItems().stream().map(CentralListItem::getCode).collect(Collectors.joining(" "));
    }

    private static View holderView(Activity orders, int position) {
        final RecyclerView list = orders.findViewById(R.id.commandes_recyler_view);
        // findViewHolderForAdapterPosition returns null for a row not yet laid out, so callers
        // idle first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The products of the reception, as "code x quantity" separated by spaces. */
    private static String rows(Activity screen) {
        final RecyclerView list = screen.findViewById(R.id.produit_list_recycler_view);
        // Produces one "codexquantity" entry per product, such as "3400930000014x2
        // 3400930000021x1".
        return ((ProduitCentralListAdapter) list.getAdapter()).getProduits().stream()
                .map(p -> p.getCode() + "x" + p.getQuantite()).collect(Collectors.joining(" "));
    }

    private static View productRow(Activity screen, int position) {
        return screen.<RecyclerView>findViewById(R.id.produit_list_recycler_view).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        // Looks up the view from the window's decor view so the same lookup serves both screens
        // and single rows.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        // Reads the message of the most recent dialog, such as the tile's not-ready or unavailable
        // notice.
        final android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
