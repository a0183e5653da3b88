package com.obnorio.pdapharmagest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.tiles.officentral.PickingActivity;
import com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.ProductsRequestsAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.picking.dialogs.FiltersPickingsBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.picking.dialogs.FiltersProductsBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.picking.dialogs.SortsPickingsBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.picking.fragments.PickingsRequestsFragment;
import com.obnorio.pdapharmagest.tiles.officentral.picking.fragments.ProductsDistributionFragment;
import com.obnorio.pdapharmagest.tiles.officentral.picking.fragments.ProductsRequestsFragment;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductRequest;
import com.obnorio.pdapharmagest.tiles.officentral.picking.services.PickingUpdater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import backend.BackendServer;
import backend.State;

/**
 * Picking tile: other pharmacies' requests for this pharmacy's products, chosen, picked per depot
 * and answered through the central relay; the home badge follows the relay's list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi", shadows = NestedMainLoop.class)
public class PickingTest {
    private static final String PARA = "3400930000014", IBU = "3400930000021", SERUM = "3400930000045";
    private static final String GARE = "Pharmacie de la Gare (n° 702)", CENTRE_703 = "Pharmacie du Centre (n° 703)",
            CENTRE_701 = "Pharmacie du Centre (n° 701)";

    private BackendServer server;
    private Activity home;

    @Before
    public void startServer() throws ReflectiveOperationException {
        NestedMainLoop.shadeMainQueue(true);
        server = BackendServer.start(0);
    }

    @After
    public void stopServer() throws ReflectiveOperationException {
        server.stop();
        NestedMainLoop.shadeMainQueue(false);
    }

    @Test
    public void chosenRequestsArePickedPerDepotAndAnswered() {
        reserveInADepotOfItsOwn();
        home();
        assertEquals("3", text(home, R.id.nbr_picking));
        final PickingActivity screen = open("AB");
        assertShown(List.of(GARE, CENTRE_703, CENTRE_701), screen, R.id.requests, R.id.item);
        // Opening the chosen request takes it on this PDA and lists its products.
        openRequests(screen, CENTRE_701);
        assertEquals(1, server.state().pickingRequest(701).etat);
        assertShown(List.of("IBUPROFENE 400MG CPR 30", "PARACETAMOL 1000MG CPR 8"), screen, R.id.products, R.id.product_name);

        // A scanned product opens checked, one box taken from the first depot; two typed for the
        // other depot, then each scan takes one more, the last of the six requested validates it.
        AppDriver.scan(PARA);
        AppDriver.waitFor(() -> current(screen) instanceof ProductsDistributionFragment);
        assertEquals("1", text(screen, R.id.total_accepted));
        AppDriver.typeAndDone(depot(screen, 1), "2");
        assertEquals("3", text(screen, R.id.total_accepted));
        for (int i = 0; i < 3; i++) AppDriver.scan(PARA);
        AppDriver.waitFor(() -> current(screen) instanceof ProductsRequestsFragment);
        assertEquals("1 / 2 traité(s)", text(screen, R.id.products_processed_count));

        // A product chosen in the list: one of the two requested typed for the depot, the rest cancelled.
        row(screen.findViewById(R.id.products), "IBUPROFENE").performClick();
        AppDriver.waitFor(() -> current(screen) instanceof ProductsDistributionFragment);
        AppDriver.typeAndDone(depot(screen, 0), "1");
        assertEquals("1", text(screen, R.id.total_accepted));
        assertEquals(List.of(screen.getString(R.string.officentral_product_distribution_remainder_dialog_message)),
                NestedMainLoop.answering(() -> screen.findViewById(R.id.valid).performClick(), DialogInterface.BUTTON_NEGATIVE));
        AppDriver.waitFor(() -> current(screen) instanceof ProductsRequestsFragment);
        assertEquals("2 / 2 traité(s)", text(screen, R.id.products_processed_count));

        assertEquals(screen.getString(R.string.officentral_products_requests_validation), validate(screen));
        backToRequests(screen);
        assertEquals(screen.getString(R.string.officentral_products_requests_success), ShadowToast.getTextOfLatestToast());
        assertShown(List.of(GARE, CENTRE_703), screen, R.id.requests, R.id.item);
        assertEquals("2", text(home, R.id.nbr_picking));
        final State.PickingAnswer answer = server.state().picking().answers.get(0);
        assertEquals(701, answer.idReass);
        assertEquals("1001 6/6 '' {Officine=4, Entrepot=2}, 1002 1/2 'A' {Officine=1}", lines(answer));
    }

    @Test
    public void aStockCorrectedOnTheServerAndAKeptRemainderLeaveTheRequestOpen() {
        home();
        final PickingActivity screen = open("AB");
        openRequests(screen, CENTRE_701);
        row(screen.findViewById(R.id.products), "IBUPROFENE").performClick();
        AppDriver.waitFor(() -> current(screen) instanceof ProductsDistributionFragment);

        // A stock too long to be a number is refused: the field gets the stock back.
        screen.findViewById(R.id.modify_stock).performClick();
        AppDriver.typeAndDone(screen.findViewById(R.id.stock), "99999999999");
        assertEquals("12", text(screen, R.id.stock));

        // The shelf holds one box, not twelve: the stock is corrected on the server once confirmed.
        screen.findViewById(R.id.modify_stock).performClick();
        final List<String> asked = new ArrayList<>(
                NestedMainLoop.answering(() -> AppDriver.typeAndDone(screen.findViewById(R.id.stock), "1"), DialogInterface.BUTTON_POSITIVE));
        AppDriver.waitFor(() -> screen.getString(R.string.officentral_product_distribution_stock_updated).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.state().geoStock(5003).stock);

        // Picking the whole stock asks before going on, then whether the missing box stays owed.
        AppDriver.scan(IBU);
        asked.addAll(NestedMainLoop.answering(() -> screen.findViewById(R.id.valid).performClick(),
                DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_POSITIVE));
        assertEquals(List.of(screen.getString(R.string.officentral_product_distribution_confirm_stock_update, 1),
                screen.getString(R.string.officentral_product_distribution_maxi_stock_achieved),
                screen.getString(R.string.officentral_product_distribution_remainder_dialog_message)), asked);
        AppDriver.waitFor(() -> current(screen) instanceof ProductsRequestsFragment);

        // Validated with the paracetamol untreated: the request stays listed with what is still owed,
        // and is released from this PDA.
        assertEquals(screen.getString(R.string.officentral_products_requests_validation_not_all), validate(screen));
        backToRequests(screen);
        assertShown(List.of(GARE, CENTRE_703, CENTRE_701), screen, R.id.requests, R.id.item);
        assertEquals("1002 1/2 'C' {Officine=1}", lines(server.state().picking().answers.get(0)));
        assertEquals("1001x6 1002x1", server.state().pickingRequest(701).lignes.stream().map(l -> l.idProduit + "x" + l.quantite)
                .collect(Collectors.joining(" ")));
        AppDriver.waitFor(() -> server.state().pickingRequest(701).etat == 0);
        assertEquals("3", text(home, R.id.nbr_picking));
    }

    @Test
    public void requestsAnsweredElsewhereAndStockChangesWithoutTheRightAreRefused() {
        home();
        final PickingActivity screen = open("CD");
        // Answered from another PDA after the list was shown: its products cannot be listed.
        answeredElsewhere(703);
        row(screen.findViewById(R.id.requests), CENTRE_703).performClick();
        screen.findViewById(R.id.view_requests).performClick();
        AppDriver.waitFor(() -> screen.getString(R.string.officentral_products_requests_error, 404).equals(ShadowToast.getTextOfLatestToast()));
        screen.onBackPressed();
        AppDriver.waitFor(() -> current(screen) instanceof PickingsRequestsFragment && count(screen, R.id.requests) == 2);

        openRequests(screen, GARE);
        AppDriver.scan(SERUM);
        AppDriver.waitFor(() -> current(screen) instanceof ProductsDistributionFragment);
        // This operator may not change stocks: the server refuses it.
        screen.findViewById(R.id.modify_stock).performClick();
        NestedMainLoop.answering(() -> AppDriver.typeAndDone(screen.findViewById(R.id.stock), "20"), DialogInterface.BUTTON_POSITIVE);
        AppDriver.waitFor(() -> screen.getString(R.string.officentral_product_distribution_error_stock_updated).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30, server.state().geoStock(5005).stock);
        NestedMainLoop.answering(() -> screen.findViewById(R.id.valid).performClick(), DialogInterface.BUTTON_NEGATIVE);
        AppDriver.waitFor(() -> current(screen) instanceof ProductsRequestsFragment);

        // Answered elsewhere while it was picked here: the response is refused and nothing is kept.
        answeredElsewhere(702);
        validate(screen);
        AppDriver.waitFor(() -> screen.getString(R.string.officentral_products_requests_error, 404).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(current(screen) instanceof ProductsRequestsFragment);
        assertTrue(server.state().picking().answers.isEmpty());
    }

    @Test
    public void requestsAndProductsAreSortedAndFiltered() {
        reserveInADepotOfItsOwn();
        home();
        final PickingActivity screen = open("AB");
        // By applicant, descending.
        shadowOf(screen).clickMenuItem(R.id.sorts);
        View sheet = sheet(screen, SortsPickingsBottomSheet.class);
        sheet.findViewById(R.id.applicant).performClick();
        sheet.findViewById(R.id.sort_pickings).performClick();
        AppDriver.idle();
        assertShown(List.of(CENTRE_703, CENTRE_701, GARE), screen, R.id.requests, R.id.item);

        // Filtered on one applicant, whose requests are then all selected; tapping the count drops the filter.
        shadowOf(screen).clickMenuItem(R.id.filters);
        sheet = sheet(screen, FiltersPickingsBottomSheet.class);
        ((ListView) sheet.findViewById(R.id.filters)).performItemClick(null, 0, 0);
        sheet.findViewById(R.id.filter_pickings).performClick();
        AppDriver.idle();
        assertShown(List.of(GARE), screen, R.id.requests, R.id.item);
        screen.findViewById(R.id.select_all_pickings).setPressed(true);
        screen.findViewById(R.id.select_all_pickings).performClick();
        screen.findViewById(R.id.select_all_pickings).setPressed(false);
        assertEquals("1 demande(s) sélectionnée(s)", text(screen, R.id.pickings_count));
        screen.findViewById(R.id.pickings_count).performClick();
        AppDriver.idle();
        assertShown(List.of(CENTRE_703, CENTRE_701, GARE), screen, R.id.requests, R.id.item);

        // The products of requests 702 and 701, by code; with all depots shown there is no sort by area.
        openRequests(screen, CENTRE_701);
        assertShown(List.of("IBUPROFENE 400MG CPR 30", "PARACETAMOL 1000MG CPR 8", "SERUM PHYSIOLOGIQUE 5ML UNIDOSES 40"),
                screen, R.id.products, R.id.product_name);
        shadowOf(screen).clickMenuItem(R.id.sorts);
        sheet = sheet(screen, SortsPickingsBottomSheet.class);
        assertFalse(sheet.findViewById(R.id.geographicals_areas).isEnabled());
        sheet.findViewById(R.id.products_codes).performClick();
        sheet.findViewById(R.id.sort_products).performClick();
        assertShown(List.of(PARA, IBU, SERUM), screen, R.id.products, R.id.product_code);

        // One depot chosen, then only its products stored in the reserve area.
        screen.findViewById(R.id.warehouses).performClick();
        AppDriver.idle();
        final AlertDialog depots = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Officine", depots.getListView().getAdapter().getItem(1));
        filtering(screen, () -> depots.getListView().performItemClick(null, 1, 1));
        assertEquals("Dépôt : Officine", text(screen, R.id.warehouses));
        assertShown(List.of(PARA, IBU, SERUM), screen, R.id.products, R.id.product_code);
        shadowOf(screen).clickMenuItem(R.id.filters);
        final View areasSheet = sheet(screen, FiltersProductsBottomSheet.class);
        final ListView areas = areasSheet.findViewById(R.id.filters);
        assertEquals("Comptoir Reserve", areas.getAdapter().getItem(0) + " " + areas.getAdapter().getItem(1));
        areas.performItemClick(null, 1, 1);
        filtering(screen, () -> areasSheet.findViewById(R.id.filter_products).performClick());
        assertShown(List.of(SERUM), screen, R.id.products, R.id.product_code);
    }

    @Test
    public void withoutRequestsTheTileIsDisabled() {
        server.state().pickingRequests().clear();
        home();
        assertFalse(home.findViewById(R.id.picking_frame_layout).isEnabled());
        assertEquals(View.GONE, home.findViewById(R.id.affichage_nbr_picking).getVisibility());
        assertEquals(R.drawable.picking_ko, shadowOf(home.findViewById(R.id.picking_frame_layout).getBackground()).getCreatedFromResId());
    }

    private void home() {
        home = AppDriver.home(server.address());
        AppDriver.waitFor(() -> PickingUpdater.pickingUpdater != null && PickingUpdater.pickingUpdater.isAvailable());
    }

    /** Taps the tile, logs in and waits for the requests. */
    private PickingActivity open(String operator) {
        home.findViewById(R.id.picking_frame_layout).performClick();
        final Activity login = AppDriver.openLogin();
        AppDriver.logIn(login, operator, "CD".equals(operator) ? "5678" : "1234");
        AppDriver.waitFor(login::isFinishing);
        final PickingActivity[] screen = {null};
        held(() -> screen[0] = (PickingActivity) AppDriver.start(AppDriver.nextStartedIntent()), () -> true);
        AppDriver.waitFor(() -> count(screen[0], R.id.requests) > 0);
        return screen[0];
    }

    /**
     * On a device the relay answers after the screen's first frame, which builds the options menu
     * the screens show their sorts and filters in: the server is held until the screen is shown
     * and has drawn.
     */
    private void held(Runnable action, BooleanSupplier shown) {
        synchronized (server.state()) {
            action.run();
            AppDriver.waitFor(shown);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Selects the requests (by their rows' texts), opens them and waits for their products' stocks. */
    private void openRequests(PickingActivity screen, String... requests) {
        for (String request : requests) row(screen.findViewById(R.id.requests), request).performClick();
        held(() -> screen.findViewById(R.id.view_requests).performClick(), () -> current(screen) instanceof ProductsRequestsFragment);
        AppDriver.waitFor(() -> count(screen, R.id.products) > 0 && screen.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
    }

    /** Taps the validation and confirms it; returns the question asked. */
    private static String validate(PickingActivity screen) {
        screen.findViewById(R.id.valid_requests).performClick();
        AppDriver.idle();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        final String question = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        return question;
    }

    /** Once the server has the response, the screen goes back to the requests, listed again. */
    private void backToRequests(PickingActivity screen) {
        final long end = System.currentTimeMillis() + 15000;
        while (!waitedFor(s -> !s.picking().answers.isEmpty())) {
            assertTrue("no response received", System.currentTimeMillis() < end);
        }
        held(() -> { }, () -> current(screen) instanceof PickingsRequestsFragment);
        AppDriver.waitFor(() -> count(screen, R.id.requests) > 0);
    }

    /** Checks the server's state without running the app; false after a short pause. */
    private boolean waitedFor(Predicate<State> condition) {
        synchronized (server.state()) {
            if (condition.test(server.state())) return true;
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return false;
    }

    /** The view of the bottom sheet shown, once laid out. */
    private static View sheet(PickingActivity screen, Class<? extends DialogFragment> sheet) {
        AppDriver.idle();
        final String tag = sheet == FiltersPickingsBottomSheet.class || sheet == FiltersProductsBottomSheet.class ? sheet.getName()
                : SortsPickingsBottomSheet.class.getName();
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    private static Fragment current(PickingActivity screen) {
        return screen.getCurrentFragment();
    }

    /** The paracetamol's reserve stock (60 boxes) sits in a depot of its own, "Entrepot". */
    private void reserveInADepotOfItsOwn() {
        server.state().geoStock(5002).depot = "Entrepot";
    }

    /** Another PDA answered the request: the relay no longer lists it. */
    private void answeredElsewhere(int id) {
        synchronized (server.state()) {
            server.state().pickingRequests().remove(server.state().pickingRequest(id));
        }
    }

    /** A depot's field of the product's distribution (its first request). */
    private static TextView depot(PickingActivity screen, int index) {
        final ViewGroup request = (ViewGroup) ((RecyclerView) screen.findViewById(R.id.distributions)).getChildAt(0);
        return ((RecyclerView) request.findViewById(R.id.picking_depot_item_recyler_view)).getChildAt(index).findViewById(R.id.accepted);
    }

    private static int count(PickingActivity screen, int list) {
        final RecyclerView view = screen.findViewById(list);
        return view == null || view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    /** The texts of a view in each row of a list, in order. */
    private static List<String> texts(PickingActivity screen, int list, int id) {
        final RecyclerView view = screen.findViewById(list);
        final List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) texts.add(((TextView) view.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    /** Runs the action and waits for the products list's filter (run on a thread of its own) to publish its result. */
    private static void filtering(PickingActivity screen, Runnable action) {
        final ProductsRequestsAdapter adapter = (ProductsRequestsAdapter) ((RecyclerView) screen.findViewById(R.id.products)).getAdapter();
        final List<ProductRequest> before = adapter.getItems();
        action.run();
        AppDriver.waitFor(() -> adapter.getItems() != before);
    }

    /** Waits for the list to show the texts (of the view of that id in each row), in order. */
    private static void assertShown(List<String> expected, PickingActivity screen, int list, int id) {
        try {
            AppDriver.waitFor(() -> expected.equals(texts(screen, list, id)));
        } catch (AssertionError e) {
            assertEquals(expected, texts(screen, list, id));
        }
    }

    /** The row of a list showing the text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.visibleTexts(list.getChildAt(i)).stream().anyMatch(t -> t.contains(text))) return list.getChildAt(i);
        }
        throw new AssertionError("no row showing " + text);
    }

    private static String lines(State.PickingAnswer answer) {
        return answer.lignes.stream().map(l -> l.idProduit + " " + l.quantiteLivree + "/" + l.quantiteDemandee + " '" + l.reliquat + "' " + l.depots)
                .collect(Collectors.joining(", "));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
