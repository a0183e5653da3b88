/*
 * Drives the tag management tile end to end under Robolectric, against a BackendServer started
 * before each test and stopped after it. Each test reaches the tile through the home screen and
 * its login. It opens the add, remove or replace screen from the tile's menu and feeds codes by
 * scan or by typing. It then checks the screens (counters, toasts, the next started intent) and
 * the server's State: white list order, active flags and products per label. The helpers at the
 * end wait for an enabled, focused code field before each scan and read the server state the
 * assertions compare against.
 */
package com.obnorio.pdapharmagest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.tiles.tag.activities.EtiquetteManagementActivity;
import com.obnorio.pdapharmagest.tiles.tag.activities.EtiquettesTransmittedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer;
import backend.State;

/** Tag management tile: labels added to, removed from and replaced in the label server's white list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class EtiquettesTest {
    /** A label's 18-digit barcode: its last 10 digits are its id 4A-3B-2C-20 in decimal. */
    private static final String BARCODE_20 = "123456781245391904";
    /** The barcode of the seed's label 4A-3B-2C-1D, which shows product 1001. */
    private static final String BARCODE_1D = "123456781245391901";

    /**
     * Started before each test and stopped after it; its state() is where the assertions read the
     * white list, the active flags and the products of each label.
     */
    private BackendServer server;
    /**
     * Home screen built against this server; the version test reassigns it after changing the
     * server, so the screen is built from the changed state.
     */
    private Activity home;

    @Before
    public void startOnTheHomeScreen() {
        // Port 0 is passed and the app is then pointed at whatever server.address() reports, so no
        // fixed port is assumed.
        server = BackendServer.start(0);
        home = AppDriver.home(server.address());
    }

    @After
    public void stopServer() {
        // Running in @After, the stop happens even when an assertion fails, so each test's server
        // is released.
        server.stop();
    }

    @Test
    public void labelsAreAddedActivatedAndRemovedFromTheHomeScreen() {
        // The tile asks for a login first; every test of this class logs in as "AB" with "1234".
        final Activity menu = AppDriver.openTileWithLogin(home, R.id.new_etiquettes_frame_layout, "AB", "1234");
        assertTrue(menu instanceof EtiquetteManagementActivity);

        final Activity add = open(menu, R.id.buttonAdd);
        scanInto(add, BARCODE_20);
        // The first scan of a label barcode counts one label.
        assertEquals("1", text(add, R.id.txt_etiquette_quantite));
        // A code scanned again in the same session is not sent again.
        scanInto(add, BARCODE_20);
        assertEquals("1", text(add, R.id.txt_etiquette_quantite));
        // A box's code lists its labels.
        scanInto(add, "4A-3B-2C-21,5C-00-00-02");
        // The box code lists two labels but counts as one box; its labels are tracked one by one,
        // as the three-entry check below shows.
        assertEquals("1", text(add, R.id.txt_carton_quantite));
        // Before validation the scanned labels already sit in the server's list, but inactive;
        // actif() would fail on any label missing from the list, so this line also proves all
        // three were added.
        assertEquals(List.of(false, false, false), List.of(actif("4A-3B-2C-20"), actif("4A-3B-2C-21"), actif("5C-00-00-02")));

        // Validating finishes the add screen; the result screen it asked for is then started by
        // the test from the captured intent.
        add.findViewById(R.id.button_valider_etiquettes).performClick();
        assertTrue(add.isFinishing());
        final Activity added = AppDriver.start(AppDriver.nextStartedIntent());
        assertEquals(added.getString(R.string.AjoutEtiquettes_etiquetteAjouter), text(added, R.id.textview_end));
        // The screen restarts the label server's service manager, which activates the new labels.
        AppDriver.waitFor(added::isFinishing);
        // One restart covers the whole batch of three labels, not one per label.
        assertEquals(1, server.state().serviceManagerRestarts());
        assertEquals(List.of(true, true, true), List.of(actif("4A-3B-2C-20"), actif("4A-3B-2C-21"), actif("5C-00-00-02")));

        // The remove screen is opened from the same menu activity, which stays alive after the add
        // flow.
        final Activity remove = open(menu, R.id.buttonDelete);
        AppDriver.scan(BARCODE_20);
        AppDriver.scan(BARCODE_20);
        // The second scan of the same barcode is refused with a toast instead of being counted, as
        // the count of 2 below confirms.
        assertEquals(remove.getString(R.string.SupprimerEtiquettes_already_scan), ShadowToast.getTextOfLatestToast());
        // A label id typed into the code field counts the same as its scanned barcode.
        AppDriver.typeAndDone(remove.findViewById(R.id.product_code_edit_text), "5C-00-00-02");
        assertEquals("2", text(remove, R.id.txt_etiquette_quantite));
        remove.findViewById(R.id.button_valider_etiquettes).performClick();
        final Activity removed = AppDriver.start(AppDriver.nextStartedIntent());
        assertEquals(removed.getString(R.string.SupprimerEtiquettes_etiquetteSupprimer), text(removed, R.id.textview_end));
        // The removed labels 4A-3B-2C-20 and 5C-00-00-02 are gone; 4A-3B-2C-21 from the box stays,
        // after the three seeded labels, in the order labels were added.
        assertEquals(List.of("4A-3B-2C-1D", "4A-3B-2C-1E", "5C-00-00-01", "4A-3B-2C-21"), whiteList());
    }

    @Test
    public void aLabelIdTypedAgainInTheSessionIsNotCountedOrSentAgain() {
        final Activity menu = AppDriver.openTileWithLogin(home, R.id.new_etiquettes_frame_layout, "AB", "1234");
        final Activity add = open(menu, R.id.buttonAdd);
        AppDriver.typeAndDone(add.findViewById(R.id.product_code_edit_text), "4A-3B-2C-30");
        AppDriver.typeAndDone(add.findViewById(R.id.product_code_edit_text), "4A-3B-2C-30");
        // Two identical typed ids give a count of 1, not 2.
        assertEquals("1", text(add, R.id.txt_etiquette_quantite));
        add.findViewById(R.id.button_valider_etiquettes).performClick();
        // The result screen is started from the intent the add screen asked for, since under
        // Robolectric startActivity only records the intent.
        AppDriver.start(AppDriver.nextStartedIntent());
        // 4A-3B-2C-30 appears once, appended after the three seeded labels.
        assertEquals(List.of("4A-3B-2C-1D", "4A-3B-2C-1E", "5C-00-00-01", "4A-3B-2C-30"), whiteList());
    }

    @Test
    public void aReplacedLabelsProductsMoveToTheNewLabel() {
        final Activity replace = openReplace();
        scanInto(replace, BARCODE_1D);
        // A barcode scanned as the old label is shown as its dash-separated id.
        assertEquals("4A-3B-2C-1D", text(replace, R.id.product_code_edit_text_old));
        final RecyclerView products = replace.findViewById(R.id.recycler_view);
        // The product rows fill after the server answers, so the test waits for the first row's
        // view holder before reading it.
        AppDriver.waitFor(() -> products.findViewHolderForAdapterPosition(0) != null);
        // The row shows name, product code and price; the price goes through String.format so the
        // decimal separator follows the default locale, as the screen's does.
        assertEquals(List.of("PARACETAMOL 1000MG CPR 8", "3400930000014", String.format("%.2f €", 2.18)),
                AppDriver.visibleTexts(products.findViewHolderForAdapterPosition(0).itemView));
        // Once the old label is accepted, focus moves to the new-label field.
        assertTrue(replace.findViewById(R.id.product_code_edit_text_new).hasFocus());

        // Scanning the new label runs the replacement with no further click.
        scanInto(replace, "4A-3B-2C-1E");
        final Activity replaced = AppDriver.start(AppDriver.nextStartedIntent());
        assertTrue(replaced instanceof EtiquettesTransmittedActivity);
        assertEquals(replaced.getString(R.string.RemplacerEtiquettes_etiquetteRemplacer), text(replaced, R.id.textview_end));
        // The old label leaves the white list and its only product, 1001, moves to the new label.
        assertNull(server.state().whiteListLabel("4A-3B-2C-1D"));
        assertEquals(List.of(1001), productsOf("4A-3B-2C-1E"));
        // The replace screen resets for the next pair: the old field is emptied and the product
        // list cleared.
        assertEquals("", text(replace, R.id.product_code_edit_text_old));
        assertEquals(0, products.getAdapter().getItemCount());
    }

    @Test
    public void aReplacementTheRulesRefuseChangesNothing() {
        final Activity replace = openReplace();
        final EditText newField = replace.findViewById(R.id.product_code_edit_text_new);
        // A label the server's list does not hold.
        refused(replace, "4A-3B-2C-99", R.string.SupprimerEtiquettes_pasPresent);
        // The barcode of a label whose id starts with 0 (00-BC-61-4E).
        refused(replace, "123456780012345678", R.string.SupprimerEtiquettes_pasPresent);
        // A label that shows no product.
        refused(replace, "4A-3B-2C-1E", R.string.RemplacerEtiquettes_pasAppaire);
        // None of the three refusals enabled the new-label field: it is enabled only once an old
        // label is accepted.
        assertFalse(newField.isEnabled());

        // An XL label showing three products cannot move to an S label.
        scanInto(replace, "5C-00-00-01");
        // 5C-00-00-01 shows products, so it is accepted as the old label and the new field is
        // enabled.
        assertTrue(newField.isEnabled());
        // The old label given again as the new one is refused with its own message.
        refused(replace, "5C-00-00-01", R.string.RemplacerEtiquettes_etiquetteSame);
        // In the second step an unlisted id gets the same not-present message as in the first.
        refused(replace, "4A-3B-2C-99", R.string.SupprimerEtiquettes_pasPresent);
        refused(replace, "4A-3B-2C-1E", R.string.RemplacerEtiquettes_XLandS);
        // Refused codes are not left in the new field.
        assertEquals("", newField.getText().toString());
        // Cancelling goes back to the first step: no new label is taken until an old one is again.
        replace.findViewById(R.id.button_annuler_etiquettes).performClick();
        assertFalse(newField.isEnabled());

        // No screen was started at any point, so no replacement reached the result screen.
        assertNull(AppDriver.nextStartedIntent());
        // The server state is the seed's: products still on 5C-00-00-01, none on 4A-3B-2C-1E and
        // an unchanged list.
        assertEquals(List.of(1002, 1003, 1004), productsOf("5C-00-00-01"));
        assertEquals(List.of(), productsOf("4A-3B-2C-1E"));
        assertEquals(List.of("4A-3B-2C-1D", "4A-3B-2C-1E", "5C-00-00-01"), whiteList());
    }

    @Test
    public void aReplacementTheServerRefusesIsReportedAsFailed() {
        // An XL label that holds two products cannot take the three of 5C-00-00-01.
        server.state().label("4A-3B-2C-1E").taille = "XL";
        final Activity replace = openReplace();
        scanInto(replace, "5C-00-00-01");
        // The server's refusal is reported with the pairing error message, not one of the replace
        // screen's own messages.
        refused(replace, "4A-3B-2C-1E", R.string.Appairage_erreurAppairage);
        assertNull(AppDriver.nextStartedIntent());
        assertEquals(List.of("4A-3B-2C-1D", "4A-3B-2C-1E", "5C-00-00-01"), whiteList());
    }

    @Test
    public void codesThatAreNotLabelsOrNotListedAreRefused() {
        final Activity menu = AppDriver.openTileWithLogin(home, R.id.new_etiquettes_frame_layout, "AB", "1234");
        final Activity add = open(menu, R.id.buttonAdd);
        // A product's code is not a label's: the server refuses it.
        scanInto(add, "3400930000014");
        // An unknown code swaps the label list layout for the unknown-code layout.
        assertEquals(View.VISIBLE, add.findViewById(R.id.layout_code_unknown).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.layout_etiquettes).getVisibility());
        // Leaving with nothing added asks nothing.
        add.onBackPressed();
        assertTrue(add.isFinishing());

        final Activity remove = open(menu, R.id.buttonDelete);
        // One listed label, then one the list does not hold.
        AppDriver.scan("4A-3B-2C-1E");
        AppDriver.scan("4A-3B-2C-99");
        remove.findViewById(R.id.button_valider_etiquettes).performClick();
        // One unlisted label fails the whole batch: an error toast, the screen stays open and
        // 4A-3B-2C-1E is still listed.
        assertEquals(remove.getString(R.string.SupprimerEtiquettes_erreur), ShadowToast.getTextOfLatestToast());
        assertFalse(remove.isFinishing());
        assertEquals(List.of("4A-3B-2C-1D", "4A-3B-2C-1E", "5C-00-00-01"), whiteList());
        // Leaving with scanned labels asks first.
        remove.onBackPressed();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms leaving; idling afterwards lets the click's work run before
        // isFinishing is checked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertTrue(remove.isFinishing());
    }

    @Test
    public void withoutTheLabelServersVersionTheTileIsDisabled() {
        // Clearing the label server's version disables the tile; home is rebuilt here because the
        // one from @Before was built while the version was set.
        server.state().setOffitagVersion(null);
        home = AppDriver.home(server.address());
        home.findViewById(R.id.new_etiquettes_frame_layout).performClick();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.module_unavailable_message_offitag),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(home.findViewById(R.id.new_etiquettes_frame_layout).isEnabled());
        // The click opens only the dialog; no screen is started.
        assertNull(AppDriver.nextStartedIntent());
    }

    private Activity openReplace() {
        final Activity menu = AppDriver.openTileWithLogin(home, R.id.new_etiquettes_frame_layout, "AB", "1234");
        return open(menu, R.id.buttonReplace);
    }

    /**
     * Clicks a menu button and starts the screen from the intent that click recorded.
     */
    private static Activity open(Activity menu, int button) {
        menu.findViewById(button).performClick();
        return AppDriver.start(AppDriver.nextStartedIntent());
    }

    /** Scans a code once the screen's code field has the focus again (it takes it back 200 ms after a code). */
    private static void scanInto(Activity screen, String code) {
        // The focused view must be an enabled EditText; focus elsewhere or a disabled field keeps
        // the scan waiting.
        AppDriver.waitFor(() -> screen.getWindow().getDecorView().findFocus() instanceof EditText
                && screen.getWindow().getDecorView().findFocus().isEnabled());
        AppDriver.scan(code);
    }

    /** Scans a code the replace screen refuses with that message. */
    private static void refused(Activity screen, String code, int message) {
        // Resetting first means the toast read afterwards comes from this scan, not from an
        // earlier one with the same text.
        ShadowToast.reset();
        scanInto(screen, code);
        assertEquals(screen.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private boolean actif(String id) {
        // whiteListLabel gives null for a label not in the list (the replace test asserts that),
        // so this throws NullPointerException for an unlisted id.
        return server.state().whiteListLabel(id).actif;
    }

    private List<String> whiteList() {
        // Ids in the server's list order, which the assertions compare against.
        return server.state().whiteList().stream().map(l -> l.id).collect(Collectors.toList());
    }

    private List<Integer> productsOf(String id) {
        // Product ids of a listed label, in stored order; like actif(), this throws for an
        // unlisted label.
        return server.state().whiteListLabel(id).produits.stream().map(p -> p.idProduit).collect(Collectors.toList());
    }
}
