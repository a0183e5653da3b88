/*
 * Robolectric tests of the order receipt tile, opened from the home screen as a scanner-equipped
 * handheld against a fresh BackendServer. openTile taps the tile, logs in when the login screen is
 * asked for, and builds the tile's activity through a controller kept in the tile field; the tests
 * then follow the activity's current fragment with waitForScreen. Scans are sent as scanner
 * broadcasts, and sheets, rows and texts are found through the fragment manager and the texts
 * shown on screen. After a receipt is sent, the server's state is read to check the received
 * orders, quantities, datamatrix codes and stocks; the local backup is read through
 * DatabaseController.
 */
package com.obnorio.pdapharmagest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.tiles.orderreceipt.activity.OrderReceiptActivity;
import com.obnorio.pdapharmagest.tiles.orderreceipt.controller.DatabaseController;
import com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs.DetailDatamatrixBottomSheet;
import com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs.DetailOrderReceiptBottomSheet;
import com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs.FilterOrderReceiptBottomSheet;
import com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs.SortOrderReceiptBottomSheet;
import com.obnorio.pdapharmagest.tiles.orderreceipt.fragment.OrderReceiptDetailFragment;
import com.obnorio.pdapharmagest.tiles.orderreceipt.fragment.OrderReceiptFragment;
import com.obnorio.pdapharmagest.tiles.orderreceipt.fragment.OrderReceiptHistoFragment;
import com.obnorio.pdapharmagest.tiles.orderreceipt.fragment.OrderReceiptPreviewHistoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.BackendServer;
import backend.State;

/**
 * Order receipt tile: open supplier orders, scanned products, the receipt sent to the server, its
 * history, the local backup of an interrupted receipt, and the unknown code and refused receipt.
 * The handheld is a Zebra (its scanner reads datamatrix codes).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class OrderReceiptTest {
    /**
     * Product codes as scanned; rows are found by them and the server's receipt maps quantities by
     * them.
     */
    private static final String IBUPROFENE = "3400930000021";
    private static final String PARACETAMOL = "3400930000014";
    /** Paracetamol box: GTIN, expiry 31/12/2027, lot LOT42, serial SN0001. */
    private static final String DATAMATRIX = "01034009300000141727123110LOT42\u001d21SN0001";

    private BackendServer server;
    private Activity home;
    /**
     * Replaced by each openTile; used to destroy the activity and to read its current fragment.
     */
    private ActivityController<OrderReceiptActivity> tile;

    @Before
    public void startOnTheHomeScreen() {
        // The device model is set before the home screen opens, so the app sees the
        // scanner-equipped handheld described above.
        ShadowBuild.setModel("TC52");
        server = BackendServer.start(0);
        home = AppDriver.home(server.address());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void chosenOrdersAreReceivedFromScansAndTheReceiptGoesToTheHistory() {
        final OrderReceiptActivity activity = openTile();
        final RecyclerView orders = activity.findViewById(R.id.recycler_view_provider);
        // The open orders, newest first, with supplier, number, date and special order code.
        AppDriver.waitFor(() -> texts(orders, R.id.provider_num).equals(List.of("4101", "4103", "4102")));
        assertTrue(AppDriver.visibleTexts(orders).containsAll(List.of("OCP Repartition", "03/06/2025 08:30",
                activity.getString(R.string.Commandes_special, "S-17"))));
        // Tapping rows selects orders; the count text is formatted with the two chosen.
        row(orders, "4101").performClick();
        row(orders, "4103").performClick();
        assertEquals(activity.getString(R.string.receipt_order_count, 2), text(activity, R.id.order_count));
        activity.findViewById(R.id.order_receipt_button).performClick();
        waitForScreen(OrderReceiptDetailFragment.class);
        // Orders were chosen, so the receipt is of the selection type; with none chosen it is a
        // free receipt.
        assertEquals(activity.getString(R.string.Commandes_reception_selection), text(activity, R.id.receipt_type));
        // Nothing scanned yet: the scan hint shows and an empty reception cannot be sent.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.receipt_scan).getVisibility());
        assertFalse(activity.findViewById(R.id.transmit).isEnabled());
        shadowOf(activity).clickMenuItem(R.id.detail_order_selected);
        // The sheet is looked for once shown; its texts list each chosen order with its supplier.
        final View chosen = sheet(activity, DetailOrderReceiptBottomSheet.class);
        AppDriver.waitFor(() -> AppDriver.visibleTexts(chosen).containsAll(List.of("Alliance Healthcare", "4103", "OCP Repartition", "4101")));
        chosen.findViewById(R.id.close).performClick();

        final RecyclerView lines = activity.findViewById(R.id.recycler_view_detail);
        scan(IBUPROFENE, "LABEL-TYPE-EAN13");
        // The first scan adds one line and shows the amount due to customers in a toast.
        AppDriver.waitFor(() -> lines.getChildCount() == 1);
        // Due to customers: said when it arrives, and marked on its line.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.Commandes_due_products, 2, "IBUPROFENE 400MG CPR 30")));
        scan(DATAMATRIX, "LABEL-TYPE-DATAMATRIX");
        scan(IBUPROFENE, "LABEL-TYPE-EAN13");
        // Ibuprofen scanned twice gives one line with quantity 2, and the paracetamol datamatrix a
        // second line, so two lines in all.
        AppDriver.waitFor(() -> lines.getChildCount() == 2 && "2".equals(text(row(lines, IBUPROFENE), R.id.order_quantity)));
        assertTrue(AppDriver.visibleTexts(row(lines, IBUPROFENE)).containsAll(List.of("IBUPROFENE 400MG CPR 30", "Dû : 2")));
        // The datamatrix scan is kept with its details.
        final View paracetamol = row(lines, PARACETAMOL);
        assertEquals("PARACETAMOL 1000MG CPR 8", text(paracetamol, R.id.designation));
        // Only a line filled by a datamatrix scan has this image, which opens its details sheet.
        paracetamol.findViewById(R.id.datamatrix_image).performClick();
        final View details = sheet(activity, DetailDatamatrixBottomSheet.class);
        AppDriver.waitFor(() -> AppDriver.visibleTexts(details).containsAll(List.of(PARACETAMOL, "SN0001", "LOT42", "31/12/2027")));
        details.findViewById(R.id.close).performClick();

        // Sending brings back the orders list and a success toast; orders 4101 and 4103 are no
        // longer open, leaving 4102.
        activity.findViewById(R.id.transmit).performClick();
        waitForScreen(OrderReceiptFragment.class);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.Commandes_transmit_success)));
        // The server recorded it: its orders are no longer open, the stock grew.
        final RecyclerView left = activity.findViewById(R.id.recycler_view_provider);
        AppDriver.waitFor(() -> texts(left, R.id.provider_num).equals(List.of("4102")));
        final State.Receipt receipt = server.state().receipts().get(0);
        assertEquals(Set.of(4101, 4103), Set.copyOf(receipt.numCommandes));
        // Quantities are counted per code: two ibuprofen scans and one paracetamol scan.
        assertEquals(Map.of(IBUPROFENE, 2, PARACETAMOL, 1), receipt.quantites);
        assertEquals(List.of(DATAMATRIX), receipt.datamatrix);
        assertEquals(14, server.state().productByCode(IBUPROFENE).stocks.get(0).stock);
        assertEquals(25, server.state().productByCode(PARACETAMOL).stocks.get(0).stock);

        // The history lists it; its preview shows its orders and lines.
        shadowOf(activity).clickMenuItem(R.id.histo_order_receipt);
        waitForScreen(OrderReceiptHistoFragment.class);
        final RecyclerView history = activity.findViewById(R.id.recycler_view_histo);
        AppDriver.waitFor(() -> history.getChildCount() == 1);
        history.getChildAt(0).performClick();
        waitForScreen(OrderReceiptPreviewHistoFragment.class);
        final RecyclerView previewOrders = activity.findViewById(R.id.recycler_preview_histo_order);
        final RecyclerView previewLines = activity.findViewById(R.id.recycler_preview_histo_detail);
        AppDriver.waitFor(() -> previewLines.getChildCount() == 2);
        assertEquals(Set.of("(4101)", "(4103)"), Set.copyOf(AppDriver.visibleTexts(previewOrders)));
        // A preview row shows the code, the designation and the quantity, in that order.
        assertEquals(List.of(IBUPROFENE, "IBUPROFENE 400MG CPR 30", "2"), AppDriver.visibleTexts(row(previewLines, IBUPROFENE)));
        assertEquals(View.VISIBLE, row(previewLines, PARACETAMOL).findViewById(R.id.datamatrix_image).getVisibility());
    }

    @Test
    public void theSheetsSortTheOrdersAndFilterThemByType() {
        final OrderReceiptActivity activity = openTile();
        final RecyclerView orders = activity.findViewById(R.id.recycler_view_provider);
        AppDriver.waitFor(() -> texts(orders, R.id.provider_num).equals(List.of("4101", "4103", "4102")));

        // By supplier name, ascending.
        shadowOf(activity).clickMenuItem(R.id.sort_order_receipt);
        final View sort = sheet(activity, SortOrderReceiptBottomSheet.class);
        sort.findViewById(R.id.name).performClick();
        sort.findViewById(R.id.ascending).performClick();
        // Name and ascending are chosen first, then applied by the sort_order button.
        sort.findViewById(R.id.sort_order).performClick();
        AppDriver.waitFor(() -> texts(orders, R.id.provider_name)
                .equals(List.of("Alliance Healthcare", "Laboratoires Alpha", "OCP Repartition")));

        // Wholesalers off: only the laboratory's order; both types off cannot be applied.
        shadowOf(activity).clickMenuItem(R.id.filtre_order_receipt);
        final View filter = sheet(activity, FilterOrderReceiptBottomSheet.class);
        // Unchecking both types disables apply; checking suppliers again enables it and keeps only
        // order 4102.
        filter.findViewById(R.id.check_splitters).performClick();
        filter.findViewById(R.id.check_suppliers).performClick();
        assertFalse(filter.findViewById(R.id.button_supplier).isEnabled());
        filter.findViewById(R.id.check_suppliers).performClick();
        filter.findViewById(R.id.button_supplier).performClick();
        AppDriver.waitFor(() -> texts(orders, R.id.provider_num).equals(List.of("4102")));
    }

    @Test
    public void anInterruptedReceiptIsRestoredFromTheLocalBackup() {
        OrderReceiptActivity activity = openTile();
        final RecyclerView orders = activity.findViewById(R.id.recycler_view_provider);
        AppDriver.waitFor(() -> orders.getChildCount() == 3);
        row(orders, "4102").performClick();
        activity.findViewById(R.id.order_receipt_button).performClick();
        waitForScreen(OrderReceiptDetailFragment.class);
        final RecyclerView lines = activity.findViewById(R.id.recycler_view_detail);
        scan(IBUPROFENE, "LABEL-TYPE-EAN13");
        scan(DATAMATRIX, "LABEL-TYPE-DATAMATRIX");
        AppDriver.waitFor(() -> lines.getChildCount() == 2);
        // Destroying the tile without sending keeps the receipt in the local backup read on the
        // next opening.
        tile.pause().stop().destroy();

        // Opened again: the receipt comes back from the local backup, with its order.
        activity = openTile();
        waitForScreen(OrderReceiptDetailFragment.class);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.Commandes_load)));
        assertEquals(activity.getString(R.string.Commandes_reception_selection), text(activity, R.id.receipt_type));
        final RecyclerView restored = activity.findViewById(R.id.recycler_view_detail);
        AppDriver.waitFor(() -> restored.getChildCount() == 2);
        // The backup gives back the single ibuprofen scan with quantity 1 and its amount due.
        assertTrue(AppDriver.visibleTexts(row(restored, IBUPROFENE)).containsAll(List.of("IBUPROFENE 400MG CPR 30", "1", "Dû : 2")));
        assertEquals(View.VISIBLE, row(restored, PARACETAMOL).findViewById(R.id.datamatrix_image).getVisibility());

        activity.findViewById(R.id.transmit).performClick();
        waitForScreen(OrderReceiptFragment.class);
        final State.Receipt receipt = server.state().receipts().get(0);
        // The restored receipt keeps its chosen order and is sent with the quantities scanned
        // before.
        assertEquals(List.of(4102), receipt.numCommandes);
        assertEquals(Map.of(IBUPROFENE, 1, PARACETAMOL, 1), receipt.quantites);
    }

    @Test
    public void anUnknownCodeIsNamedUnknownAndARefusedReceiptIsKept() {
        final OrderReceiptActivity activity = openTile();
        final RecyclerView orders = activity.findViewById(R.id.recycler_view_provider);
        AppDriver.waitFor(() -> orders.getChildCount() == 3);
        // Nothing chosen: a free receipt.
        activity.findViewById(R.id.order_receipt_button).performClick();
        waitForScreen(OrderReceiptDetailFragment.class);
        assertEquals(activity.getString(R.string.Commandes_reception_free), text(activity, R.id.receipt_type));

        final RecyclerView lines = activity.findViewById(R.id.recycler_view_detail);
        // A line added by hand before the scan: the code typed into it goes to the scanned line.
        activity.findViewById(R.id.add).performClick();
        AppDriver.idle();
        scan("3400939999999", "LABEL-TYPE-EAN13");
        AppDriver.waitFor(() -> lines.getChildCount() == 2);
        // Position 0 is the line added by hand; typing the scanned code into it merges it into the
        // scanned line, leaving one line with quantity 2.
        AppDriver.typeAndDone(lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.code), "3400939999999");
        AppDriver.waitFor(() -> lines.getChildCount() == 1);
        assertEquals("2", text(lines.getChildAt(0), R.id.order_quantity));
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.product_information_http_service_not_found)));
        // The server does not know the code, so a toast says so and the line shows the unknown
        // product text.
        assertEquals(activity.getString(R.string.global_unknown_product), text(lines.getChildAt(0), R.id.designation));

        // The server refuses a product it does not know: the receipt stays on screen and in the backup.
        activity.findViewById(R.id.transmit).performClick();
        // The refused sending keeps the detail screen, records no receipt, leaves all three orders
        // open and keeps the line in the backup.
        AppDriver.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.Commandes_transmit_error)));
        assertTrue(tile.get().getCurrentFragment() instanceof OrderReceiptDetailFragment);
        assertTrue(server.state().receipts().isEmpty());
        assertEquals(3, server.state().supplierOrders().stream().filter(o -> !o.recue).count());
        assertEquals("3400939999999", DatabaseController.getBackup().getDetailList().get(0).getCode());
    }

    /** Taps the tile, logs in when the login screen opens, and starts the tile's screen. */
    private OrderReceiptActivity openTile() {
        home.findViewById(R.id.recep_comm_frame_layout).performClick();
        Intent next = AppDriver.awaitStartedIntent();
        // The started screen is told apart by its class name: the login screen first when nobody
        // is logged in, otherwise the tile itself.
        if (next.getComponent().getClassName().equals(OperateursActivity.class.getName())) {
            AppDriver.logIn(AppDriver.openLogin(next), "AB", "1234");
            next = AppDriver.awaitStartedIntent();
        }
        // setup takes the activity through creation, start and resume with the intent the home
        // screen asked for.
        tile = Robolectric.buildActivity(OrderReceiptActivity.class, next).setup();
        AppDriver.idle();
        return tile.get();
    }

    private void waitForScreen(Class<? extends Fragment> screen) {
        AppDriver.waitFor(() -> screen.isInstance(tile.get().getCurrentFragment()));
    }

    /** The Zebra scanner reads a code (DataWedge's broadcast). */
    private static void scan(String code, String labelType) {
        // DataWedge's extras carry the code and its label type in a broadcast with the tile's
        // scanner action.
        AppDriver.app().sendBroadcast(new Intent("com.obnorio.pdapharmagest.scanner.zebra.ACTION")
                .putExtra("com.symbol.datawedge.data_string", code)
                .putExtra("com.symbol.datawedge.label_type", labelType));
        AppDriver.idle();
    }

    /** The view of the bottom sheet of that class, once shown. */
    private static View sheet(Activity activity, Class<? extends DialogFragment> type) {
        final View[] view = {null};
        AppDriver.waitFor(() -> {
            for (Fragment f : ((OrderReceiptActivity) activity).getSupportFragmentManager().getFragments()) {
                // A sheet counts only once its view exists and its dialog is showing; if several
                // match, the last one found is returned.
                if (type.isInstance(f) && f.getView() != null && ((DialogFragment) f).getDialog().isShowing()) {
                    view[0] = f.getView();
                }
            }
            return view[0] != null;
        });
        return view[0];
    }

    /** The shown row of a list holding that text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure lists every text shown in the list so a missing row can be diagnosed.
        throw new AssertionError("no row shows " + text + " in " + AppDriver.visibleTexts(list));
    }

    /** The text of the view of that id in each shown row, in order. */
    private static List<String> texts(ViewGroup list, int id) {
        final List<String> texts = new ArrayList<>();
        // Only laid-out children are read, so rows scrolled out of the window are not in the
        // result.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    private static String text(View parent, int id) {
        final TextView view = parent.findViewById(id);
        // A row without the id fails here with an assertion instead of a NullPointerException.
        assertNotNull(view);
        return view.getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searching from the decor view covers the activity's whole window, fragments included.
        return text(activity.getWindow().getDecorView(), id);
    }
}
