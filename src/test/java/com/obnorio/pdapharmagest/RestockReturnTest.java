/*
 * Drives the restock and return tiles of the central relay against a BackendServer started for
 * each test, with NestedMainLoop set as a shadow and its main-queue handling switched on around
 * each test. Setup waits for the OFFICENTRAL_INITIALIZED preference before any tile is opened.
 * Tests open a tile as AB, wait until the screen has its relay lists, scan a product or search one
 * by name, then work the product fragment and check both the toast and the movements and stock
 * recorded by the server. NestedMainLoop.answering takes an action and a dialog button, and its
 * returned list is compared with the dialog text expected.
 */
package com.obnorio.pdapharmagest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.tiles.officentral.RestockActivity;
import com.obnorio.pdapharmagest.tiles.officentral.ReturnActivity;
import com.obnorio.pdapharmagest.tiles.officentral.picking.fragments.OfficentralBarcodeFragment;
import com.obnorio.pdapharmagest.tiles.officentral.picking.fragments.RestockFragment;
import com.obnorio.pdapharmagest.tiles.officentral.picking.fragments.ReturnFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import backend.State;

/**
 * Restock and product return tiles (central relay): a product found by scan or by name is ordered
 * from a supplier, or its stock returned to a recipient with a reason.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi", shadows = NestedMainLoop.class)
public class RestockReturnTest {
    /**
     * Scanned by scanParacetamol; its server stocks start at 24 and 60 in two depots.
     */
    private static final String PARACETAMOL = "3400930000014";

    private BackendServer server;
    private Activity home;

    @Before
    public void startOnTheHomeScreen() throws ReflectiveOperationException {
        // Switched on before the server and home screen start, and off again after the server
        // stops.
        NestedMainLoop.shadeMainQueue(true);
        server = BackendServer.start(0);
        home = AppDriver.home(server.address());
        // The central-ordering tiles open once the relay has answered the picking list.
        AppDriver.waitFor(() -> AppDriver.prefs().getBoolean("OFFICENTRAL_INITIALIZED", false));
    }

    @After
    public void stopServer() throws ReflectiveOperationException {
        server.stop();
        NestedMainLoop.shadeMainQueue(false);
    }

    @Test
    public void aScannedProductIsOrderedFromTheChosenSupplier() {
        final Activity screen = scanParacetamol(R.id.reassort_frame_layout, RestockFragment.class);
        // Depot, zone and stock for each of the two stock rows: 24 and 60.
        assertEquals(List.of("Officine", "Comptoir", "24", "Officine", "Reserve", "60"),
                AppDriver.visibleTexts(screen.findViewById(R.id.stocks_informations)));
        assertEquals("Fournisseur : Entrepot du Groupe", text(screen, R.id.suppliers));
        // The restock button starts disabled.
        assertFalse(screen.findViewById(R.id.restock).isEnabled());

        // The unauthorized supplier is not offered.
        screen.findViewById(R.id.suppliers).performClick();
        // The dialog must offer exactly these two suppliers; the last one is chosen.
        choose("Entrepot du Groupe", "Pharmacie du Centre");
        assertEquals("Fournisseur : Pharmacie du Centre", text(screen, R.id.suppliers));
        AppDriver.typeAndDone(screen.findViewById(R.id.quantity), "5");
        screen.findViewById(R.id.forced_order).performClick();
        screen.findViewById(R.id.restock).performClick();

        // After a successful order the screen returns to the barcode fragment.
        AppDriver.waitFor(() -> fragment(screen) instanceof OfficentralBarcodeFragment);
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.officentral_restock_success)));
        // Index 1, as the server already holds one movement (the failure tests find the count
        // still 1).
        final State.RestockMovement order = server.state().restock().movements.get(1);
        // Type "C", with the supplier chosen above recorded as PH02.
        assertEquals(List.of("C", "PH02"), List.of(order.type, order.idApprovisionneur));
        final State.MovementLine line = order.lignes.get(0);
        // Product, LGO id, the 5 typed and the forced flag tapped above.
        assertEquals(List.of(88001, 1001, 5, true), List.of(line.idProduit, line.idLgo, line.quantite, line.forcee));
        assertEquals(5, server.state().restockInProgress(88001));
    }

    @Test
    public void aProductsStockIsReturnedPerDepotWithTheChosenReason() {
        final Activity screen = scanParacetamol(R.id.retour_produit_frame_layout, ReturnFragment.class);
        assertEquals("Motif : Surstock", text(screen, R.id.reasons));
        assertEquals("Destinataire : Entrepot du Groupe", text(screen, R.id.recipients));

        final RecyclerView depots = screen.findViewById(R.id.stocks_informations);
        // 2 and 3 typed in the two depot rows add up to one line of 5, and take the stocks from 24
        // and 60 to 22 and 57.
        AppDriver.typeAndDone(depots.getChildAt(0).findViewById(R.id.accepted), "2");
        AppDriver.typeAndDone(depots.getChildAt(1).findViewById(R.id.accepted), "3");
        screen.findViewById(R.id.reasons).performClick();
        choose("Surstock", "Produit abime");
        screen.findViewById(R.id.returnStock).performClick();

        AppDriver.waitFor(() -> fragment(screen) instanceof OfficentralBarcodeFragment);
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.officentral_return_success)));
        final State.RestockMovement back = server.state().restock().movements.get(1);
        // Type "R", the preselected recipient ENT01, and the chosen reason kept as the comment.
        assertEquals(List.of("R", "ENT01", "Produit abime"), List.of(back.type, back.idDestinataire, back.commentaire));
        assertEquals(5, back.lignes.get(0).quantite);
        assertEquals(List.of(22, 57), List.of(stock(0), stock(1)));
    }

    @Test
    public void aNameListsItsProductsToChooseFromAndAnUnknownCodeGoesBackToTheScan() {
        final Activity screen = openLoaded(R.id.reassort_frame_layout);
        fragment(screen).requireView().findViewById(R.id.search).performClick();
        AppDriver.idle();
        final SearchView search = (SearchView) shadowOf(screen).getOptionsMenu().findItem(R.id.search).getActionView();
        // Two characters are too few; the search is refused with a toast.
        search.setQuery("mg", true);
        AppDriver.idle();
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.officentral_search_product_not_enough_char)));
        search.setQuery("mg cpr", true);
        final RecyclerView products = screen.findViewById(R.id.products);
        // Both products whose names hold "mg cpr" are listed, code then name for each row.
        AppDriver.waitFor(() -> products.getChildCount() == 2);
        assertEquals(List.of("3400930000014", "PARACETAMOL 1000MG CPR 8", "3400930000021", "IBUPROFENE 400MG CPR 30"),
                AppDriver.visibleTexts(products));
        // The second row opens IBUPROFENE's restock screen.
        products.getChildAt(1).performClick();
        waitForScreen(screen, RestockFragment.class, "IBUPROFENE 400MG CPR 30");

        screen.onBackPressed();
        AppDriver.waitFor(() -> fragment(screen) instanceof OfficentralBarcodeFragment);
        // A code the server does not know gives a toast and leaves the barcode fragment in place.
        AppDriver.scan("3400939999999");
        AppDriver.waitFor(() -> ShadowToast.showedToast(screen.getString(R.string.no_result)));
        assertTrue(fragment(screen) instanceof OfficentralBarcodeFragment);
    }

    @Test
    public void anEmptyListFromTheRelayClosesTheScreen() {
        // With no suppliers the restock screen shows a message, which is answered, and closes.
        server.state().restock().suppliers.clear();
        assertEquals(List.of(home.getString(R.string.officentral_restock_unavailable)), NestedMainLoop.answering(() -> {
            final Activity restock = open(R.id.reassort_frame_layout);
            AppDriver.waitFor(restock::isFinishing);
        }, DialogInterface.BUTTON_POSITIVE));

        server.state().restock().returnReasons.clear();
        assertEquals(List.of(home.getString(R.string.officentral_return_reason)), NestedMainLoop.answering(() -> {
            // Already logged in, so the tile is tapped again rather than going through the login.
            final Activity back = openAgain(R.id.retour_produit_frame_layout);
            AppDriver.waitFor(back::isFinishing);
        }, DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void aListTheRelayFailsToSendClosesTheScreen() {
        // A null list, as sent when the relay fails, closes the screen just as an empty one does.
        server.state().restock().suppliers = null;
        assertEquals(List.of(home.getString(R.string.officentral_restock_unavailable)), NestedMainLoop.answering(() -> {
            final Activity restock = open(R.id.reassort_frame_layout);
            AppDriver.waitFor(restock::isFinishing);
        }, DialogInterface.BUTTON_POSITIVE));

        server.state().restock().recipients = null;
        // Null recipients also close the return screen; no message is checked here.
        final Activity back = openAgain(R.id.retour_produit_frame_layout);
        AppDriver.waitFor(back::isFinishing);
    }

    @Test
    public void anOrderAboveNinetyNineIsConfirmedAndOneTheRelayRefusesIsReported() {
        final Activity screen = scanParacetamol(R.id.reassort_frame_layout, RestockFragment.class);
        final int toasts = ShadowToast.shownToastCount();
        // 150 is above 99, so the order must be confirmed; the negative button cancels it.
        AppDriver.typeAndDone(screen.findViewById(R.id.quantity), "150");
        screen.findViewById(R.id.restock).performClick();
        assertEquals(screen.getString(R.string.officentral_restock_quantity_validation, 150), dialogMessage());
        tap(DialogInterface.BUTTON_NEGATIVE);

        // The warehouse left the group since the list was loaded: the relay refuses the order.
        server.state().restock().suppliers.remove(0);
        screen.findViewById(R.id.restock).performClick();
        // Confirmed this time, but the chosen supplier is gone, so the server refuses the order.
        tap(DialogInterface.BUTTON_POSITIVE);
        AppDriver.waitFor(() -> ShadowToast.showedToast(screen.getString(R.string.officentral_restock_error)));
        // Exactly one new toast, the error.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The refused order adds no movement and the product screen stays open.
        assertEquals(1, server.state().restock().movements.size());
        assertTrue(fragment(screen) instanceof RestockFragment);

        // Leaving with a quantity set asks first.
        assertEquals(List.of(screen.getString(R.string.officentral_restock_cancel)),
                NestedMainLoop.answering(screen::onBackPressed, DialogInterface.BUTTON_POSITIVE));
        AppDriver.waitFor(() -> fragment(screen) instanceof OfficentralBarcodeFragment);
    }

    @Test
    public void aReturnAboveTheStockIsRefusedAndChangesNothing() {
        final Activity screen = scanParacetamol(R.id.retour_produit_frame_layout, ReturnFragment.class);
        final RecyclerView depots = screen.findViewById(R.id.stocks_informations);
        // 30 is above the 24 in the first depot, so the return is refused and both stocks stay as
        // they were.
        AppDriver.typeAndDone(depots.getChildAt(0).findViewById(R.id.accepted), "30");
        screen.findViewById(R.id.returnStock).performClick();
        AppDriver.waitFor(() -> ShadowToast.showedToast(screen.getString(R.string.officentral_return_error)));
        assertTrue(fragment(screen) instanceof ReturnFragment);
        assertEquals(List.of(24, 60), List.of(stock(0), stock(1)));
        assertEquals(1, server.state().restock().movements.size());
    }

    private Activity open(int tile) {
        return AppDriver.openTileWithLogin(home, tile, "AB", "1234");
    }

    /** Opens the tile and waits for the lists the relay gives it (suppliers; recipients and reasons). */
    private Activity openLoaded(int tile) {
        final Activity screen = open(tile);
        // A restock screen needs its suppliers; a return screen needs both its recipients and its
        // reasons.
        AppDriver.waitFor(() -> screen instanceof RestockActivity ? ((RestockActivity) screen).getSuppliers() != null
                : ((ReturnActivity) screen).getRecipients() != null && ((ReturnActivity) screen).getReasons() != null);
        return screen;
    }

    private Activity scanParacetamol(int tile, Class<? extends Fragment> productScreen) {
        final Activity screen = openLoaded(tile);
        AppDriver.scan(PARACETAMOL);
        waitForScreen(screen, productScreen, "PARACETAMOL 1000MG CPR 8");
        return screen;
    }

    /** Taps a tile again once logged in: the app checks the operator's right, then opens the screen. */
    private Activity openAgain(int tile) {
        // The home screen is resumed first so the tap reaches it after the earlier screen closed.
        AppDriver.resume(home);
        home.findViewById(tile).performClick();
        return AppDriver.start(AppDriver.awaitStartedIntent());
    }

    private static void tap(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        AppDriver.idle();
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private int stock(int row) {
        // Live server stock of the product's depot row.
        return server.state().productByCode(PARACETAMOL).stocks.get(row).stock;
    }

    /** Picks an entry of the single choice dialog just opened, whose entries are given. */
    private static void choose(String... entriesThenChoice) {
        AppDriver.idle();
        final ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        final int count = list.getAdapter().getCount();
        // The arguments must match the dialog's entries exactly, so the choice is always its last
        // entry: ("Surstock", "Produit abime") means two entries, and index 1 is clicked.
        assertEquals(entriesThenChoice.length, count);
        for (int i = 0; i < count; i++) {
            assertEquals(entriesThenChoice[i], list.getAdapter().getItem(i).toString());
        }
        final String choice = entriesThenChoice[entriesThenChoice.length - 1];
        for (int i = 0; i < count; i++) {
            if (choice.equals(list.getAdapter().getItem(i).toString())) {
                // A view is built for the entry because the item click is given one, with the
                // position as both position and id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        AppDriver.idle();
    }

    private static Fragment fragment(Activity screen) {
        // Every tile screen here extends ABaseActivity, which holds the fragment now shown.
        return ((ABaseActivity<?>) screen).getCurrentFragment();
    }

    private static void waitForScreen(Activity screen, Class<? extends Fragment> type, String productName) {
        // Waits for the right fragment type, a created view, and the product name, since the name
        // is filled in after the fragment appears.
        AppDriver.waitFor(() -> type.isInstance(fragment(screen)) && fragment(screen).getView() != null
                && productName.equals(text(screen, R.id.product_name)));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
