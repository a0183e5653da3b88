/*
 * Drives the stock info tile end to end against a local BackendServer: each test logs in from the
 * home screen, looks up a product code, then reads or edits the per-zone rows and checks both the
 * screen and the server's State. Row edits go through the private helpers: type focuses a row
 * field and presses Done, answer clicks a button of the latest AlertDialog, and change chains the
 * two and waits for the app's OK or KO toast. lookUp must run before any row helper, since field
 * and row read view holders that exist only once the list is bound.
 */
package com.obnorio.pdapharmagest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import backend.State;

/** Stock info tile: the stock of a product per zone, and changes of a zone's stock, minimum and maximum. */
@RunWith(RobolectricTestRunner.class)
public class InfoStockTest {
    /**
     * Ids of the three editable fields inside one list row; the row helpers look them up in a
     * row's item view, not in the activity.
     */
    private static final int STOCK = R.id.list_item_info_stock_stock_et;
    private static final int MIN = R.id.list_item_info_stock_stock_mini_et;
    private static final int MAX = R.id.list_item_info_stock_stock_maxi_et;

    /**
     * A fresh server per test, so State's stored stocks and recorded changes start from the same
     * seed in every test.
     */
    private BackendServer server;
    private Activity home;

    @Before
    public void startOnTheHomeScreen() {
        // Port 0 lets the server take a free port; its address is handed to the app through the
        // home screen.
        server = BackendServer.start(0);
        home = AppDriver.home(server.address());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aTypedCodeListsTheStockPerZoneAndChangesAreKept() {
        // Login as AB is accepted for stock changes, unlike CD in aChangeTheServerRefusesIsUndone.
        final Activity screen = AppDriver.openTileWithLogin(home, R.id.info_stock_frame_layout, "AB", "1234");
        assertTrue(screen instanceof InfoStockActivity);
        lookUp(screen, "3400930000014");
        assertEquals("PARACETAMOL 1000MG CPR 8", text(screen, R.id.nom_du_produit_text_view));
        // Each row reads depot, zone, stock, minimum, maximum; the total below sums the stock
        // column, 24 + 60 = 84.
        assertEquals(List.of("Officine", "Comptoir", "24", "10", "40"), row(screen, 0));
        assertEquals(List.of("Officine", "Reserve", "60", "20", "100"), row(screen, 1));
        assertEquals("84", text(screen, R.id.stock_total_text_view));

        // After the Comptoir stock goes from 24 to 30 the total becomes 30 + 60 = 90.
        change(screen, 0, STOCK, "30", DialogInterface.BUTTON_POSITIVE, "OK");
        assertEquals("90", text(screen, R.id.stock_total_text_view));
        final State.StockChange sent = server.state().stockChanges().get(0);
        // The recorded change carries the row's geo id, the typed stock and the logged-in
        // operator; ints are boxed so the lists compare by value.
        assertEquals(List.of(5001, 30, 1), List.of(sent.idProduitGeo, sent.stock, sent.operateur));
        change(screen, 1, MIN, "25", DialogInterface.BUTTON_POSITIVE, "OK");
        change(screen, 1, MAX, "120", DialogInterface.BUTTON_POSITIVE, "OK");

        // A new look-up shows what the server kept.
        AppDriver.scan("3400930000021");
        // The IBU scan comes first so the second PARA look-up reloads the rows from the server
        // rather than showing what the screen already holds.
        AppDriver.waitFor(() -> "IBUPROFENE 400MG CPR 30".equals(text(screen, R.id.nom_du_produit_text_view)));
        lookUp(screen, "3400930000014");
        assertEquals(List.of("Officine", "Comptoir", "30", "10", "40"), row(screen, 0));
        assertEquals(List.of("Officine", "Reserve", "60", "25", "120"), row(screen, 1));
    }

    @Test
    public void valuesTheScreenRefusesAreNotSent() {
        final Activity screen = AppDriver.openTileWithLogin(home, R.id.info_stock_frame_layout, "AB", "1234");
        lookUp(screen, "3400930000014");
        // The dialog present before the refused inputs; assertSame later proves no confirmation
        // dialog opened for them.
        final Dialog before = ShadowDialog.getLatestDialog();

        type(screen, 0, STOCK, "");
        assertEquals(screen.getString(R.string.msg_quantite_absente), ShadowToast.getTextOfLatestToast());
        type(screen, 0, STOCK, "1234567");
        assertEquals(screen.getString(R.string.msg_quantite_long), ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        // A maximum below the minimum is refused and the row takes its stored values back.
        type(screen, 0, MAX, "5");
        // A maximum of 5 falls below the row's minimum of 10, so instead of a confirmation the
        // screen shows this refusal.
        final AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.stock_information_activity_stock_min_max_checked),
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("Officine", "Comptoir", "24", "10", "40"), row(screen, 0));

        // Answering no to the confirmation restores the value too.
        type(screen, 0, STOCK, "25");
        // Declining the confirmation must put back the stored 24, not keep the typed 25.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("24", field(screen, 0, STOCK).getText().toString());

        // A minimum left emptied does not stop a change of the maximum from being asked.
        type(screen, 1, MIN, "");
        // The minimum of row 1 was emptied just before; the maximum edit must still raise its
        // confirmation, which is then declined.
        type(screen, 1, MAX, "90");
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("Officine", "Reserve", "60", "20", "100"), row(screen, 1));

        // Geo id 5001 is the Comptoir row; none of the inputs above reached the server, so its
        // seed values and an empty change list remain.
        final State.GeoStock stored = server.state().geoStock(5001);
        assertEquals(List.of(24, 10, 40), List.of(stored.stock, stored.stockMini, stored.stockMaxi));
        assertTrue(server.state().stockChanges().isEmpty());
    }

    @Test
    public void aComputedMinimumIsReadOnlyAndIsReloadedAfterANewMaximum() {
        final Activity screen = AppDriver.openTileWithLogin(home, R.id.info_stock_frame_layout, "AB", "1234");
        lookUp(screen, "3400930000038");
        assertEquals(List.of("Officine", "Robot", "7", "4", "15"), row(screen, 0));
        // This product's minimum is computed by the server, so the field cannot take focus and
        // cannot be typed into.
        assertFalse(field(screen, 0, MIN).isFocusable());

        change(screen, 0, MAX, "20", DialogInterface.BUTTON_POSITIVE, "OK");
        // The server computed the new minimum; the row is read again.
        AppDriver.waitFor(() -> "10".equals(field(screen, 0, MIN).getText().toString()));
        // The row now shows the minimum returned by the server, 10, next to the new maximum 20.
        assertEquals(List.of("Officine", "Robot", "7", "10", "20"), row(screen, 0));
    }

    @Test
    public void aChangeTheServerRefusesIsUndone() {
        // CD may open the tile but has no right to change stocks.
        final Activity screen = AppDriver.openTileWithLogin(home, R.id.info_stock_frame_layout, "CD", "5678");
        // The server answers KO for CD, so the typed 30 must be rolled back in the field, the
        // total and the server's state.
        lookUp(screen, "3400930000014");

        change(screen, 0, STOCK, "30", DialogInterface.BUTTON_POSITIVE, "KO");
        assertEquals("24", field(screen, 0, STOCK).getText().toString());
        assertEquals("84", text(screen, R.id.stock_total_text_view));
        assertEquals(24, server.state().geoStock(5001).stock);
    }

    @Test
    public void anUnknownCodeIsNotFoundAndAProductOutsideStockManagementIsFlagged() {
        final Activity screen = AppDriver.openTileWithLogin(home, R.id.info_stock_frame_layout, "AB", "1234");
        // typeAndDone is used directly instead of lookUp, whose wait would never end because an
        // unknown code lists no rows.
        AppDriver.typeAndDone(screen.findViewById(R.id.product_code_edit_text), "3400930099999");
        AppDriver.waitFor(() -> screen.getString(R.string.product_information_http_service_not_found)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(screen, R.id.nom_du_produit_text_view));

        lookUp(screen, "3400930000052");
        // The product is outside stock management: the screen warns with a toast but still lists
        // its rows.
        assertEquals(screen.getString(R.string.product_not_in_gs), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Officine", "Comptoir", "5", "2", "10"), row(screen, 0));
    }

    /** Types the code in the screen's code field, as the keyboard would, and waits for its stock list. */
    private static void lookUp(Activity screen, String code) {
        // Presses Done on the code field; the wait then polls until the list has an adapter, at
        // least one item and a bound first holder, and the code field still shows the code.
        AppDriver.typeAndDone(screen.findViewById(R.id.product_code_edit_text), code);
        AppDriver.waitFor(() -> {
            final RecyclerView list = screen.findViewById(R.id.info_stock_recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                    && list.findViewHolderForAdapterPosition(0) != null
                    && code.equals(text(screen, R.id.product_code_edit_text));
        });
    }

    private static String text(Activity screen, int id) {
        // Reads a TextView of the activity itself, such as the product name or the total.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static EditText field(Activity screen, int row, int id) {
        final RecyclerView list = screen.findViewById(R.id.info_stock_recycler_view);
        // Returns null-safe only after lookUp: findViewHolderForAdapterPosition gives null for a
        // row that is not bound.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    /** Depot, zone, stock, minimum and maximum of a row as shown. */
    private static List<String> row(Activity screen, int row) {
        final RecyclerView list = screen.findViewById(R.id.info_stock_recycler_view);
        // visibleTexts collects the item view's shown texts in order, giving a five-item list per
        // row.
        return AppDriver.visibleTexts(list.findViewHolderForAdapterPosition(row).itemView);
    }

    /** Puts the cursor in a row's field, types the value and presses Done. */
    private static void type(Activity screen, int row, int id, String value) {
        // Focus comes before typing so the row's field is the one the screen treats as being
        // edited.
        final EditText field = field(screen, row, id);
        field.requestFocus();
        AppDriver.typeAndDone(field, value);
    }

    /**
     * Clicks a button of the most recent dialog, then idles so the click's work and any request it
     * starts can run.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        AppDriver.idle();
    }

    /** Types a value, answers the confirmation and waits for the app's OK or KO toast. */
    private static void change(Activity screen, int row, int id, String value, int button, String toast) {
        // Resetting toasts first keeps an OK left by an earlier change from satisfying this wait
        // before the new answer arrives.
        type(screen, row, id, value);
        ShadowToast.reset();
        answer(button);
        AppDriver.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }
}
