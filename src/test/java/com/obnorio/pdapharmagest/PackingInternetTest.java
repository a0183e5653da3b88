package com.obnorio.pdapharmagest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obnorio.pdapharmagest.tiles.officentral.PackingInternetActivity;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.dialogs.InfoBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.dialogs.SortPackingInternetBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.picking.services.PickingUpdater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import backend.State;

/**
 * Internet packing tile: the lots of web orders from the central relay, sorted; a chosen lot is
 * flagged, its orders packed box by box from scans, the missing products shown, and its treatment
 * sent (the lot leaves the list); backing out opens the lot again; refused flag and treatment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi", shadows = NestedMainLoop.class)
public class PackingInternetTest {
    private static final String PARA = "3400930000014", IBU = "3400930000021", AMOX = "3400930000038",
            SERUM = "3400930000045", CREME = "3400930000052";

    private final AtomicInteger runningTasks = new AtomicInteger();
    private BackendServer server;
    private Activity home;

    @Before
    public void startOnTheHomeScreen() throws ReflectiveOperationException {
        NestedMainLoop.shadeMainQueue(true);
        // The app's background tasks (its HTTP calls) run as usual, counted until they end.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            runningTasks.incrementAndGet();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    runningTasks.decrementAndGet();
                }
            });
        });
        server = BackendServer.start(0);
        final List<String> modules = new ArrayList<>(server.state().modules());
        modules.add("PACKING_INTERNET");
        server.state().setModules(modules);
        home = AppDriver.home(server.address());
        // The central tiles open once the relay's picking list has answered.
        AppDriver.waitFor(() -> PickingUpdater.pickingUpdater != null && PickingUpdater.pickingUpdater.isAvailable());
    }

    @After
    public void stopServer() throws ReflectiveOperationException {
        server.stop();
        NestedMainLoop.shadeMainQueue(false);
    }

    @Test
    public void aLotIsPackedOrderByOrderAndItsTreatmentLeavesTheList() {
        final Activity screen = open();
        // Open lots only, by date: not the treated one (500) nor the one another PDA packs (503).
        assertEquals("DURAND Claude|MARTIN Alice|BERNARD Zoe", lots(screen));
        assertTrue(AppDriver.visibleTexts(lotRow(screen, "MARTIN Alice")).containsAll(List.of("03/06/2025", "09:30", "2 commande(s)")));
        final State.PackingLot lot = server.state().packingLot(501);
        choose(screen, "MARTIN Alice");
        assertEquals("PDA AB", lot.pda + " " + lot.operateur);
        assertEquals("B12", text(screen, R.id.size_box));
        assertEquals("Lot : MARTIN Alice|Commande 1 / 2|Produits : 0 / 2|Livraison : Colissimo", cartouche(screen));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.etat_order).getVisibility());

        // Each line is scanned up to its quantity, then the next; after the last, the order is done.
        click(screen, R.id.button_ok);
        assertEquals("PARACETAMOL 1000MG CPR 8 " + PARA + " 0/2", line(screen));
        AppDriver.scan(PARA);
        assertEquals("1/2", text(screen, R.id.product_scanned));
        AppDriver.scan(PARA);
        assertEquals("IBUPROFENE 400MG CPR 30 " + IBU + " 0/1", line(screen));
        assertEquals("Produits : 2 / 2", text(screen, R.id.lot_product));
        AppDriver.scan(IBU);
        assertEquals("1 commande(s) traitée(s)", text(screen, R.id.order_done));
        // A complete order has no missing product.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.product_missing).getVisibility());

        // The next order's box; partial, it shows its missing products once packed.
        click(screen, R.id.button_ok);
        assertEquals("CARTON-GRAND-A", text(screen, R.id.size_box));
        assertEquals("Lot : MARTIN Alice|Commande 2 / 2|Produits : 0 / 2|Livraison : Retrait en officine", cartouche(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.etat_order).getVisibility());
        click(screen, R.id.button_ok);
        AppDriver.scan(AMOX);
        AppDriver.scan(SERUM);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.product_missing).getVisibility());
        assertEquals(List.of("AMOXICILLINE 500MG GELU 12", AMOX, "Attendu : 3, manquant : 2"),
                AppDriver.visibleTexts(screen.findViewById(R.id.recycler_view_packing_internet)));

        click(screen, R.id.button_ok);
        assertEquals("1 commande(s) complète(s)|1 commande(s) incomplète(s)",
                text(screen, R.id.complete_order) + "|" + text(screen, R.id.incomplete_order));
        click(screen, R.id.button_ok);
        AppDriver.waitFor(() -> "DURAND Claude|BERNARD Zoe".equals(lots(screen)));
        assertTrue(lot.traite);
        assertEquals(screen.getString(R.string.packing_internet_treatement_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turningTheScreenKeepsTheOrderAndTheLineInProgress() {
        Activity screen = open();
        choose(screen, "MARTIN Alice");
        // Turned on the box, the same order stays: none is skipped.
        screen = AppDriver.turn(screen);
        assertEquals("B12 Commande 1 / 2", text(screen, R.id.size_box) + " " + text(screen, R.id.lot_cmd));
        click(screen, R.id.button_ok);
        AppDriver.scan(PARA);
        AppDriver.scan(PARA);
        // Turned on the last line, the count goes on and its scan ends the order.
        screen = AppDriver.turn(screen);
        assertEquals("IBUPROFENE 400MG CPR 30 " + IBU + " 0/1", line(screen));
        assertEquals("Produits : 2 / 2", text(screen, R.id.lot_product));
        AppDriver.scan(IBU);
        assertEquals("1 commande(s) traitée(s)", text(screen, R.id.order_done));
    }

    @Test
    public void scansMustMatchTheLineTheCartPacksItAndTheInfoSheetShowsTheOrder() {
        final Activity screen = open();
        choose(screen, "MARTIN Alice");
        click(screen, R.id.button_ok);
        // Another product is refused, the count stays.
        AppDriver.scan(IBU);
        assertEquals(screen.getString(R.string.packing_internet_not_same_product), ShadowToast.getTextOfLatestToast());
        assertEquals("0/2", text(screen, R.id.product_scanned));
        AppDriver.scan(PARA);
        AppDriver.scan(PARA);
        // One more of a line already full is refused on the next line.
        ShadowToast.reset();
        AppDriver.scan(PARA);
        assertEquals(screen.getString(R.string.packing_internet_not_same_product), ShadowToast.getTextOfLatestToast());
        assertEquals("IBUPROFENE 400MG CPR 30 " + IBU + " 0/1", line(screen));

        // The cart packs the line without scans: on the last line, the order is done.
        click(screen, R.id.caddi);
        assertEquals("1 commande(s) traitée(s)", text(screen, R.id.order_done));
        click(screen, R.id.button_ok);
        click(screen, R.id.button_ok);
        click(screen, R.id.caddi);
        assertEquals("SERUM PHYSIOLOGIQUE 5ML UNIDOSES 40 " + SERUM + " 0/1", line(screen));
        // The info sheet: per line, packed / to pack, and the ordered quantity when it was picked short.
        click(screen, R.id.lot_info);
        final View info = sheet(screen, InfoBottomSheet.class);
        assertEquals(List.of("AMOXICILLINE 500MG GELU 12", AMOX, "1 / 1", "Attendu : 3", "SERUM PHYSIOLOGIQUE 5ML UNIDOSES 40", SERUM, "0 / 1"),
                AppDriver.visibleTexts(info.findViewById(R.id.recyclerView_info)));
    }

    @Test
    public void theSortSheetSortsTheLotsByOperatorOrdersOrDateBothWays() {
        final Activity screen = open();
        sort(screen, R.id.sort_operateur, false);
        assertEquals("BERNARD Zoe|DURAND Claude|MARTIN Alice", lots(screen));
        // The sheet opens again on the current sort; its switch turns the direction, which is kept.
        final View sheet = openSortSheet(screen);
        assertTrue(((RadioButton) sheet.findViewById(R.id.sort_operateur)).isChecked());
        sort(screen, R.id.sort_order, true);
        assertEquals("BERNARD Zoe|MARTIN Alice|DURAND Claude", lots(screen));
        sort(screen, R.id.sort_date, false);
        assertEquals("BERNARD Zoe|MARTIN Alice|DURAND Claude", lots(screen));
        sort(screen, R.id.sort_date, true);
        assertEquals("DURAND Claude|MARTIN Alice|BERNARD Zoe", lots(screen));
    }

    @Test
    public void backingOutAsksThenOpensTheLotAgainAndItsPackingStartsOver() {
        final Activity screen = open();
        final State.PackingLot lot = server.state().packingLot(501);
        choose(screen, "MARTIN Alice");
        click(screen, R.id.button_ok);
        click(screen, R.id.caddi);
        click(screen, R.id.caddi);
        click(screen, R.id.button_ok);
        assertEquals("CARTON-GRAND-A", text(screen, R.id.size_box));
        // Declined, the packing goes on; confirmed, the lot is flagged open again and the lots show.
        backAnswering(screen, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("CARTON-GRAND-A PDA", text(screen, R.id.size_box) + " " + lot.pda);
        backAnswering(screen, DialogInterface.BUTTON_POSITIVE);
        AppDriver.waitFor(() -> lot.pda == null && "DURAND Claude|MARTIN Alice|BERNARD Zoe".equals(lots(screen)));
        // Chosen again, it starts over from its first order; on the lots, back closes the tile.
        choose(screen, "MARTIN Alice");
        assertEquals("B12 Commande 1 / 2", text(screen, R.id.size_box) + " " + text(screen, R.id.lot_cmd));
        backAnswering(screen, DialogInterface.BUTTON_POSITIVE);
        AppDriver.waitFor(() -> lot.pda == null && !lots(screen).isEmpty());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLotTakenElsewhereIsNotPackedHereNorItsTreatmentRecorded() {
        final Activity screen = open();
        // Flagged by another PDA since the list showed: no box, and backing out leaves it there.
        final State.PackingLot taken = server.state().packingLot(504);
        taken.pda = "PDA-2";
        click(lotRow(screen, "BERNARD Zoe"));
        awaitRelay();
        assertEquals("", text(screen, R.id.size_box));
        backAnswering(screen, DialogInterface.BUTTON_POSITIVE);
        AppDriver.waitFor(() -> "DURAND Claude|MARTIN Alice".equals(lots(screen)));
        assertEquals("PDA-2", taken.pda);

        // Packed here, then taken elsewhere before its treatment: refused, the screen stays to send again.
        final State.PackingLot lot = server.state().packingLot(502);
        choose(screen, "DURAND Claude");
        click(screen, R.id.button_ok);
        AppDriver.scan(CREME);
        click(screen, R.id.button_ok);
        lot.pda = "PDA-2";
        click(screen, R.id.button_ok);
        awaitRelay();
        assertEquals(screen.getString(R.string.packing_internet_error_transmitted), ShadowToast.getTextOfLatestToast());
        assertFalse(lot.traite);
        assertEquals("1 commande(s) complète(s)", text(screen, R.id.complete_order));
        lot.pda = "PDA";
        click(screen, R.id.button_ok);
        AppDriver.waitFor(() -> lot.traite && "MARTIN Alice".equals(lots(screen)));
    }

    /** Opens the tile as operator AB and waits for the lots. */
    @Test
    public void anOperatorCodeOfDigitsStartingWithZeroTakesTheLot() {
        server.state().operator("AB").code = "01";
        final Activity screen = AppDriver.openTileWithLogin(home, R.id.packing_internet_frame_layout, "01", "1234");
        AppDriver.waitFor(() -> !lots(screen).isEmpty());
        choose(screen, "MARTIN Alice");
        assertEquals("01", server.state().packingLot(501).operateur);
    }

    private Activity open() {
        final Activity screen = AppDriver.openTileWithLogin(home, R.id.packing_internet_frame_layout, "AB", "1234");
        assertTrue(screen instanceof PackingInternetActivity);
        AppDriver.waitFor(() -> !lots(screen).isEmpty());
        return screen;
    }

    /** Taps the lot and waits for the box of its first order. */
    private static void choose(Activity screen, String lot) {
        click(lotRow(screen, lot));
        AppDriver.waitFor(() -> screen.findViewById(R.id.size_box) != null && !text(screen, R.id.size_box).isEmpty());
    }

    /** The labels of the listed lots, in list order ("" when the list is not shown). */
    private static String lots(Activity screen) {
        final View list = screen.findViewById(R.id.recycler_view_packing_internet);
        if (list == null || screen.findViewById(R.id.sorts_operateur) == null) {
            return "";
        }
        final List<String> labels = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            labels.add(text(((ViewGroup) list).getChildAt(i), R.id.item));
        }
        return String.join("|", labels);
    }

    private static View lotRow(Activity screen, String lot) {
        final ViewGroup list = screen.findViewById(R.id.recycler_view_packing_internet);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.item).equals(lot)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no lot " + lot + " in " + lots(screen));
    }

    /** The header's lot, order, products and delivery. */
    private static String cartouche(Activity screen) {
        return text(screen, R.id.lot_name) + "|" + text(screen, R.id.lot_cmd) + "|" + text(screen, R.id.lot_product) + "|" + text(screen, R.id.delivery);
    }

    /** The line being scanned: designation, code, scanned/to pack. */
    private static String line(Activity screen) {
        return text(screen, R.id.design_product) + " " + text(screen, R.id.code_product) + " " + text(screen, R.id.product_scanned);
    }

    private static View openSortSheet(Activity screen) {
        click(screen, R.id.sorts_operateur);
        return sheet(screen, SortPackingInternetBottomSheet.class);
    }

    /** Chooses a sort in the sheet, switching the direction if asked, and applies it. */
    private static void sort(Activity screen, int sortId, boolean switchDirection) {
        final View sheet = openSortSheet(screen);
        click(sheet, sortId);
        if (switchDirection) {
            click(sheet, R.id.ascending);
        }
        click(sheet, R.id.sort_packing);
    }

    private static View sheet(Activity screen, Class<?> sheetClass) {
        return ((AppCompatActivity) screen).getSupportFragmentManager().findFragmentByTag(sheetClass.getName()).requireView();
    }

    /** Presses back, and the user answers the leave question with that button when it shows. */
    private static void backAnswering(Activity screen, int button) {
        NestedMainLoop.answering(screen::onBackPressed, button);
    }

    /** Waits for the relay's answers: every HTTP task the app started has ended, its answer handled. */
    private void awaitRelay() {
        AppDriver.waitFor(() -> runningTasks.get() == 0);
        AppDriver.idle();
    }

    private static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    private static void click(View view, int id) {
        click(view.findViewById(id));
    }

    private static void click(View view) {
        view.performClick();
        AppDriver.idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
