/*
 * Drives the inventory tile against a local BackendServer: products are counted by scan or typed
 * code, edited in a RecyclerView, sent, stored in a three-slot history and resumed or erased when
 * left unsent. Each test reaches InventaireActivity through openFromTile, which logs in and builds
 * the activity from the intent the app started, keeping its ActivityController so the test can
 * pause, resume or destroy it later. Rows are read straight from the list adapter's products, and
 * confirmSend taps the send button and accepts its dialog. The server's State starts with one
 * stored inventory, so a first successful send makes the count two.
 */
package com.obnorio.pdapharmagest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.adapter.InventaireListAdapter;
import com.obnorio.pdapharmagest.authentication.rest.AuthenticationService;
import com.obnorio.pdapharmagest.entities.Inventaire;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer;
import backend.State;

/** Inventory tile: count products by scanning or typing codes, send the count, see past counts. */
@RunWith(RobolectricTestRunner.class)
public class InventaireTest {
    /**
     * Product codes known to the server's seed data.
     */
    private static final String PARA = "3400930000014", IBU = "3400930000021", AMOX = "3400930000038";

    private BackendServer server;
    private Activity home;

    @Before
    public void startOnTheHomeScreen() {
        // Port 0 lets the server choose a free port; its address goes to the home screen.
        server = BackendServer.start(0);
        home = AppDriver.home(server.address());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void scannedAndTypedCodesAreCountedAndSent() throws Exception {
        final ActivityController<InventaireActivity> inventory = openFromTile();
        final InventaireActivity screen = inventory.get();
        // Before any row the list view is not in the layout at all, and the send button is hidden.
        assertNull(list(screen));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.envoyer_inventaire_button).getVisibility());

        AppDriver.scan(PARA);
        AppDriver.scan(PARA);
        AppDriver.typeAndDone(screen.findViewById(R.id.et_manual_barcode_entry), IBU);
        AppDriver.scan(AMOX);
        // With grouping on, the two PARA scans merge into one row with quantity 2, while typed and
        // scanned codes feed the same list.
        assertEquals("3400930000014x2 3400930000021x1 3400930000038x1", rows(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.envoyer_inventaire_button).getVisibility());

        // Tapping a quantity opens its editor; Done keeps the typed quantity.
        holder(screen, 1).mProduitQuantityTextView.performClick();
        // The click swaps the quantity text for an editor on the IBU row at position 1.
        AppDriver.idle();
        assertEquals(View.VISIBLE, holder(screen, 1).mProduitQuantityEditText.getVisibility());
        AppDriver.typeAndDone(holder(screen, 1).mProduitQuantityEditText, "5");
        // A swipe to the left removes a row.
        swipeLeft(screen, 2);
        // IBU now counts 5 and the AMOX row at position 2 is gone.
        assertEquals("3400930000014x2 3400930000021x5", rows(screen));

        // A row's name shows its extended description.
        holder(screen, 0).mProduitNameTextView.performClick();
        AppDriver.idle();
        // The tag is the one the screen gives the description dialog fragment.
        final DialogFragment description = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("PRODUCT_EXTENDED_NAME_DIALOG");
        assertEquals(rowsOf(screen).get(0).getExtendedDescription(),
                ((TextView) description.getDialog().findViewById(R.id.product_extended_description_text_view)).getText().toString());
        // A row's info icon shows the server's name of the product.
        holder(screen, 0).mProduitInfoImageView.performClick();
        AppDriver.waitFor(() -> "PARACETAMOL 1000MG CPR 8".equals(ShadowToast.getTextOfLatestToast()));

        confirmSend(screen);
        // Two stored inventories means the server added this count to the one it starts with.
        AppDriver.waitFor(() -> server.state().inventories().size() == 2);
        final Intent transmitted = AppDriver.awaitStartedIntent();
        assertEquals(InventaireTransmittedActivity.class.getName(), transmitted.getComponent().getClassName());
        // The sent lines match the screen's rows, PARA x2 and IBU x5.
        final List<State.InventoryLine> sent = server.state().inventories().get(1).lines;
        assertEquals("3400930000014x2 3400930000021x5",
                sent.stream().map(l -> l.code + "x" + l.quantite).collect(Collectors.joining(" ")));

        // The confirmation closes by itself; back on the list, the sent count is emptied.
        final Activity done = AppDriver.start(transmitted);
        AppDriver.waitFor(done::isFinishing);
        // Pause and resume run the screen's onResume, which is where the sent count is cleared.
        inventory.pause().resume();
        AppDriver.idle();
        assertNull(list(screen));
        // The sent count is kept in preferences under the first history slot.
        assertNotNull(AppDriver.prefs().getString("inventaire_historique_1", null));
    }

    @Test
    public void groupingOffUnknownCodesAndEmptyInputsFollowTheirRules() throws Exception {
        final InventaireActivity screen = openFromTile().get();
        // Sending with no row asks for confirmation, then sends nothing.
        confirmSend(screen);
        // Still one inventory on the server and no screen started: an empty count sends nothing
        // even after the confirmation.
        assertEquals(1, server.state().inventories().size());
        assertNull(AppDriver.nextStartedIntent());

        // A row removed above the one being edited leaves the typed quantity to the edited product.
        AppDriver.scan(IBU);
        // Rows are now IBU at 0 and AMOX at 1; the editor is then opened on AMOX and IBU is swiped
        // away, leaving AMOX at position 0 with its editor open, so the 3 goes to AMOX.
        AppDriver.scan(AMOX);
        holder(screen, 1).mProduitQuantityTextView.performClick();
        AppDriver.idle();
        swipeLeft(screen, 0);
        AppDriver.typeAndDone(holder(screen, 0).mProduitQuantityEditText, "3");
        assertEquals("3400930000038x3", rows(screen));
        // Empties the list so the grouping-off part starts with no rows.
        swipeLeft(screen, 0);

        // With grouping off, each scan of the same code adds its own row with quantity 1.
        AppDriver.prefs().edit().putBoolean("is_group_scan_product", false).commit();
        AppDriver.scan(PARA);
        AppDriver.scan(PARA);
        AppDriver.typeAndDone(screen.findViewById(R.id.et_manual_barcode_entry), "12AB");
        // The message is formatted with the refused code and its length, 4.
        assertEquals(screen.getString(R.string.scanner_invalid_product_code_length, "12AB", 4), ShadowToast.getTextOfLatestToast());
        assertEquals("3400930000014x1 3400930000014x1", rows(screen));
        // An emptied quantity is refused and the row keeps its quantity.
        holder(screen, 0).mProduitQuantityTextView.performClick();
        AppDriver.idle();
        AppDriver.typeAndDone(holder(screen, 0).mProduitQuantityEditText, "");
        assertEquals(screen.getString(R.string.msg_quantite_absente), ShadowToast.getTextOfLatestToast());
        // The empty value is refused and the editor shows the row's quantity 1 again.
        assertEquals("1", holder(screen, 0).mProduitQuantityEditText.getText().toString());
        // So is a quantity beyond the int range.
        AppDriver.typeAndDone(holder(screen, 0).mProduitQuantityEditText, "99999999999");
        // 99999999999 exceeds the int maximum of 2147483647, so it is refused the same way.
        assertEquals("1", holder(screen, 0).mProduitQuantityEditText.getText().toString());

        // A code the server does not know makes it refuse the whole count: nothing is stored.
        AppDriver.scan("3400939999999");
        // The count now holds two PARA rows and the unknown code.
        confirmSend(screen);
        AppDriver.waitFor(() -> "Erreur d'envoi".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.state().inventories().size());
        // PARA's first stock stays at its seed 24, proving no line of the refused count was
        // applied.
        assertEquals(24, server.state().productByCode(PARA).stocks.get(0).stock);
        assertEquals("3400930000014x1 3400930000014x1 3400939999999x1", rows(screen));

        // Ungrouped rows of one code add up on the server.
        swipeLeft(screen, 2);
        // Position 2 is the unknown code; the two PARA rows remain and are sent.
        confirmSend(screen);
        AppDriver.waitFor(() -> server.state().inventories().size() == 2);
        // The server sets PARA's stock to the counted total, 1 + 1 = 2, from the two separate
        // rows.
        assertEquals(2, server.state().productByCode(PARA).stocks.get(0).stock);
    }

    @Test
    public void theLastThreeCountsAreKeptAndOneCanBeRestored() {
        final ActivityController<InventaireActivity> inventory = openFromTile();
        final InventaireActivity screen = inventory.get();
        // Four one-product counts are sent, each emptied by pause and resume, so the three history
        // slots must drop the oldest one, PARA.
        for (String code : new String[]{PARA, IBU, AMOX, "3400930000045"}) {
            AppDriver.scan(code);
            confirmSend(screen);
            assertEquals(InventaireTransmittedActivity.class.getName(), AppDriver.awaitStartedIntent().getComponent().getClassName());
            inventory.pause().resume();
            AppDriver.idle();
        }
        // A new count is under way while the history is looked at.
        AppDriver.scan(PARA);
        // The PARA row scanned just before stays on the inventory screen while the history screens
        // open on top.
        screen.findViewById(R.id.historique_image_view).performClick();
        final Activity histories = AppDriver.start(AppDriver.nextStartedIntent());
        for (int row : new int[]{R.id.layout_histo1, R.id.layout_histo2, R.id.layout_histo3}) {
            assertEquals(View.VISIBLE, histories.findViewById(row).getVisibility());
        }
        // The slot label is a date and time of the form dd/mm/yy à hh:mm.
        assertTrue(((TextView) histories.findViewById(R.id.txt_histo1)).getText().toString().matches("\\d\\d/\\d\\d/\\d\\d à \\d\\d:\\d\\d"));

        // The oldest slot now holds the second count.
        histories.findViewById(R.id.layout_histo1).performClick();
        // Slot 1 holds IBU, the second of the four counts, since the first was pushed out.
        final Activity history = AppDriver.start(AppDriver.nextStartedIntent());
        final RecyclerView historyList = list(history);
        assertEquals(1, historyList.getAdapter().getItemCount());
        assertEquals(IBU, ((TextView) historyList.getChildAt(0).findViewById(R.id.product_reference)).getText().toString());
        assertTrue(((TextView) history.findViewById(R.id.txt_date_historique)).getText().length() > 0);

        // With a count under way, restoring asks first; declining closes the history.
        history.findViewById(R.id.restaurer_inventaire_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Declining finishes the history screen, and after a resume the count under way is still
        // PARA x1.
        AppDriver.idle();
        assertTrue(history.isFinishing());
        inventory.pause().resume();
        AppDriver.idle();
        assertEquals("3400930000014x1", rows(screen));

        // Accepting restarts the home screen with the inventory on top, filled from the slot.
        history.findViewById(R.id.restaurer_inventaire_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting starts two activities; the first intent taken is kept for the inventory and
        // the next one must be the home screen.
        AppDriver.idle();
        final Intent top = AppDriver.nextStartedIntent();
        assertEquals(MainActivity.class.getName(), AppDriver.nextStartedIntent().getComponent().getClassName());
        // The inventory built from the kept intent shows the restored slot, IBU x1, in place of
        // the count under way.
        assertEquals("3400930000021x1", rows(startInventory(top).get()));
    }

    @Test
    public void aCountLeftUnsentIsResumedOrErasedFromTheHomeScreen() {
        ActivityController<InventaireActivity> inventory = openFromTile();
        AppDriver.scan(PARA);
        AppDriver.scan(PARA);
        AppDriver.scan(IBU);
        // Destroying the screen without sending leaves both rows in the database.
        inventory.pause().stop().destroy();
        assertEquals(2, Inventaire.getAllFromDatabase().size());

        // The negative button resumes the count, so both rows come back from the database.
        inventory = reopenAnswering(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("3400930000014x2 3400930000021x1", rows(inventory.get()));
        // A search on the end of a code brings its row to the top.
        inventory.get().findViewById(R.id.search_image_view).performClick();
        // The search matches the end of IBU's code and moves that row above PARA.
        AppDriver.typeAndDone(inventory.get().findViewById(R.id.edt_toolbar_search), "30000021");
        assertEquals("3400930000021x1 3400930000014x2", rows(inventory.get()));
        inventory.pause().stop().destroy();

        // The positive button erases the count, so the database is empty and the new screen has no
        // list.
        inventory = reopenAnswering(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Inventaire.getAllFromDatabase().isEmpty());
        assertNull(list(inventory.get()));

        // Another operator's unsent count: the tile only says so.
        AppDriver.scan(IBU);
        // The IBU row scanned on the new screen is left unsent before the operator is
        // disconnected.
        inventory.pause().stop().destroy();
        AuthenticationService.disconnectUser(home);
        // Clears recorded dialogs so the null check below proves the tile opened none.
        ShadowDialog.reset();
        home.findViewById(R.id.inventaire_frame_layout).performClick();
        AppDriver.idle();
        // With the count owned by no logged-in operator, the tile shows this toast, opens no
        // dialog and starts no screen.
        assertEquals(home.getString(R.string.Inventaire_msg_inventaireEnCours_authKO), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(AppDriver.nextStartedIntent());
    }

    /** Taps the tile with a count left: the home screen asks to erase it or resume it. */
    private ActivityController<InventaireActivity> reopenAnswering(int button) {
        // With a count left and the operator still logged in, the tile asks at once without a
        // login.
        home.findViewById(R.id.inventaire_frame_layout).performClick();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.Inventaire_msg_inventaireEnCours_authOK), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        AppDriver.idle();
        // Builds the inventory from the intent the app started after the answer.
        return startInventory(AppDriver.awaitStartedIntent());
    }

    /** Taps the tile, logs in and starts the inventory screen, keeping its controller. */
    private ActivityController<InventaireActivity> openFromTile() {
        // With nobody logged in, the tile first opens the login screen.
        home.findViewById(R.id.inventaire_frame_layout).performClick();
        final Activity login = AppDriver.openLogin();
        AppDriver.logIn(login, "AB", "1234");
        // The login screen finishing marks the login as done, after which the inventory intent is
        // available.
        AppDriver.waitFor(login::isFinishing);
        return startInventory(AppDriver.nextStartedIntent());
    }

    /**
     * Fails fast if the app started any other screen than the inventory.
     */
    private static ActivityController<InventaireActivity> startInventory(Intent intent) {
        assertEquals(InventaireActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume, as when it opens on the
        // device.
        final ActivityController<InventaireActivity> controller = Robolectric.buildActivity(InventaireActivity.class, intent).setup();
        AppDriver.idle();
        return controller;
    }

    private static void confirmSend(Activity screen) {
        screen.findViewById(R.id.envoyer_inventaire_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.produit_list_recycler_view);
    }

    /** The rows shown, as "code x quantity" separated by spaces. */
    private static String rows(Activity screen) {
        // Example: PARA counted twice and IBU once reads 3400930000014x2 3400930000021x1.
        return rowsOf(screen).stream().map(p -> p.getCode() + "x" + p.getQuantite()).collect(Collectors.joining(" "));
    }

    private static List<Inventaire> rowsOf(Activity screen) {
        // Reads the adapter's own product list, so rows that are not bound on screen are included
        // too.
        return ((InventaireListAdapter) list(screen).getAdapter()).getProduits();
    }

    private static InventaireListAdapter.InventaireListHolder holder(Activity screen, int position) {
        // Returns null for a position with no bound holder.
        return (InventaireListAdapter.InventaireListHolder) list(screen).findViewHolderForAdapterPosition(position);
    }

    /** The list's swipe handler gets the row swiped to the left, as ItemTouchHelper reports it. */
    private static void swipeLeft(Activity screen, int position) throws ReflectiveOperationException {
        // The list's first item decoration is expected to be the ItemTouchHelper attached to it;
        // its private mCallback is read by reflection.
        final RecyclerView list = list(screen);
        final Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0)))
                .onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
        AppDriver.idle();
    }
}
