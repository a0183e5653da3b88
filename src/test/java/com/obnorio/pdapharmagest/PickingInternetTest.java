package com.obnorio.pdapharmagest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.tiles.officentral.PickingInternetActivity;
import com.obnorio.pdapharmagest.tiles.officentral.picking.services.PickingUpdater;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.dialogs.SortPickingInternetBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.dialogs.SortPickingInternetProductsBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.dialogs.SubstitutionBottomSheet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer;
import backend.State;

/**
 * Internet picking tile: waves of web orders listed and opened from the relay, their products
 * picked per depot (with a remainder or a substitute), the picking sent in pick and pack or pick
 * then pack, a picking paused and resumed, and the refusals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi", shadows = NestedMainLoop.class)
public class PickingInternetTest {
    private static final String PARA = "3400930000014", IBU = "3400930000021", AMOX = "3400930000038",
            SERUM = "3400930000045", CREME = "3400930000052";

    private BackendServer server;
    private Activity home;

    @Before
    public void startOnTheHomeScreen() throws ReflectiveOperationException {
        NestedMainLoop.shadeMainQueue(true);
        server = BackendServer.start(0);
        final List<String> modules = new ArrayList<>(server.state().modules());
        modules.add("PICKING_INTERNET");
        server.state().setModules(modules);
        home = AppDriver.home(server.address());
        AppDriver.waitFor(() -> PickingUpdater.pickingUpdater != null && PickingUpdater.pickingUpdater.isAvailable());
    }

    @After
    public void stopServer() throws ReflectiveOperationException {
        server.stop();
        NestedMainLoop.shadeMainQueue(false);
    }

    @Test
    public void wavesArePickedAndPackedPerOrderWithARemainderAndASubstitute() {
        final Activity screen = open();
        // The mode starts as pick then pack; its chip switches to pick and pack.
        assertEquals("Pick to Pack", text(screen, R.id.pick_and_pack));
        screen.findViewById(R.id.pick_and_pack).performClick();
        assertTrue(AppDriver.prefs().getBoolean("PICK_PACK", false));
        openWaves(screen, "Vague du matin", "Vague de midi");
        assertEquals("PDA AB", server.state().internetPickingWave(11).pda + " " + server.state().internetPickingWave(11).operateur);
        assertEquals(List.of("PARACETAMOL 1000MG CPR 8", "IBUPROFENE 400MG CPR 30", "SERUM PHYSIOLOGIQUE 5ML UNIDOSES 40",
                "CREME HYDRATANTE MAINS 50ML"), column(screen, R.id.products_picking_internet, R.id.product_name));
        assertEquals("Mode Pick and Pack 0 / 4 traité(s)", text(screen, R.id.detail_mode) + " " + text(screen, R.id.nb_treat_waves));

        // A scanned product opens certified, with one row per order; each takes from a depot what it asks.
        AppDriver.scan(PARA);
        assertEquals(R.drawable.like, shadowOf(((ImageView) screen.findViewById(R.id.selected_by_scan)).getDrawable()).getCreatedFromResId());
        assertEquals(List.of("Commande n° WEB-5501", "Commande n° WEB-5502"), column(screen, R.id.detail_recycler_view, R.id.order_name));
        caddie(screen, 0, 0);
        caddie(screen, 1, 1);
        validate(screen, "1 / 4 traité(s)");
        assertEquals("3", column(screen, R.id.products_picking_internet, R.id.accepted).get(0));
        // A product chosen in the list: 1 of the 2 creams is found, the rest stays missing.
        choose(screen, 3);
        AppDriver.typeAndDone(depotRow(screen, 0, 0).findViewById(R.id.to_give), "1");
        validate(screen, "2 / 4 traité(s)");
        // 2 of the 3 serums are found, and a substitute from the depot makes up the third.
        choose(screen, 2);
        AppDriver.typeAndDone(depotRow(screen, 0, 0).findViewById(R.id.to_give), "2");
        screen.findViewById(R.id.substitution).performClick();
        AppDriver.idle();
        final View sheet = sheet(screen, SubstitutionBottomSheet.class);
        final AutoCompleteTextView depots = sheet.findViewById(R.id.auto_complete);
        final ListView dropDown = new ListView(screen);
        dropDown.setAdapter(depots.getAdapter());
        depots.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        AppDriver.scan(AMOX);
        assertEquals(AMOX, text(sheet, R.id.product_scanned));
        assertEquals("Reste : 1", AppDriver.visibleTexts(sheet.findViewById(R.id.sub_recycler_view)).get(1));
        ((RecyclerView) sheet.findViewById(R.id.sub_recycler_view)).getChildAt(0).findViewById(R.id.recycler_view_depot)
                .findViewById(R.id.caddie).performClick();
        sheet.findViewById(R.id.valid).performClick();
        AppDriver.idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pastille).getVisibility());
        validate(screen, "3 / 4 traité(s)");
        choose(screen, 1);
        caddie(screen, 0, 0);
        validate(screen, "4 / 4 traité(s)");

        screen.findViewById(R.id.valid_requests).performClick();
        AppDriver.waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.pickings_internet_transmit_data), ShadowToast.getTextOfLatestToast());
        final State.InternetPicking picking = server.state().internetPickings().get(0);
        assertEquals("PDA 1 [11, 12]", picking.pda + " " + picking.traitement + " " + picking.vagues);
        assertEquals("11/5501 " + PARA + " 2 {1=2, 2=0} 0, 11/5501 " + IBU + " 1 {1=1} 0, 11/5502 " + PARA + " 1 {1=0, 2=1} 0, "
                        + "12/5503 " + SERUM + " 2 {1=2, 2=0} S " + AMOX + "x1, 12/5503 " + CREME + " 1 {1=1} M",
                picked(picking));
        // The picked waves leave the list.
        assertEquals(List.of("Vague du soir"), column(reopen(), R.id.recycler_view_picking_internet, R.id.item));
    }

    @Test
    public void aPickThenPackIsPausedResumedAndSentPerProduct() {
        Activity screen = open();
        openWaves(screen, "Vague de midi", "Vague du soir");
        assertEquals("Mode Pick to Pack", text(screen, R.id.detail_mode));
        choose(screen, 0);
        // Pick then pack: one row for the product, no order number.
        assertEquals(List.of("Qté totale : 3"), column(screen, R.id.detail_recycler_view, R.id.qte_count));
        caddie(screen, 0, 0);
        validate(screen, "1 / 3 traité(s)");
        screen.findViewById(R.id.pause_requests).performClick();
        assertTrue(screen.isFinishing());

        // The waves stay opened on this handheld, still listed there, and the list offers the paused picking.
        screen = reopen();
        assertEquals("PDA", server.state().internetPickingWave(12).pda);
        assertEquals(List.of("Vague du matin", "Vague de midi", "Vague du soir"), column(screen, R.id.recycler_view_picking_internet, R.id.item));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pause_text).getVisibility());
        screen.findViewById(R.id.pause_text).performClick();
        AppDriver.idle();
        assertEquals("1 / 3 traité(s)", text(screen, R.id.nb_treat_waves));
        assertEquals("3", column(screen, R.id.products_picking_internet, R.id.accepted).get(0));
        // The products sorted by name.
        screen.findViewById(R.id.sorts_product).performClick();
        AppDriver.idle();
        final View sort = sheet(screen, SortPickingInternetProductsBottomSheet.class);
        ((RadioGroup) sort.findViewById(R.id.sorts)).check(R.id.aplha);
        sort.findViewById(R.id.sort_pickings).performClick();
        AppDriver.idle();
        assertEquals(List.of(AMOX, CREME, SERUM), column(screen, R.id.products_picking_internet, R.id.product_code));
        choose(screen, 0);
        caddie(screen, 0, 0);
        validate(screen, "2 / 3 traité(s)");
        choose(screen, 1);
        caddie(screen, 0, 0);
        validate(screen, "3 / 3 traité(s)");
        screen.findViewById(R.id.valid_requests).performClick();
        AppDriver.waitFor(screen::isFinishing);
        final State.InternetPicking picking = server.state().internetPickings().get(0);
        assertEquals("2 [12, 13]", picking.traitement + " " + picking.vagues);
        assertEquals("null/null " + SERUM + " 3 {1=3, 2=0} 0, null/null " + CREME + " 2 {1=2} 0, null/null " + AMOX + " 2 {3=2} 0",
                picked(picking));
        assertEquals(2, (int) server.state().internetPickingWave(13).traitement);
        // The paused copy was used up.
        assertEquals(View.INVISIBLE, reopen().findViewById(R.id.pause_text).getVisibility());
    }

    @Test
    public void wavesSortLeavingFreesThemAndRefusalsKeepThePicking() {
        Activity screen = open();
        // By number of boxes, descending.
        screen.findViewById(R.id.sorts_waves).performClick();
        AppDriver.idle();
        final View sort = sheet(screen, SortPickingInternetBottomSheet.class);
        ((RadioGroup) sort.findViewById(R.id.sorts)).check(R.id.qte_boite);
        sort.findViewById(R.id.ascending).performClick();
        sort.findViewById(R.id.sort_pickings).performClick();
        AppDriver.idle();
        assertEquals(List.of("Vague de midi", "Vague du matin", "Vague du soir"), column(screen, R.id.recycler_view_picking_internet, R.id.item));

        // Leaving the products of a wave before treating any frees the wave on the server.
        openWaves(screen, "Vague du soir");
        AppDriver.scan(PARA);
        assertEquals(screen.getString(R.string.pickings_internet_unknown_product), ShadowToast.getTextOfLatestToast());
        screen.onBackPressed();
        AppDriver.waitFor(() -> server.state().internetPickingWave(13).pda == null);
        assertEquals(3, ((RecyclerView) waitForWaves(screen)).getAdapter().getItemCount());

        // A product is checked by its scan; more than asked is refused.
        openWaves(screen, "Vague du soir");
        choose(screen, 0);
        AppDriver.scan(PARA);
        assertEquals(screen.getString(R.string.pickings_internet_not_same_product), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.dislike, shadowOf(((ImageView) screen.findViewById(R.id.selected_by_scan)).getDrawable()).getCreatedFromResId());
        AppDriver.typeAndDone(depotRow(screen, 0, 0).findViewById(R.id.to_give), "3");
        assertEquals(screen.getString(R.string.pickings_internet_impossible_to_sub), ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(depotRow(screen, 0, 0), R.id.to_give));
        caddie(screen, 0, 0);
        validate(screen, "1 / 1 traité(s)");
        // Leaving once a product is treated asks first: declined, the picking stays.
        assertEquals(List.of(screen.getString(R.string.officentral_product_distribution_back)),
                NestedMainLoop.answering(screen::onBackPressed, DialogInterface.BUTTON_NEGATIVE));
        assertEquals("1 / 1 traité(s)", text(screen, R.id.nb_treat_waves));

        // Meanwhile the wave was opened on another handheld: the picking is refused and kept.
        server.state().internetPickingWave(13).pda = "PDA-2";
        screen.findViewById(R.id.valid_requests).performClick();
        AppDriver.waitFor(() -> screen.getString(R.string.pickings_internet_transmit_data_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertTrue(server.state().internetPickings().isEmpty());
        assertNull(server.state().internetPickingWave(13).traitement);
    }

    @Test
    public void aProductOfSeveralOrdersAsksTheSameTotalEachTimeItIsViewed() {
        final Activity screen = open();
        openWaves(screen, "Vague du matin");
        // Pick then pack: the 2 + 1 paracetamols of the two orders make one row.
        choose(screen, 0);
        assertEquals(List.of("Qté totale : 3"), column(screen, R.id.detail_recycler_view, R.id.qte_count));
        screen.onBackPressed();
        AppDriver.idle();
        choose(screen, 0);
        assertEquals(List.of("Qté totale : 3"), column(screen, R.id.detail_recycler_view, R.id.qte_count));
    }

    @Test
    public void wavesThatCannotBeFetchedLeaveTheListOpen() {
        final Activity screen = open();
        // The relay stops answering: turning the device fetches the waves again, and that fails.
        server.stop();
        final Activity turned = AppDriver.turn(screen);
        AppDriver.waitFor(() -> ShadowLog.getLogsForTag("WaveListFragment").stream().anyMatch(l -> l.msg.equals("terminateService: ")));
        assertFalse(turned.isFinishing());
        // With no list, ticking "all waves" selects nothing.
        final View all = turned.findViewById(R.id.select_all_waves);
        all.setPressed(true);
        all.performClick();
        assertFalse(turned.isFinishing());
    }

    @Test
    public void aPausedPickingIsResumedWhenTheWavesCannotBeFetched() {
        final Activity screen = open();
        openWaves(screen, "Vague de midi", "Vague du soir");
        choose(screen, 0);
        caddie(screen, 0, 0);
        validate(screen, "1 / 3 traité(s)");
        screen.findViewById(R.id.pause_requests).performClick();
        final Activity list = reopen();
        server.stop();
        final Activity resumed = AppDriver.turn(list);
        AppDriver.waitFor(() -> ShadowLog.getLogsForTag("WaveListFragment").stream().anyMatch(l -> l.msg.equals("terminateService: ")));
        resumed.findViewById(R.id.pause_text).performClick();
        AppDriver.idle();
        assertEquals("1 / 3 traité(s)", text(resumed, R.id.nb_treat_waves));
    }

    /** Opens the tile as operator AB and waits for its waves. */
    private Activity open() {
        final Activity screen = AppDriver.openTileWithLogin(home, R.id.picking_internet_frame_layout, "AB", "1234");
        assertTrue(screen instanceof PickingInternetActivity);
        waitForWaves(screen);
        return screen;
    }

    /** Opens the tile again, the operator still logged in (the app checks the rights first). */
    private Activity reopen() {
        home.findViewById(R.id.picking_internet_frame_layout).performClick();
        final Activity screen = AppDriver.start(AppDriver.awaitStartedIntent());
        waitForWaves(screen);
        return screen;
    }

    private static View waitForWaves(Activity screen) {
        AppDriver.waitFor(() -> {
            final RecyclerView waves = screen.findViewById(R.id.recycler_view_picking_internet);
            return waves != null && waves.getAdapter() != null && waves.getChildCount() == waves.getAdapter().getItemCount();
        });
        return screen.findViewById(R.id.recycler_view_picking_internet);
    }

    /** Selects the waves by label, opens them and waits for their products. */
    private static void openWaves(Activity screen, String... labels) {
        final RecyclerView waves = screen.findViewById(R.id.recycler_view_picking_internet);
        for (String label : labels) {
            waves.getChildAt(column(screen, R.id.recycler_view_picking_internet, R.id.item).indexOf(label)).performClick();
            AppDriver.idle();
        }
        assertEquals(labels.length + " vague(s) sélectionnée(s)", text(screen, R.id.waves_count));
        screen.findViewById(R.id.open_requests_picking_internet).performClick();
        AppDriver.waitFor(() -> {
            final RecyclerView products = screen.findViewById(R.id.products_picking_internet);
            return products != null && products.getChildCount() > 0;
        });
    }

    /** Taps the product's row of the product list: its detail opens. */
    private static void choose(Activity screen, int row) {
        ((RecyclerView) screen.findViewById(R.id.products_picking_internet)).getChildAt(row).performClick();
        AppDriver.idle();
    }

    /** The row of a depot in an order row of the detail. */
    private static View depotRow(Activity screen, int order, int depot) {
        final View orderRow = ((RecyclerView) screen.findViewById(R.id.detail_recycler_view)).getChildAt(order);
        return ((RecyclerView) orderRow.findViewById(R.id.recycler_view_depot)).getChildAt(depot);
    }

    /** The depot's caddie: it takes there what the order still lacks. */
    private static void caddie(Activity screen, int order, int depot) {
        depotRow(screen, order, depot).findViewById(R.id.caddie).performClick();
        AppDriver.idle();
    }

    /** Validates the detail and waits for the product list with its count of products treated. */
    private static void validate(Activity screen, String treated) {
        screen.findViewById(R.id.valid).performClick();
        AppDriver.waitFor(() -> screen.findViewById(R.id.nb_treat_waves) != null && treated.equals(text(screen, R.id.nb_treat_waves)));
    }

    /** The view of the bottom sheet the screen shows (tagged with its class name). */
    private static View sheet(Activity screen, Class<?> sheet) {
        return ((AppCompatActivity) screen).getSupportFragmentManager().findFragmentByTag(sheet.getName()).requireView();
    }

    /** The texts of a view of every row of a list. */
    private static List<String> column(Activity screen, int list, int id) {
        final ViewGroup rows = screen.findViewById(list);
        final List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(text(rows.getChildAt(i), id));
        }
        return texts;
    }

    private static String picked(State.InternetPicking picking) {
        return picking.produits.stream().map(p -> p.vague + "/" + p.commande + " " + p.code + " " + p.livre + " " + p.livraisons
                + " " + p.reliquat + (p.substitut == null ? "" : " " + p.substitut + "x" + p.qteSubstituee)).collect(Collectors.joining(", "));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
