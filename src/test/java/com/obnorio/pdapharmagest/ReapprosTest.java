/*
 * Drives the resupply screens under Robolectric against a BackendServer started for each test,
 * then checks both the screens and the server's State. Each test logs in as operator AB through
 * openList, taps rows with select, enters the picking screen with startPicking, and feeds scans
 * and taps through AppDriver. Tests read the server state directly and sometimes change it
 * mid-test, so that another handheld or the pharmacy software acts while the app is open. The
 * helpers find views by their visible text, wait for matching shown dialogs, and hand a finished
 * child screen's result back to the screen that started it.
 */
package com.obnorio.pdapharmagest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.tiles.reappros.activity.ReapprosDetailActivity;
import com.obnorio.pdapharmagest.tiles.reappros.adapter.OngoingReapprosAdapter;
import com.obnorio.pdapharmagest.tiles.reappros.adapter.ReapprosAdapter;
import com.obnorio.pdapharmagest.tiles.reappros.object.OngoingReapproForDialog;
import com.obnorio.pdapharmagest.tiles.reappros.object.Reappro;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import backend.BackendServer;
import backend.State;

/** The resupply tile: lists from the server, locks, the walk through the lines, end and cancel. */
@RunWith(RobolectricTestRunner.class)
public class ReapprosTest {
    /**
     * Barcodes of the three products of list 901, scanned as the picking screen shows each one.
     */
    private static final String IBUPROFENE = "3400930000021";
    private static final String PARACETAMOL = "3400930000014";
    private static final String AMOXICILLINE = "3400930000038";

    /**
     * A new server for each test, stopped in stopServer; state is its live data, which tests both
     * assert on and modify.
     */
    private BackendServer server;
    private State state;
    /**
     * Replaced when a test restarts the app, so openList always logs in from the latest home
     * screen.
     */
    private Activity home;

    @Before
    public void startOnTheHomeScreen() {
        // Port 0 lets the server take a free port; its address is what the app is pointed at.
        server = BackendServer.start(0);
        state = server.state();
        // The device id is set before the home screen starts. The lock posted in the refusal test
        // uses the device "pda-cd" to act as a second handheld next to this one.
        Settings.Secure.putString(AppDriver.app().getContentResolver(), Settings.Secure.ANDROID_ID, "pda-ab");
        home = AppDriver.home(server.address());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aResupplyIsPickedLineByLineAndEnded() {
        final Activity list = openList();
        // Only the free lists are shown here; 904 and 905 appear only on the ongoing screen.
        assertEquals(List.of(901, 902, 903), listed(list));

        select(list, 901);
        final Activity detail = startPicking(list);
        showing(detail, "IBUPROFENE");
        AppDriver.scan(IBUPROFENE);
        click(detail, R.string.resupply_next_button);
        showing(detail, "PARACETAMOL");
        AppDriver.scan(PARACETAMOL);
        // Two scans make PARACETAMOL's picked count 2.
        AppDriver.scan(PARACETAMOL);
        click(detail, R.string.resupply_next_button);
        showing(detail, "AMOXICILLINE");
        AppDriver.scan(AMOXICILLINE);
        click(detail, R.string.resupply_end_button);

        // The detail screen finishes only after the end is accepted, and the toast carries the
        // list id.
        AppDriver.waitFor(detail::isFinishing);
        assertEquals(detail.getString(R.string.resupply_validation, 901), ShadowToast.getTextOfLatestToast());
        final State.Reappro done = state.reappro(901);
        assertTrue(done.termine);
        assertEquals(List.of(2, 1, 1), done.lignes.stream().map(l -> l.preleve).collect(Collectors.toList()));
        assertEquals(22, state.stock(5001).stock);
        assertEquals(11, state.stock(5003).stock);
        // Back on the list, the ended list has left it.
        returnTo(list, detail);
        // The list reloads from the server after the result arrives, so the test waits rather than
        // asserting at once.
        AppDriver.waitFor(() -> listed(list).equals(List.of(902, 903)));
    }

    @Test
    public void filtersByDepotsAndCreatorNarrowTheList() {
        final Activity list = openList();
        // Opens the filter sheet; each opening shows the filters applied so far.
        list.findViewById(R.id.txt_reappros_filter_title).performClick();
        AppDriver.idle();
        // Origin, destination and creator: each offers the values of the lists, all filters must match.
        check(0, "Officine");
        // Origin "Officine" together with creator "CD" leaves only 902.
        check(2, "CD");
        dialogView(R.id.reappros_filters_btn_apply).performClick();
        AppDriver.waitFor(() -> listed(list).equals(List.of(902)));

        list.findViewById(R.id.txt_reappros_filter_title).performClick();
        AppDriver.idle();
        // A destination is added on top of the two earlier filters, and no list matches all three.
        check(1, "Annexe Gare");
        dialogView(R.id.reappros_filters_btn_apply).performClick();
        AppDriver.waitFor(() -> listed(list).isEmpty());
        list.findViewById(R.id.txt_reappros_filter_title).performClick();
        AppDriver.idle();
        // Reinitialize clears every filter, but the list changes only once apply is tapped.
        dialogView(R.id.reappros_filters_btn_reinitialize).performClick();
        dialogView(R.id.reappros_filters_btn_apply).performClick();
        AppDriver.waitFor(() -> listed(list).equals(List.of(901, 902, 903)));
    }

    @Test
    public void listsHeldElsewhereAreRefusedAndShownOnTheOngoingScreen() throws IOException {
        final Activity list = openList();
        select(list, 901);
        // One origin depot at a time: the list from the reserve can no longer be selected.
        assertFalse(adapter(list).getFilteredItems().get(2).isAvailableGet());
        // Both 901 and 902 are selected before the other handheld's lock arrives.
        select(list, 902);
        // Meanwhile CD's handheld takes 902.
        assertEquals(200, post("/lock?idReappros=902", "{\"appareilUuid\":\"pda-cd\",\"operateurId\":2,\"poste\":\"PDA-2\"}"));
        // Continue tries to lock every selected list; since 902 is refused, a dialog lists it and
        // no picking screen starts.
        click(list, R.string.resupply_continue_button);

        final RecyclerView held = dialogView(R.id.ongoing_resupplies);
        final List<OngoingReapproForDialog> rejected = ((OngoingReapprosAdapter) held.getAdapter()).getItems();
        assertEquals(1, rejected.size());
        assertEquals(902, (int) rejected.get(0).getReappro().getReapproId());
        // The refused list names its holder by operator code, CD here, from the lock posted above.
        assertEquals("CD", rejected.get(0).getOperateurCodesAsString());
        assertEquals(null, AppDriver.nextStartedIntent());
        // Nothing was locked for AB, and 902 has left the free lists.
        assertTrue(state.reappro(901).verrous.isEmpty());
        AppDriver.waitFor(() -> listed(list).equals(List.of(901, 903)));

        // The ongoing screen: lists held by others (a handheld or LGPI) cannot be selected.
        shadowOf(list).clickMenuItem(R.id.reappros_ongoing);
        final Activity ongoing = AppDriver.start(AppDriver.nextStartedIntent());
        AppDriver.waitFor(() -> rows(ongoing).getAdapter() != null);
        // On the ongoing screen every list is held, so none of them can be selected.
        assertEquals(List.of(905, 904, 902), listed(ongoing));
        assertTrue(adapter(ongoing).getFilteredItems().stream().noneMatch(Reappro::isAvailableGet));
        // A list held by a handheld shows "PDA : Op." with the operator code.
        assertTrue(AppDriver.visibleTexts(row(ongoing, 904)).contains("PDA : Op.CD"));
    }

    @Test
    public void aListHeldByThisHandheldGoesOnAfterItsPickedLines() {
        Activity list = openList();
        select(list, 901);
        final Activity detail = startPicking(list);
        showing(detail, "IBUPROFENE");
        AppDriver.scan(IBUPROFENE);
        click(detail, R.string.resupply_next_button);
        showing(detail, "PARACETAMOL");

        // The handheld restarts: the list is still held by AB on it.
        home = AppDriver.home(server.address());
        list = openList();
        // 901 is missing from the free lists because it is still locked for AB.
        assertEquals(List.of(902, 903), listed(list));
        shadowOf(list).clickMenuItem(R.id.reappros_ongoing);
        final Activity ongoing = AppDriver.start(AppDriver.nextStartedIntent());
        AppDriver.waitFor(() -> rows(ongoing).getAdapter() != null);
        assertEquals(List.of(905, 904, 901), listed(ongoing));
        // Only 901 can be selected, as it is held by this device and operator; 904 and 905 are
        // held by others.
        assertEquals(List.of(false, false, true), adapter(ongoing).getFilteredItems().stream()
                .map(Reappro::isAvailableGet).collect(Collectors.toList()));
        select(ongoing, 901);
        final Activity resumed = startPicking(ongoing);
        showing(resumed, "PARACETAMOL");
        // Picking resumes after the line already sent, on the second of three.
        assertTrue(AppDriver.visibleTexts(resumed.getWindow().getDecorView()).contains("2 / 3"));
    }

    @Test
    public void codesAreCheckedAProductIsFoundByItsCodeAndItsZoneAndStockAreSent() {
        final Activity list = openList();
        select(list, 901);
        final Activity detail = startPicking(list);
        showing(detail, "IBUPROFENE");
        AppDriver.scan(PARACETAMOL);
        // A code that is not the product shown brings up the scan error message.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.message_erreur_scan).getVisibility());

        // A product of the list asked by its code; a code outside the list is missing from it.
        shadowOf(detail).clickMenuItem(R.id.access_manual_request);
        final Activity search = AppDriver.start(AppDriver.nextStartedIntent());
        // This code belongs to list 902, not to 901, so the search reports it missing.
        AppDriver.typeAndDone(search.findViewById(R.id.product_code_edit_text), "3400930000052");
        dialogSaying(search.getString(R.string.resupply_missing_product)).findViewById(R.id.button_color).performClick();
        // While the search screen is open it receives the scan, finds AMOXICILLINE in the list and
        // finishes.
        AppDriver.scan(AMOXICILLINE);
        AppDriver.waitFor(search::isFinishing);
        // The search screen's result moves the picking screen to the product that was asked for.
        returnTo(detail, search);
        showing(detail, "AMOXICILLINE");

        // Another zone, a corrected stock, then the product is validated.
        final ViewGroup product = detail.findViewById(R.id.activity_reappros_info_produit2);
        ((ViewGroup) product.getChildAt(0)).getChildAt(1).performClick();
        final AlertDialog zones = (AlertDialog) shownDialog(d -> d instanceof AlertDialog && ((AlertDialog) d).getListView() != null);
        assertEquals("Reserve", zones.getListView().getAdapter().getItem(2));
        // Entry 2, "Reserve", is recorded on the server as zone 2.
        zones.getListView().performItemClick(null, 2, 2);
        AppDriver.idle();
        ((ViewGroup) product.getChildAt(2)).getChildAt(3).performClick();
        // An emptied stock field is not taken; the stock typed next is.
        AppDriver.typeAndDone(detail.findViewById(R.id.edit_stock_input), "");
        AppDriver.typeAndDone(detail.findViewById(R.id.edit_stock_input), "5");
        // Typed rather than scanned: the search screen still holds the scanner here.
        final ViewGroup messages = (ViewGroup) detail.findViewById(R.id.message_erreur_scan).getParent();
        ((ViewGroup) messages.getChildAt(messages.indexOfChild(detail.findViewById(R.id.message_erreur_scan)) + 1)).getChildAt(2).performClick();
        click(detail.getWindow().getDecorView(), detail.getString(R.string.resupply_validate_button));

        // Back to the line it was on, the asked product counted.
        showing(detail, "IBUPROFENE");
        assertTrue(AppDriver.visibleTexts(detail.getWindow().getDecorView()).contains("2 / 3"));
        // Line index 2 is AMOXICILLINE: one picked, zone 2 from the picker, and stock record 5004
        // set to the 5 typed.
        final State.ReapproLine amoxicilline = state.reappro(901).lignes.get(2);
        assertEquals(Integer.valueOf(1), amoxicilline.preleve);
        assertEquals(Integer.valueOf(2), amoxicilline.zone);
        assertEquals(5, state.stock(5004).stock);
    }

    @Test
    public void aLineAlreadySentIsPassedAndAShortQuantityCanResetTheStock() {
        final Activity list = openList();
        select(list, 902);
        final Activity detail = startPicking(list);
        showing(detail, "CREME");
        // The picking of this line reached the server, but its answer was lost.
        state.reappro(902).lignes.get(1).preleve = 1;
        AppDriver.scan("3400930000052");
        click(detail, R.string.resupply_next_button);
        // The server already holds a count for this line, so the app asks before passing over it.
        dialogSaying(detail.getString(R.string.resupply_duplicate_product_sent)).findViewById(R.id.button_color).performClick();
        showing(detail, "SERUM");
        // The second line of the two in list 902.
        assertTrue(AppDriver.visibleTexts(detail.getWindow().getDecorView()).contains("2 / 2"));

        // 1 picked of 4: the stock of the zone is set to what was found.
        AppDriver.scan("3400930000045");
        click(detail, R.string.resupply_end_button);
        final String reset = detail.getString(R.string.resupply_reset_stock);
        // The short-quantity dialog offers the reset; tapping it sets stock 5005 to 0.
        click(dialogSaying(detail.getString(R.string.resupply_stock_inferior_quantity)).getWindow().getDecorView(), reset);
        AppDriver.waitFor(detail::isFinishing);
        assertEquals(detail.getString(R.string.resupply_validation, 902), ShadowToast.getTextOfLatestToast());
        assertTrue(state.reappro(902).termine);
        assertEquals(Integer.valueOf(1), state.reappro(902).lignes.get(0).preleve);
        assertEquals(0, state.stock(5005).stock);
    }

    @Test
    public void cancelReleasesAListAndAListNoLongerHeldCannotBeEnded() {
        final Activity list = openList();
        select(list, 901);
        final Activity detail = startPicking(list);
        showing(detail, "IBUPROFENE");
        // The pharmacy software takes the list over meanwhile.
        final State.ReapproLock lgpi = new State.ReapproLock();
        lgpi.source = "LGPI";
        lgpi.operateur = "EF";
        // Replacing AB's lock with one from LGPI means the list is no longer held by this
        // handheld.
        state.reappro(901).verrous.set(0, lgpi);
        AppDriver.scan(IBUPROFENE);
        click(detail, R.string.resupply_end_button);
        // Only one line is picked, so ending first asks whether to validate the list partly.
        dialogSaying(detail.getString(R.string.resupply_partial_validation_question, 901)).findViewById(R.id.button_color).performClick();
        // The server refuses the end because the lock has changed hands; the error is acknowledged
        // and the screen closes.
        dialogSaying(detail.getString(R.string.resupply_validation_error)).findViewById(R.id.button_color).performClick();
        AppDriver.waitFor(detail::isFinishing);
        assertFalse(state.reappro(901).termine);
        // The end is refused, yet the IBUPROFENE line (index 1) keeps its picked count.
        assertEquals(Integer.valueOf(1), state.reappro(901).lignes.get(1).preleve);

        returnTo(list, detail);
        // 901 stays off the free lists because LGPI still holds it.
        AppDriver.waitFor(() -> listed(list).equals(List.of(902, 903)));
        select(list, 902);
        final Activity cancelled = startPicking(list);
        showing(cancelled, "CREME");
        // Starting to pick takes exactly one lock on 902.
        assertEquals(1, state.reappro(902).verrous.size());
        shadowOf(cancelled).clickMenuItem(R.id.cancel_reappros);
        dialogSaying(cancelled.getString(R.string.resupply_cancel_content)).findViewById(R.id.button_color).performClick();
        AppDriver.waitFor(cancelled::isFinishing);
        // Cancelling removes the lock, so 902 is back in the free lists.
        assertTrue(state.reappro(902).verrous.isEmpty());
        returnTo(list, cancelled);
        AppDriver.waitFor(() -> listed(list).equals(List.of(902, 903)));
    }

    // ---- helpers ----

    private Activity openList() {
        // The tile is opened through the login as AB; rows are ready once the adapter is set,
        // which happens after the server answers.
        final Activity list = AppDriver.openTileWithLogin(home, R.id.reappros_frame_layout, "AB", "1234");
        AppDriver.waitFor(() -> rows(list).getAdapter() != null);
        return list;
    }

    private static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.reappros_recyler_view);
    }

    /** Ids of the listed resupplies, in the list's order. */
    private static List<Integer> listed(Activity list) {
        // Reads the adapter's filtered items, so the ids reflect the active filters, not only what
        // is laid out.
        return adapter(list).getFilteredItems().stream().map(Reappro::getReapproId).collect(Collectors.toList());
    }

    private static ReapprosAdapter adapter(Activity list) {
        return (ReapprosAdapter) rows(list).getAdapter();
    }

    /** The row of the resupply, as the list shows it. */
    private static View row(Activity list, int id) {
        // Builds and binds a fresh holder instead of using a laid-out child, so any listed row can
        // be reached whether or not it is on screen; the id must be listed, or the position is -1.
        final RecyclerView.ViewHolder holder = adapter(list).createViewHolder(rows(list), 0);
        adapter(list).bindViewHolder((ReapprosAdapter.ReapproViewHolder) holder, listed(list).indexOf(id));
        // Runs the pending data binding so the row's texts and click handling match the item
        // before it is used.
        DataBindingUtil.getBinding(holder.itemView).executePendingBindings();
        return holder.itemView;
    }

    /** Taps the row of the resupply. */
    private static void select(Activity list, int id) {
        row(list, id).performClick();
        AppDriver.idle();
    }

    private static Activity startPicking(Activity list) {
        click(list, R.string.resupply_continue_button);
        // Waits for the start, then checks that it opens the picking screen before starting that
        // activity by hand.
        final Intent started = AppDriver.awaitStartedIntent();
        assertEquals(ReapprosDetailActivity.class.getName(), started.getComponent().getClassName());
        return AppDriver.start(started);
    }

    private static void showing(Activity detail, String designation) {
        // Matches by prefix because the designation is shown with more text after it.
        AppDriver.waitFor(() -> AppDriver.visibleTexts(detail.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.startsWith(designation)));
    }

    private static void click(Activity activity, int text) {
        click(activity.getWindow().getDecorView(), activity.getString(text));
    }

    /** Clicks the shown and enabled view with the text. */
    private static void click(View root, String text) {
        final View view = find(root, text);
        if (view == null) {
            // The message lists the visible texts to show what was on screen instead.
            throw new AssertionError("no enabled " + text + " in " + AppDriver.visibleTexts(root));
        }
        view.performClick();
        AppDriver.idle();
    }

    /** The shown dialog with the text. */
    private static Dialog dialogSaying(String text) {
        return shownDialog(d -> AppDriver.visibleTexts(d.getWindow().getDecorView()).contains(text));
    }

    private static View find(View view, String text) {
        // A hidden view hides its whole subtree, so its children are never searched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text must match exactly and the view must be enabled; a disabled button with the
        // right label is passed over.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isEnabled()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so the first match found wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** In the shown filter sheet (origin, destination, creator), opens one filter and checks an option. */
    private static void check(int filter, String option) {
        final ViewGroup filters = dialogView(R.id.reappros_filters_layout);
        for (int i = 0; i < filters.getChildCount(); i++) {
            // Only the wanted filter is left open: with filter 0 open and filter 2 wanted, header
            // 0 is tapped to close it and header 2 to open it.
            final boolean open = filters.getChildAt(i).findViewById(R.id.filter_elements).getVisibility() == View.VISIBLE;
            if (open != (i == filter)) {
                filters.getChildAt(i).findViewById(R.id.filter_header).performClick();
            }
        }
        AppDriver.idle();
        click(filters.getChildAt(filter).findViewById(R.id.filter_elements), option);
    }

    /** The view of a shown dialog (a progress dialog may have come after it). */
    private static <T extends View> T dialogView(int id) {
        // Finds the first showing dialog that holds the id, not the latest dialog.
        return (T) shownDialog(d -> d.findViewById(id) != null).findViewById(id);
    }

    private static Dialog shownDialog(Predicate<Dialog> condition) {
        // A one-element array lets the lambda store the dialog it found while the wait polls.
        final Dialog[] dialog = new Dialog[1];
        // Polled until some shown, still-showing dialog meets the condition; the first match in
        // the shown order is kept.
        AppDriver.waitFor(() -> (dialog[0] = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .filter(condition).findFirst().orElse(null)) != null);
        return dialog[0];
    }

    /** A POST to the server's resupply routes, as another handheld would send it; returns the status. */
    private int post(String path, String body) throws IOException {
        // The path is added after the resupply route, for example "/lock?idReappros=902".
        final HttpURLConnection connection = (HttpURLConnection) new URL("http://" + server.address()
                + "/lgpi.query/rest/v1/offipda/reappros" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // Reading the response code sends the request and waits for the answer.
        return connection.getResponseCode();
    }

    /** The child screen has finished: its result goes back to the screen that started it. */
    private static void returnTo(Activity parent, Activity child) {
        // The child's own intent serves as the request, with the result code and intent the child
        // set before finishing.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppDriver.idle();
    }
}
