/*
 * Drives the label pairing tile end to end under Robolectric, against a BackendServer started
 * before each test and stopped after it, so every test begins with the server's initial labels.
 * Each test reaches a mode screen through open, feeds barcodes with scan or scanInto, and moves
 * between screens with next. It then checks both what the screen shows and the product ids the
 * server holds for each label. The helpers wait through AppDriver.waitFor, which runs the main
 * looper until the condition holds and fails after 15 seconds.
 */
package com.obnorio.pdapharmagest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.utils.GlobalVariables;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * Label pairing tile: one product with one or several labels, or a label first with its products
 * (XL list, S left and right), against the label server; unknown and full labels, and the product
 * limit of a label.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class AppairageTest {
    /**
     * Labels the tests scan. LABEL_XL already holds product 1001 before any pairing. UNKNOWN_LABEL
     * is refused by the server wherever it is used.
     */
    private static final String LABEL_XL = "7E-00-00-01";
    private static final String LABEL_S = "7E-00-00-02";
    private static final String LABEL_OF_IBUPROFENE = "7E-00-00-03";
    private static final String UNKNOWN_LABEL = "FF-00-00-00";

    /**
     * A new server for each test; its address reaches the app only through server.address() in
     * open, as the server_ip preference.
     */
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
    public void aScannedProductIsPairedWithAScannedLabel() {
        // The product goes in by scanner broadcast, the label by scanning into the focused label
        // field.
        final Activity screen = open(R.id.appairage_frame_layout_un_produit);
        assertTrue(screen instanceof AppairageActivity);
        scan("3400930000038");
        assertEquals("AMOXICILLINE 500MG GELU 12", text(screen, R.id.nom_produit_text_view));
        scanInto(screen, R.id.etiquette_code_text_view, LABEL_XL);

        assertTrue(next(screen) instanceof AppairageTransmittedActivity);
        // LABEL_XL held 1001 before the test, so the scanned product's id 1003 is added after it
        // rather than replacing it.
        assertEquals(List.of(1001, 1003), server.state().label(LABEL_XL).productIds());
    }

    @Test
    public void theScannedProductStaysShownWhenTheDeviceIsTurned() {
        final Activity screen = open(R.id.appairage_frame_layout_un_produit);
        scan("3400930000038");
        // AppDriver.turn recreates the activity, so the name is read from the new instance and
        // must have survived the configuration change.
        assertEquals("AMOXICILLINE 500MG GELU 12", text(AppDriver.turn(screen), R.id.nom_produit_text_view));
    }

    @Test
    public void theCameraButtonsOpenTheCameraScanner() {
        final Activity screen = open(R.id.appairage_frame_layout_un_produit);
        final FragmentManager fragments = ((AppCompatActivity) screen).getSupportFragmentManager();
        screen.findViewById(R.id.barcode_include).performClick();
        AppDriver.idle();
        // Each camera button fills its own container with a ScannerFragment; the product is
        // scanned before the labels button is clicked.
        assertTrue(fragments.findFragmentById(R.id.fragment_etiquette_container) instanceof ScannerFragment);

        scan("3400930000038");
        screen.findViewById(R.id.layout_etiquettes).performClick();
        AppDriver.idle();
        assertTrue(fragments.findFragmentById(R.id.fragment_etiquettes) instanceof ScannerFragment);
    }

    @Test
    public void severalLabelsArePairedAtOnceAndUnknownOrFullLabelsAreRefused() {
        Activity screen = open(R.id.appairage_frame_layout_un_produit);
        ((SwitchCompat) screen.findViewById(R.id.multi_etiquettes_switch)).setChecked(true);
        scan("3400930000021");
        // The labels that already show the product (7E-00-00-03, 5C-00-00-01) are fetched and listed first: such a label is flagged in the list.
        AppDriver.waitFor(() -> GlobalVariables.getInstance().getSize() == 2);
        // The rows end up as the two fetched labels, then these three scans in order.
        // LABEL_OF_IBUPROFENE is scanned again although it already shows the product, which is why
        // three rows carry the warning.
        for (String label : new String[]{LABEL_OF_IBUPROFENE, UNKNOWN_LABEL, LABEL_XL}) {
            scanInto(screen, R.id.etiquette_code_text_view, label);
        }
        final RecyclerView list = screen.findViewById(R.id.etiquettes_list_recycler_view);
        assertEquals(List.of(true, true, true, false, false), List.of(warned(list, 0), warned(list, 1), warned(list, 2), warned(list, 3), warned(list, 4)));

        // One unknown label: nothing is paired.
        screen.findViewById(R.id.appairer_button).performClick();
        toast(R.string.Appairage_erreurPasTrouver);
        assertEquals(List.of(1001), server.state().label(LABEL_XL).productIds());
        // Row 3 is UNKNOWN_LABEL, the first scan after the two fetched rows and the repeated
        // label. Removing it leaves only known labels for the second attempt.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.etiquette_remove_item_button).performClick();
        AppDriver.idle();
        screen.findViewById(R.id.appairer_button).performClick();
        final Activity transmitted = next(screen);
        assertTrue(transmitted instanceof AppairageTransmittedActivity);
        // The product scanned here has id 1002: it is appended to LABEL_XL and put before 1003 on
        // LABEL_OF_IBUPROFENE.
        assertEquals(List.of(1001, 1002), server.state().label(LABEL_XL).productIds());
        assertEquals(List.of(1002, 1003), server.state().label(LABEL_OF_IBUPROFENE).productIds());

        // The confirmation leads to a new pairing, one label at a time.
        screen = next(transmitted);
        assertTrue(screen instanceof AppairageActivity);
        scan("3400930000014");
        scanInto(screen, R.id.etiquette_code_text_view, UNKNOWN_LABEL);
        toast(R.string.Appairage_erreurAppairage);
        scanInto(screen, R.id.etiquette_code_text_view, LABEL_S);
        toast(R.string.Appairage_erreurTraitement);
        // The ids of LABEL_S are checked after the processing-error toast, and the screen must
        // still be open.
        assertEquals(List.of(1004, 1005), server.state().label(LABEL_S).productIds());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anXlLabelTakesProductsInOrderUpToItsMaximum() {
        // In this mode the label is scanned first. Its size decides the next screen: XL with a
        // product list, or S with a left and right product.
        Activity screen = open(R.id.appairage_frame_layout_plusieurs_produit);
        scanInto(screen, R.id.etiquette_code_text_view_etiq, LABEL_XL);
        Activity xl = next(screen);
        assertTrue(xl instanceof AppairageActivityEtiquetteXL);
        assertEquals(LABEL_XL, text(xl, R.id.etiquette_code_text_view_etiq_xl));
        assertEquals("Taille XL (max 3)", text(xl, R.id.taille_xl));
        assertEquals(List.of("PARACETAMOL 1000MG CPR 8"), products(xl));

        scan("3400930000038");
        scan("3400930000021");
        scan("3400930000045");
        // PARACETAMOL plus the two scans already reach the maximum of 3, so the third scan is
        // refused with the limit toast.
        assertEquals(xl.getString(R.string.Appairage_erreurLimite), ShadowToast.getTextOfLatestToast());
        xl.findViewById(R.id.appairer_button).performClick();
        toast(R.string.Appairage_etiquetteAppairer);
        assertEquals(List.of(1001, 1003, 1002), server.state().label(LABEL_XL).productIds());

        // Back on the label screen, the label shows what the server keeps, by position.
        screen = next(xl);
        scanInto(screen, R.id.etiquette_code_text_view_etiq, LABEL_XL);
        xl = next(screen);
        // The names come back in the order of the server's ids 1001, 1003, 1002, not the order in
        // which the products were scanned.
        assertEquals(List.of("PARACETAMOL 1000MG CPR 8", "AMOXICILLINE 500MG GELU 12", "IBUPROFENE 400MG CPR 30"), products(xl));
    }

    @Test
    public void anSLabelTakesALeftAndARightProductAndAnUnknownLabelRestartsTheScreen() {
        Activity screen = open(R.id.appairage_frame_layout_plusieurs_produit);
        scanInto(screen, R.id.etiquette_code_text_view_etiq, UNKNOWN_LABEL);
        toast(R.string.Appairage_erreurAppairageIdEtiquette);
        // After the refusal, the screen finishes and a fresh label screen is started in its place.
        screen = next(screen);
        assertTrue(screen instanceof AppairageActivityEtiquette);

        scanInto(screen, R.id.etiquette_code_text_view_etiq, LABEL_S);
        final Activity xs = next(screen);
        assertTrue(xs instanceof AppairageActivityEtiquetteXS);
        scan("3400930000014");
        assertEquals("PARACETAMOL 1000MG CPR 8", text(xs, R.id.layout_scan_gauche_nom_produit));
        scanInto(xs, R.id.etiquette_code_text_view_etiq_xss_droite, "3400930000052");
        toast(R.string.Appairage_etiquetteAppairer);
        assertEquals("CREME HYDRATANTE MAINS 50ML", text(xs, R.id.layout_scan_droite_nom_produit));
        // 1001 is the left product and 1005 the right one. The server is new for this test, so the
        // ids LABEL_S got in another test do not carry over.
        assertEquals(List.of(1001, 1005), server.state().label(LABEL_S).productIds());
    }

    /** From the home screen, logs in to the tile and opens one of its two modes. */
    private Activity open(int mode) {
        final Activity home = AppDriver.home(server.address());
        // Operator AB with password 1234 must exist on the backend server, or the login loop in
        // AppDriver.logIn never finds it.
        final Activity selection = AppDriver.openTileWithLogin(home, R.id.appairage_frame_layout, "AB", "1234");
        // Granted before the mode screen starts, so that screen finds the camera permission
        // already held.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        return AppDriver.openTile(selection, mode);
    }

    /**
     * Each scanner screen registers the scanner's receiver again when it resumes: a device keeps
     * one registration of a receiver and filter, Robolectric would deliver the scan once per
     * registration. Keeps one, then scans.
     */
    private static void scan(String code) {
        final List<ShadowApplication.Wrapper> scanners = new ArrayList<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(AppDriver.app()).getRegisteredReceivers()) {
            if (wrapper.intentFilter.hasAction("com.obnorio.pdapharmagest.scanner.ACTION")) scanners.add(wrapper);
        }
        // Unregistering the first wrapper's receiver and registering it once again, with the
        // context it had, leaves a single delivery for the next broadcast.
        if (scanners.size() > 1) {
            AppDriver.app().unregisterReceiver(scanners.get(0).broadcastReceiver);
            scanners.get(0).context.registerReceiver(scanners.get(0).broadcastReceiver, scanners.get(0).intentFilter, Context.RECEIVER_EXPORTED);
        }
        AppDriver.scan(code);
    }

    /** Waits for the field to take the scans (the screens give it focus after a delay), then scans. */
    private static void scanInto(Activity screen, int field, String code) {
        // Without this wait, a scan arriving before the field has focus would not be taken as that
        // field's input.
        AppDriver.waitFor(() -> screen.findViewById(field).hasFocus());
        scan(code);
    }

    /** Waits for the screen to finish and returns the one it started. */
    private static Activity next(Activity screen) {
        // The screen must finish first; the intent it started is then created and resumed through
        // AppDriver.start.
        AppDriver.waitFor(screen::isFinishing);
        return AppDriver.start(AppDriver.nextStartedIntent());
    }

    private static void toast(int message) {
        // Compares only the latest toast, so the wait succeeds as soon as the expected message is
        // the most recent one shown.
        AppDriver.waitFor(() -> AppDriver.app().getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean warned(RecyclerView list, int row) {
        // findViewHolderForAdapterPosition gives a holder only for rows laid out on screen, so the
        // rows checked must fit the configured screen height.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.etiquette_warning_item_imageview)
                .getVisibility() == View.VISIBLE;
    }

    /** Names of the products listed on the XL screen. */
    private static List<String> products(Activity xl) {
        final RecyclerView list = xl.findViewById(R.id.produit_list_xl_recycler_view);
        final List<String> names = new ArrayList<>();
        // Reads every adapter row through its laid-out view holder, so all rows must be on screen
        // at once.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.designationProduitXL)).getText().toString());
        }
        return names;
    }
}
