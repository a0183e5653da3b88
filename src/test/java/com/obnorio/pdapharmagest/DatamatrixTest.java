package com.obnorio.pdapharmagest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * Datamatrix tile: a datamatrix read by the handheld's scanner shows its parts and the product's
 * name from the server. The scanner's receiver is picked by the device model; each device is played
 * by sending the broadcast it sends once the app has configured it.
 */
@RunWith(RobolectricTestRunner.class)
public class DatamatrixTest {
    private static final String GS = "\u001d";
    private static final String PARACETAMOL = "03400930000014";
    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aZebraDatamatrixShowsItsPartsTheProductFromTheServerAndTheExpiryWarning() {
        final Activity screen = open("TC52");
        final LocalDate expiry = LocalDate.now().plusDays(20);
        zebra(datamatrix(PARACETAMOL, expiry, "LOT42A", "SN0001"), "LABEL-TYPE-DATAMATRIX");
        AppDriver.waitFor(() -> "PARACETAMOL 1000MG CPR 8".equals(text(screen, R.id.product_name)));
        assertEquals(List.of("3400930000014", expiry.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), "LOT42A", "SN0001"),
                List.of(text(screen, R.id.product_code), text(screen, R.id.peremption_date),
                        text(screen, R.id.batch_number), text(screen, R.id.serial_number)));
        // The seed's rule: warn 30 days ahead.
        assertEquals(screen.getString(R.string.scanner_box_expiring_soon), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theExpiryWarningFollowsTheServersRulesAndDayZeroIsTheMonthsLastDay() {
        // Warn 2 days ahead (unit 1: days): a box expiring today is not yet expired.
        server.state().setParameter("prod.nbJourPeremptionEntreeCtrl", "2");
        Activity screen = open("TC52");
        final LocalDate today = LocalDate.now();
        assertEquals(List.of("scanner_expired_box", "scanner_box_expiring_soon", "scanner_box_expiring_soon", "-"), List.of(
                warning(screen, today.minusDays(1)), warning(screen, today), warning(screen, today.plusDays(1)), warning(screen, today.plusDays(2))));

        // Warn 2 months ahead (unit 0: months).
        server.state().setParameter("prod.peremptionEntreeCtrlEnJours", "0");
        screen = open("TC52");
        AppDriver.waitFor(() -> AppDriver.prefs().getInt("PEREMPTION_ENTER", 1) == 0);
        assertEquals(List.of("scanner_box_expiring_soon", "-"), List.of(warning(screen, today.plusDays(40)), warning(screen, today.plusDays(70))));

        final LocalDate later = today.plusYears(2);
        zebra("01" + PARACETAMOL + "17" + later.format(DateTimeFormatter.ofPattern("yyMM")) + "00" + "10LOT9", "LABEL-TYPE-DATAMATRIX");
        assertEquals(later.withDayOfMonth(later.lengthOfMonth()).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), text(screen, R.id.peremption_date));
    }

    @Test
    public void malformedDatamatrixAndFailingLookupsTakeTheirErrorPaths() {
        final Activity screen = open("TC52");
        zebra(datamatrix(PARACETAMOL, LocalDate.now().plusYears(1), "LOT1", "SN1"), "LABEL-TYPE-DATAMATRIX");
        AppDriver.waitFor(() -> "PARACETAMOL 1000MG CPR 8".equals(text(screen, R.id.product_name)));

        // A damaged date: logged, the other parts shown without a date.
        final String damaged = "01" + PARACETAMOL + "1727AB0110LOT2" + GS + "21SN2";
        zebra(damaged, "LABEL-TYPE-DATAMATRIX");
        assertEquals(List.of("3400930000014", "", "LOT2", "SN2"), List.of(text(screen, R.id.product_code),
                text(screen, R.id.peremption_date), text(screen, R.id.batch_number), text(screen, R.id.serial_number)));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals(screen.getString(R.string.scanner_error_in_datamatrix, damaged))));
        // An impossible date (month 13) is damaged too.
        final String month13 = "01" + PARACETAMOL + "1727130110LOT2" + GS + "21SN2";
        zebra(month13, "LABEL-TYPE-DATAMATRIX");
        assertEquals("", text(screen, R.id.peremption_date));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals(screen.getString(R.string.scanner_error_in_datamatrix, month13))));

        // No GTIN: refused as an unexpected code; the parts are cleared, the product name stays.
        final String noGtin = "10LOT3" + GS + "21SN3";
        zebra(noGtin, "LABEL-TYPE-DATAMATRIX");
        assertEquals(screen.getString(R.string.scanner_invalid_product_code_length, noGtin, noGtin.length()), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("PARACETAMOL 1000MG CPR 8", "", ""), List.of(text(screen, R.id.product_name),
                text(screen, R.id.product_code), text(screen, R.id.batch_number)));

        // A product the server does not know: not found, five times; then no more lookups. The
        // previous product's name is not left beside the new code.
        for (int i = 0; i < 5; i++) {
            zebra(datamatrix("03400930000991", LocalDate.now().plusYears(1), "LOT4", "SN4"), "LABEL-TYPE-DATAMATRIX");
            assertEquals(screen.getString(R.string.product_information_http_service_not_found), ShadowToast.getTextOfLatestToast());
        }
        zebra(datamatrix("03400930000021", LocalDate.now().plusYears(1), "LOT5", "SN5"), "LABEL-TYPE-DATAMATRIX");
        assertEquals(screen.getString(R.string.datamatrix_activity_productinfo_service_error), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("", "3400930000021"), List.of(text(screen, R.id.product_name), text(screen, R.id.product_code)));
    }

    @Test
    public void eachScannerModelDeliversItsScansOnceToTheScreen() {
        final String code = datamatrix("03400930000038", LocalDate.now().minusDays(1), "LOT7", "SN7");
        Activity screen = null;
        for (String model : new String[] {"EDA52", "Memor 12", "TC21"}) {
            final Activity shown = screen = AppDriver.resume(open(model));
            final int toasts = ShadowToast.shownToastCount();
            if (model.equals("EDA52")) { // Honeywell: on the data intent action the app claimed the scanner with
                AppDriver.app().sendBroadcast(new Intent(sent("com.honeywell.aidc.action.ACTION_CLAIM_SCANNER")
                        .getBundleExtra("com.honeywell.aidc.extra.EXTRA_PROPERTIES").getString("DPR_DATA_INTENT_ACTION"))
                        .putExtra("version", 1).putExtra("codeId", "w").putExtra("data", code));
            } else if (model.equals("Memor 12")) { // Datalogic: the intent wedge that the app enabled
                assertEquals("true", ((Map<?, ?>) sent("com.datalogic.device.intent.action.configuration.COMMIT")
                        .getSerializableExtra("com.datalogic.device.intent.extra.configuration.CHANGED_MAP")).get(0x030D40));
                AppDriver.app().sendBroadcast(new Intent("com.datalogic.decodewedge.decode_action")
                        .addCategory("com.datalogic.decodewedge.decode_category")
                        .putExtra("com.datalogic.decode.intentwedge.barcode_string", code)
                        .putExtra("com.datalogic.decode.intentwedge.barcode_type", "Data Matrix"));
            } else {
                zebra(code, "LABEL-TYPE-DATAMATRIX");
            }
            AppDriver.waitFor(() -> "AMOXICILLINE 500MG GELU 12".equals(text(shown, R.id.product_name)));
            // Once: one expiry warning.
            assertEquals(model, List.of(toasts + 1, "LOT7", shown.getString(R.string.scanner_expired_box)),
                    List.of(ShadowToast.shownToastCount(), text(shown, R.id.batch_number), ShadowToast.getTextOfLatestToast()));
        }

        // DataWedge answers with its version and an MSI check digit setting that has the app drop an MSI code's last digit.
        final Bundle barcode = bundle("PLUGIN_NAME", "BARCODE");
        barcode.putBundle("PARAM_LIST", bundle("decoder_msi_check_digit", "0"));
        final Bundle config = new Bundle();
        config.putParcelableArrayList("PLUGIN_CONFIG", new ArrayList<>(List.of(barcode)));
        AppDriver.app().sendBroadcast(new Intent("com.symbol.datawedge.api.RESULT_ACTION")
                .putExtra("com.symbol.datawedge.api.RESULT_GET_VERSION_INFO", bundle("DATAWEDGE", "8.2.211")));
        AppDriver.app().sendBroadcast(new Intent("com.symbol.datawedge.api.RESULT_ACTION")
                .putExtra("com.symbol.datawedge.api.RESULT_GET_CONFIG", config));
        zebra("34009300000149", "LABEL-TYPE-MSI");
        // A plain code reaches the screen, which wants a datamatrix.
        assertEquals(screen.getString(R.string.scanner_invalid_datamatrix_code), ShadowToast.getTextOfLatestToast());
        zebra("34009300000149", "LABEL-TYPE-EAN128");
        assertEquals(screen.getString(R.string.scanner_invalid_product_code_length, "34009300000149", 14), ShadowToast.getTextOfLatestToast());
        // A configuration without the MSI check digit setting: MSI codes are kept whole.
        barcode.putBundle("PARAM_LIST", bundle("decoder_msi", "true"));
        AppDriver.app().sendBroadcast(new Intent("com.symbol.datawedge.api.RESULT_ACTION")
                .putExtra("com.symbol.datawedge.api.RESULT_GET_CONFIG", config));
        zebra("34009300000149", "LABEL-TYPE-MSI");
        assertEquals(screen.getString(R.string.scanner_invalid_product_code_length, "34009300000149", 14), ShadowToast.getTextOfLatestToast());

        // Any other model: the default receiver, plain codes only.
        screen = AppDriver.resume(open("robolectric"));
        final int toasts = ShadowToast.shownToastCount();
        AppDriver.scan("3400930000014");
        assertEquals(List.of(toasts + 1, screen.getString(R.string.scanner_invalid_datamatrix_code)),
                List.of(ShadowToast.shownToastCount(), ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the app on a device of this model, waits for the server's expiry rules and opens the Datamatrix tile. */
    private Activity open(String model) {
        ShadowBuild.setModel(model);
        final Activity home = AppDriver.home(server.address());
        AppDriver.waitFor(() -> AppDriver.prefs().contains("PEREMPTION_ENTER") && AppDriver.prefs().contains("NB_JOUR_PEREMPTION_ENTER"));
        return AppDriver.openTile(home, R.id.datamatrix_frame_layout);
    }

    /** Scans a datamatrix of Paracetamol expiring on that date; the warning's string name, or "-". */
    private static String warning(Activity screen, LocalDate expiry) {
        final int toasts = ShadowToast.shownToastCount();
        zebra(datamatrix(PARACETAMOL, expiry, "L", "S"), "LABEL-TYPE-DATAMATRIX");
        if (ShadowToast.shownToastCount() == toasts) {
            return "-";
        }
        final String text = ShadowToast.getTextOfLatestToast();
        return text.equals(screen.getString(R.string.scanner_expired_box)) ? "scanner_expired_box"
                : text.equals(screen.getString(R.string.scanner_box_expiring_soon)) ? "scanner_box_expiring_soon" : text;
    }

    private static String datamatrix(String gtin, LocalDate expiry, String lot, String serial) {
        return "01" + gtin + "17" + expiry.format(DateTimeFormatter.ofPattern("yyMMdd")) + "10" + lot + GS + "21" + serial;
    }

    /** DataWedge reads a code and sends it on the intent action of the profile the app set up. */
    private static void zebra(String data, String labelType) {
        String action = null;
        final Bundle profile = sent("com.symbol.datawedge.api.ACTION", "com.symbol.datawedge.api.SET_CONFIG")
                .getBundleExtra("com.symbol.datawedge.api.SET_CONFIG");
        for (Bundle plugin : profile.<Bundle>getParcelableArrayList("PLUGIN_CONFIG")) {
            if ("INTENT".equals(plugin.getString("PLUGIN_NAME"))) {
                action = plugin.getBundle("PARAM_LIST").getString("intent_action");
            }
        }
        AppDriver.app().sendBroadcast(new Intent(action).putExtra("com.symbol.datawedge.data_string", data)
                .putExtra("com.symbol.datawedge.label_type", labelType));
        AppDriver.idle();
    }

    /** The last broadcast the app sent with this action (and extra). */
    private static Intent sent(String action, String... extra) {
        final List<Intent> intents = shadowOf(AppDriver.app()).getBroadcastIntents();
        for (int i = intents.size() - 1; i >= 0; i--) {
            if (action.equals(intents.get(i).getAction()) && (extra.length == 0 || intents.get(i).hasExtra(extra[0]))) {
                return intents.get(i);
            }
        }
        throw new AssertionError("the app sent no " + action);
    }

    private static Bundle bundle(String key, String value) {
        final Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
