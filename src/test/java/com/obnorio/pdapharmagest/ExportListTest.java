/*
 * Drives the export list tile under Robolectric, against a BackendServer started before each test
 * and stopped after it. Each test checks the screen's RecyclerView rows and two stores: the
 * server's exported lists and the app's local Product table, read through ActiveAndroid. Tests
 * build a list by scanning codes, by typing into a row that the add button opens, and by swiping
 * rows away. They then export it through a dialog that asks for a name. The helpers join the rows
 * into one string, find the dialog's name field by walking its views, and answer a dialog only
 * after checking its question.
 */
package com.obnorio.pdapharmagest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.obnorio.pdapharmagest.tiles.exportlist.adapters.ProductsAdapter;
import com.obnorio.pdapharmagest.tiles.exportlist.entities.Product;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import backend.BackendServer;
import backend.State;

/** Export list tile: build a list of products from scanned or typed codes and export it under a name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class ExportListTest {
    /**
     * Three product codes the seeded server knows; their designations appear in the expected row
     * strings below.
     */
    private static final String PARA = "3400930000014", IBU = "3400930000021", AMOX = "3400930000038";
    /**
     * Toast text expected after a successful export.
     */
    private static final String SENT = "Liste envoy\u00e9e avec succ\u00e8s vers LGPI";

    private BackendServer server;
    private Activity home;

    @Before
    public void startOnTheHomeScreen() {
        server = BackendServer.start(0);
        home = AppDriver.home(server.address());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void scannedAndTypedCodesAreExportedUnderTheListNameWithTheOperator() {
        // The operator logged in from the home screen's user icon is sent with the list.
        home.findViewById(R.id.layout_user_initial).performClick();
        final Activity login = AppDriver.openLogin();
        AppDriver.logIn(login, "AB", "1234");
        AppDriver.waitFor(login::isFinishing);
        // The home screen is resumed after the login screen finishes, as it would be on the
        // device, before the tile is opened.
        AppDriver.resume(home);

        final Activity screen = AppDriver.openTile(home, R.id.export_liste_frame_layout);
        AppDriver.scan(PARA);
        AppDriver.scan(IBU);
        // A code already in the list is not added twice.
        AppDriver.scan(PARA);
        // The add button opens a row to type a code in.
        screen.findViewById(R.id.add).performClick();
        // Idling lets the new empty row be laid out, so a view holder exists at position 2.
        AppDriver.idle();
        // Row 2 is the new row after PARA and IBU; typing a code and finishing fills in its
        // designation.
        AppDriver.typeAndDone(holder(screen, 2).itemView.findViewById(R.id.product_code), AMOX);
        // The repeated PARA scan left three rows, in the order they were added.
        assertEquals("3400930000014 PARACETAMOL 1000MG CPR 8|3400930000021 IBUPROFENE 400MG CPR 30|3400930000038 AMOXICILLINE 500MG GELU 12", rows(screen));
        // A swipe to the left removes a row.
        swipeLeft(screen, 1);
        // IBU at position 1 is gone and the row after it moved up.
        assertEquals("3400930000014 PARACETAMOL 1000MG CPR 8|3400930000038 AMOXICILLINE 500MG GELU 12", rows(screen));

        final AlertDialog dialog = exportDialog(screen);
        // The name is set before the positive button is pressed; that button stays disabled while
        // the name is blank, as a later test shows.
        nameField(dialog).setText("Rayon A");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(SENT, ShadowToast.getTextOfLatestToast());
        final State.ExportedList sent = server.state().exportedList("Rayon A");
        // The id sent is the one the server holds for the operator who logged in as AB.
        assertEquals("1", sent.idOperateur);
        // Codes are sent in list order, without the swiped IBU.
        assertEquals(List.of(PARA, AMOX), sent.codes);
        // The sent list is cleared on the screen and in the local table.
        assertEquals("", rows(screen));
        // An empty query proves the local table was emptied too, not only the screen.
        assertTrue(new Select().from(Product.class).execute().isEmpty());
    }

    @Test
    public void theListIsKeptInTheLocalTableBetweenVisits() {
        Activity screen = AppDriver.openTile(home, R.id.export_liste_frame_layout);
        // An empty list leaves without asking.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        screen = AppDriver.openTile(home, R.id.export_liste_frame_layout);
        AppDriver.scan(PARA);
        AppDriver.scan(IBU);
        screen.onBackPressed();
        // Leaving with rows asks whether to save them; the positive answer keeps them and closes
        // the screen.
        answer(screen.getString(R.string.export_list_activity_save_list), DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        // Back on the tile, the kept list is offered; taken up, it shows without asking the server.
        server.state().products().clear();
        // The server's products were just cleared, so the designations below can only come from
        // the local table.
        screen = AppDriver.openTile(home, R.id.export_liste_frame_layout);
        answer(screen.getString(R.string.export_list_activity_retrieve_list), DialogInterface.BUTTON_POSITIVE);
        assertEquals("3400930000014 PARACETAMOL 1000MG CPR 8|3400930000021 IBUPROFENE 400MG CPR 30", rows(screen));
        // Unchanged, it leaves without asking.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // Declined, the kept list is erased.
        screen = AppDriver.openTile(home, R.id.export_liste_frame_layout);
        // The negative answer erases the kept rows both on screen and in the local table.
        answer(screen.getString(R.string.export_list_activity_retrieve_list), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("", rows(screen));
        assertTrue(new Select().from(Product.class).execute().isEmpty());
    }

    @Test
    public void unknownCodesDuplicatesAndMissingNamesFollowTheirRules() {
        final Activity screen = AppDriver.openTile(home, R.id.export_liste_frame_layout);
        // With an empty list, export does nothing.
        ShadowDialog.reset();
        shadowOf(screen).clickMenuItem(R.id.export);
        AppDriver.idle();
        assertNull(ShadowDialog.getLatestDialog());

        // A code the server does not know: the server says so and the row shows it.
        AppDriver.scan("3400939999999");
        // The not-found message is shown, yet the code is still kept as a row.
        assertEquals(screen.getString(R.string.product_information_http_service_not_found), ShadowToast.getTextOfLatestToast());
        AppDriver.scan(PARA);
        // The unknown code stays first, with "Produit introuvable" as its designation.
        assertEquals("3400939999999 Produit introuvable|3400930000014 PARACETAMOL 1000MG CPR 8", rows(screen));
        // A typed code already in the list drops the typed row.
        screen.findViewById(R.id.add).performClick();
        AppDriver.idle();
        // Row 2 is the typed row; typing a code already present removes that row instead of adding
        // a second PARA.
        AppDriver.typeAndDone(holder(screen, 2).itemView.findViewById(R.id.product_code), PARA);
        assertEquals("3400939999999 Produit introuvable|3400930000014 PARACETAMOL 1000MG CPR 8", rows(screen));

        // No name (or only blanks): the list cannot be sent.
        AlertDialog dialog = exportDialog(screen);
        // The positive button is off for an empty name and for a name of spaces only, so blanks
        // count as no name.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        nameField(dialog).setText("   ");
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // The server refuses a list holding an unknown code: nothing is stored, the list stays.
        dialog = exportDialog(screen);
        nameField(dialog).setText("Rayon B");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // Only the start of the error toast is fixed; the rest of its text is not checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Erreur lors de l'envoi"));
        assertNull(server.state().exportedList("Rayon B"));
        // No export succeeded in this test, so the count stays at the seed's one list.
        assertEquals(1, server.state().exportedLists().size());
        // Both rows are still on screen after the failed export.
        assertEquals(2, rows(screen).split("\\|").length);
    }

    @Test
    public void withWifiOffCodesAreAddedWithoutDesignationAndNothingIsExported() {
        final Activity screen = AppDriver.openTile(home, R.id.export_liste_frame_layout);
        ((WifiManager) home.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // The state-change broadcast is sent by hand alongside the WifiManager call, so the screen
        // sees Wi-Fi off through either route.
        home.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        AppDriver.idle();
        AppDriver.scan(PARA);
        // Offline the code is added without a designation, so only the separating space follows
        // it.
        assertEquals("3400930000014 ", rows(screen));

        shadowOf(screen).clickMenuItem(R.id.export);
        AppDriver.idle();
        assertTrue(AppDriver.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(screen.getString(R.string.HorsLigneWifiTitle)));
        // The offline dialog has the Wi-Fi title and no name field, so nothing can be sent.
        assertNull(nameFieldOrNull(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertEquals(1, server.state().exportedLists().size());
    }

    /**
     * Opens the export dialog through its menu item and checks its message, so a wrong dialog
     * fails here rather than at a later step.
     */
    private static AlertDialog exportDialog(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.export);
        AppDriver.idle();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.export_list_activity_export_dialog_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private static EditText nameField(Dialog dialog) {
        return nameFieldOrNull(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search of the view tree for the first EditText; it gives null when there is
     * none, which the offline test relies on.
     */
    private static EditText nameFieldOrNull(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final EditText found = nameFieldOrNull(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Checks the question the latest dialog asks and presses the button. */
    private static void answer(String question, int button) {
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        AppDriver.idle();
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.products);
    }

    /** The rows shown, as "code designation" separated by "|". */
    private static String rows(Activity screen) {
        final RecyclerView list = list(screen);
        // The count comes from the adapter, but each row is read from its view holder;
        // findViewHolderForAdapterPosition gives null for a position not laid out, which would
        // make this throw.
        final int count = ((ProductsAdapter) list.getAdapter()).getItemCount();
        return IntStream.range(0, count).mapToObj(i -> {
            final View row = holder(screen, i).itemView;
            // Code and designation are joined by one space, so a row without designation ends in a
            // space.
            return ((TextView) row.findViewById(R.id.product_code)).getText() + " " + ((TextView) row.findViewById(R.id.product_name)).getText();
        }).collect(Collectors.joining("|"));
    }

    private static RecyclerView.ViewHolder holder(Activity screen, int position) {
        return list(screen).findViewHolderForAdapterPosition(position);
    }

    /** The list's swipe handler gets the row swiped to the left, as ItemTouchHelper reports it. */
    private static void swipeLeft(Activity screen, int position) {
        final RecyclerView list = list(screen);
        try {
            // mCallback holds the callback the ItemTouchHelper was built with; reflection reaches
            // it so onSwiped can be called directly.
            final Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
            callback.setAccessible(true);
            // Attaching an ItemTouchHelper adds it to the RecyclerView as an item decoration, so
            // it is found among them.
            for (int i = 0; i < list.getItemDecorationCount(); i++) {
                if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                    ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i)))
                            .onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
                }
            }
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test with an assertion error instead of skipping the
            // swipe.
            throw new AssertionError(e);
        }
        // Idling lets the removal the swipe triggers run before rows are read.
        AppDriver.idle();
    }
}
