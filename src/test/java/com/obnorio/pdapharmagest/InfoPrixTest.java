/*
 * Drives the price info tile under Robolectric, against a BackendServer started per test, with the
 * default time zone set to Europe/Paris and restored afterwards. The screen swaps fragments in one
 * container: BarcodeFragment before any lookup, ScannerFragment after a tap on the barcode area,
 * and InfoPrixRempliFragment once a product is shown. waitForProduct waits for both the name and
 * that last fragment. Tests change the server state first (fee parameter, label queue, software)
 * and then check the prices, dates, label box and stock button shown, and what the server
 * received.
 */
package com.obnorio.pdapharmagest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import backend.BackendServer;

/** Price info tile: product lookup by scan or typed code, expiry date change, label queue, stock button. */
@RunWith(RobolectricTestRunner.class)
public class InfoPrixTest {
    private BackendServer server;
    private TimeZone zone;

    /** The handheld is in France: the app reads the server's dates at UTC midnight and shows them in its own zone. */
    @Before
    public void startServer() {
        // The zone in force before the test is kept so @After can restore it for the tests that
        // run afterwards.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        server = BackendServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
        TimeZone.setDefault(zone);
    }

    @Test
    public void aCodeShowsItsPriceAndExpiryWhichCanBeChangedAndLabelledThenItsStockOpens() {
        final Activity screen = openPriceInfo();
        assertTrue(fragment(screen) instanceof BarcodeFragment);

        AppDriver.scan("3400930000014");
        waitForProduct(screen, "PARACETAMOL 1000MG CPR 8");
        assertEquals(screen.getString(R.string.InfoPrix_prixVente), text(screen, R.id.prix_de_vente_title_text_view));
        // Expected prices go through money() so the decimal separator follows the default locale,
        // as the screen's text does on this run.
        assertEquals(money(2.18), text(screen, R.id.prix_de_vente_text_view));
        assertEquals(List.of(money(2.35), money(2.10), money(2.25)),
                List.of(text(screen, R.id.pmc_text_view), text(screen, R.id.pmcb_text_view), text(screen, R.id.pzgp_text_view)));
        // Dates are shown as day/month/two-digit year.
        assertEquals("02/06/25", text(screen, R.id.derniere_vente_text_view));
        assertEquals("31/03/27", text(screen, R.id.peremption_text_view));
        assertEquals("84 " + screen.getString(R.string.InfoPrix_unites), text(screen, R.id.info_stock_button));

        // A second code, typed, replaces the product; this one has a dispensing fee, shown included.
        AppDriver.typeAndDone(screen.findViewById(R.id.product_code_edit_text), "3400930000038");
        waitForProduct(screen, "AMOXICILLINE 500MG GELU 12");
        assertEquals(screen.getString(R.string.InfoPrix_withFee), text(screen, R.id.prix_de_vente_title_text_view));
        assertEquals(money(5.64), text(screen, R.id.prix_de_vente_text_view));
        assertEquals(View.GONE, screen.findViewById(R.id.other_prices_linear_layout).getVisibility());

        // The expiry date picked is sent, and the next lookup shows it.
        screen.findViewById(R.id.peremption_text_view).performClick();
        final DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 11 is December: the date picked is 15 December 2026.
        picker.updateDate(2026, 11, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor(() -> "15/12/26".equals(text(screen, R.id.peremption_text_view)));
        // The server stores it as year-month-day, in the product's first expiry date.
        assertEquals("2026-12-15", server.state().product(1003).datesPeremption.get(0));
        // A fresh lookup of the same code reads the date back from the server.
        AppDriver.scan("3400930000038");
        AppDriver.waitFor(() -> fragment(screen) instanceof InfoPrixRempliFragment);
        assertEquals("15/12/26", text(screen, R.id.peremption_text_view));

        // Ticking the label box queues the product's label.
        assertFalse(((CheckBox) screen.findViewById(R.id.etiquette_facing_checkbox)).isChecked());
        screen.findViewById(R.id.etiquette_facing_checkbox).performClick();
        // The "OK" toast marks the server's answer to the label request.
        AppDriver.waitFor(() -> "OK".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(1003), server.state().labelQueue());

        // The stock button opens the stock tile's screen, after its login, for the same product.
        screen.findViewById(R.id.info_stock_button).performClick();
        final Activity login = AppDriver.openLogin();
        AppDriver.logIn(login, "AB", "1234");
        AppDriver.waitFor(login::isFinishing);
        // The stock screen is not started; its intent is checked for the activity class and for
        // the product passed as a parcelable extra.
        final Intent stock = AppDriver.nextStartedIntent();
        assertEquals(InfoStockActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals(1003, stock.<JsonProductInformation>getParcelableExtra("EXTRA_REP_INFO_STOCK_PRIX").getId());
    }

    @Test
    public void theBarcodeOpensTheCameraAndBadCodesGetTheirMessage() {
        final Activity screen = openPriceInfo();
        screen.findViewById(R.id.barcode_include).performClick();
        AppDriver.idle();
        assertTrue(fragment(screen) instanceof ScannerFragment);

        // A code the server does not know: not found, and no product shown.
        AppDriver.scan("3400930000099");
        AppDriver.waitFor(() -> fragment(screen) instanceof InfoPrixRempliFragment && fragment(screen).getView() != null);
        assertEquals(screen.getString(R.string.product_information_http_service_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getString(R.string.lbl_aucunProduit), text(screen, R.id.nom_du_produit_text_view));
        assertFalse(screen.findViewById(R.id.etiquette_facing_checkbox).isEnabled());
        assertFalse(screen.findViewById(R.id.info_stock_button).isEnabled());

        // A code that fails the barcode rules is refused with its own message, and not looked up.
        AppDriver.typeAndDone(screen.findViewById(R.id.product_code_edit_text), "12345");
        // The length message is given the code and its length, here 5 characters.
        assertEquals(screen.getString(R.string.scanner_invalid_product_code_length, "12345", 5), ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getString(R.string.lbl_aucunProduit), text(screen, R.id.nom_du_produit_text_view));
    }

    @Test
    public void feesOtherPricesAndQueuedLabelsFollowTheServer() {
        // The fee parameter and the queued label are set before the tile opens, so its first calls
        // already see them.
        server.state().setParameter("hono.horsOrdo.applicationHono.venteDirecte", "0");
        server.state().queueLabel(1002);
        final Activity screen = openPriceInfo();
        // The default of 1 passed to getInt makes the wait last until the app has written 0.
        AppDriver.waitFor(() -> AppDriver.prefs().getInt("HONORAIRES_VENTE_DIRECTE", 1) == 0);

        // Fees not applied to direct sales: the price without the fee, under its title.
        AppDriver.scan("3400930000038");
        waitForProduct(screen, "AMOXICILLINE 500MG GELU 12");
        assertEquals(screen.getString(R.string.InfoPrix_withoutFee), text(screen, R.id.prix_de_vente_title_text_view));
        // 4.62 here against 5.64 with the fee in the first test: a fee of 1.02 on this product.
        assertEquals(money(4.62), text(screen, R.id.prix_de_vente_text_view));

        // All IMS prices at zero: no other prices. A label already queued: the box is ticked.
        AppDriver.scan("3400930000021");
        waitForProduct(screen, "IBUPROFENE 400MG CPR 30");
        assertEquals(View.GONE, screen.findViewById(R.id.other_prices_linear_layout).getVisibility());
        // The box is ticked because 1002 was queued beforehand, and the queue still holds that
        // single entry.
        assertTrue(((CheckBox) screen.findViewById(R.id.etiquette_facing_checkbox)).isChecked());
        assertEquals(List.of(1002), server.state().labelQueue());
    }

    @Test
    public void onTheUltimateServerACodeIsSearchedAndSeveralMatchesOfferAChoice() {
        server.state().setProgiciel("ULTIMATE");
        final Activity screen = openPriceInfo();

        // A nine-digit partial code is searched, which on this server offers a list of matches.
        AppDriver.scan("340093000");
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        final ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(5, choices.getAdapter().getCount());
        // The click passes position 0 and id 1001, the first match's product.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 1001);
        waitForProduct(screen, "PARACETAMOL 1000MG CPR 8");
        // IMS prices are not shown on this server.
        assertEquals(View.GONE, screen.findViewById(R.id.other_prices_linear_layout).getVisibility());
    }

    @Test
    public void showingAProductWhoseLabelIsQueuedQueuesNoOtherLabel() {
        server.state().queueLabel(1002);
        // The stock tile needs the login; its product is shown before the price screen is opened
        // from it.
        final Activity stock = AppDriver.openTileWithLogin(AppDriver.home(server.address()), R.id.info_stock_frame_layout, "AB", "1234");
        AppDriver.scan("3400930000021");
        AppDriver.waitFor(() -> "IBUPROFENE 400MG CPR 30".equals(text(stock, R.id.nom_du_produit_text_view)));
        // The label is printed meanwhile: the stock screen's product still says it is queued.
        server.state().labelQueue().clear();
        stock.findViewById(R.id.info_prix_button).performClick();
        final Activity screen = AppDriver.start(AppDriver.nextStartedIntent());
        waitForProduct(screen, "IBUPROFENE 400MG CPR 30");
        // The box follows the product data passed on from the stock screen, not the now empty
        // queue.
        assertTrue(((CheckBox) screen.findViewById(R.id.etiquette_facing_checkbox)).isChecked());
        // A label request shows its wait dialog until the server has answered.
        AppDriver.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // The queue is still empty: showing the product did not queue its label again.
        assertEquals(List.of(), server.state().labelQueue());
    }

    private Activity openPriceInfo() {
        return AppDriver.openTile(AppDriver.home(server.address()), R.id.info_prix_frame_layout);
    }

    private static Fragment fragment(Activity screen) {
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.info_prix_fragment_container);
    }

    private static void waitForProduct(Activity screen, String name) {
        // The fragment is checked as well as the name, so the wait also covers the filled fragment
        // having its view.
        AppDriver.waitFor(() -> name.equals(text(screen, R.id.nom_du_produit_text_view))
                && fragment(screen) instanceof InfoPrixRempliFragment && fragment(screen).getView() != null);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String money(double value) {
        // Formats with the default locale and two decimals, as the expected price texts need.
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
