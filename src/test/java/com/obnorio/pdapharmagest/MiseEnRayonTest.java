/*
 * Robolectric tests of the shelving tile, driven from the home screen against a BackendServer
 * whose state the tests read to check what was sent and change between steps to bring about
 * conflicts on the server side. openList logs in, waits for the three waiting products and closes
 * the first-time info dialog. It stores the screen in the list field, which openChild, backToList,
 * openRow and popupMenu all use, so it must run first in each test. Child screens are started by
 * hand from the intent the list asked for, and openChild and backToList pause and resume the list
 * around them as the device would. Views are reached through data bindings and adapters, and
 * dialogs by their visible text; click and clickTag fail on hidden or disabled views and call
 * AppDriver.idle after each tap.
 */
package com.obnorio.pdapharmagest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.obnorio.pdapharmagest.databinding.ActivityMiseenrayonAlertsBinding;
import com.obnorio.pdapharmagest.databinding.ActivityMiseenrayonBinding;
import com.obnorio.pdapharmagest.databinding.ActivityMiseenrayonDetailBinding;
import com.obnorio.pdapharmagest.tag.adapter.TagAdapter;
import com.obnorio.pdapharmagest.tag.object.ProductWithTag;
import com.obnorio.pdapharmagest.tiles.miseenrayon.adapter.MiseEnRayonAdapter;
import com.obnorio.pdapharmagest.tiles.miseenrayon.adapter.MiseEnRayonTagAdapter;
import com.obnorio.pdapharmagest.tiles.miseenrayon.object.MiseEnRayonProduit;
import com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs.FilterOrderReceiptBottomSheet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer;

/** Shelving tile (mise en rayon): the waiting products, their detail, tags and alerts, against the server. */
@RunWith(RobolectricTestRunner.class)
public class MiseEnRayonTest {
    /**
     * Product names as the server lists them, compared with the adapter's sorted names and the
     * alert rows.
     */
    private static final String AMOXICILLINE = "AMOXICILLINE 500MG GELU 12";
    private static final String PARACETAMOL = "PARACETAMOL 1000MG CPR 8";
    private static final String CREME = "CREME HYDRATANTE MAINS 50ML";

    private BackendServer server;
    private Activity home;
    /**
     * Set by openList and read by the helpers that open, pause and resume screens from the list.
     */
    private Activity list;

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
    public void productsAreListedScannedTaggedShelvedAddedAndSorted() {
        openList();
        final ActivityMiseenrayonBinding binding = binding(list);
        // The names come from the adapter's sorted items, so this also checks the list's default
        // order.
        assertEquals(List.of(AMOXICILLINE, PARACETAMOL, "SERUM PHYSIOLOGIQUE 5ML UNIDOSES 40"), names(list));
        assertEquals(2, binding.getTagsCount());

        // A scan of a listed product opens it ready to validate; a tag is added and the product shelved.
        AppDriver.scan("3400930000045");
        // The scan made the list start the detail screen; openChild starts it from that intent.
        final Activity detail = openChild(list);
        final ActivityMiseenrayonDetailBinding detailBinding = binding(detail);
        // Tag chips are laid out over the next frames, so the test waits for all four before it
        // reads or taps them.
        AppDriver.waitFor(() -> detailBinding.alertsRecylerView.getChildCount() == 4);
        // Quantity of the scanned entry as sent by the server; the dialog path test shows this
        // view following a change to the entry's quantity.
        assertEquals("10", detailBinding.textView9.getText().toString());
        clickTag(detailBinding.alertsRecylerView, "Stock à vérifier");
        // For a listed product the tag is sent at once: the server holds one for target 1004 with
        // template 4.
        AppDriver.waitFor(() -> server.state().shelvingTags().stream().anyMatch(t -> t.objetCibleId == 1004 && t.tagTemplateId == 4));
        click(detailBinding.miseenrayonBtnNext);
        AppDriver.waitFor(detail::isFinishing);
        assertEquals(Integer.valueOf(1), server.state().shelvingEntry(301).processedBy);
        backToList(detail);
        // Shelving one product moves the counts from 3 items and 2 tags to 2 items and 3 tags.
        AppDriver.waitFor(() -> binding.getItemsCount() == 2 && binding.getTagsCount() == 3);

        // A product added by hand: typed code, quantity, a tag kept until the end, then saved.
        click(binding.miseenrayonBtnNext);
        final Activity add = openChild(list);
        final ActivityMiseenrayonDetailBinding addBinding = binding(add);
        AppDriver.typeAndDone(addBinding.miseenrayonCodeEditText, "3400930000052");
        // The code is resolved asynchronously; the tag adapter switching to new-product mode shows
        // that the product was found.
        AppDriver.waitFor(() -> ((TagAdapter) addBinding.alertsRecylerView.getAdapter()).isNewProduct());
        assertEquals(CREME, AppDriver.visibleTexts(addBinding.miseenrayonProduct).get(0));
        AppDriver.typeAndDone(addBinding.miseenrayonQuantity, "2");
        // The third child beside the quantity field raises it by one, so the typed 2 becomes 3.
        click(((ViewGroup) addBinding.miseenrayonQuantity.getParent()).getChildAt(2));
        assertEquals("3", addBinding.miseenrayonQuantity.getText().toString());
        clickTag(addBinding.alertsRecylerView, "À commander");
        // For a product added by hand the chosen tag is not sent yet: the server has none for
        // product 1005 until Finish.
        assertTrue(server.state().shelvingTags().stream().noneMatch(t -> t.objetCibleId == 1005));
        click(addBinding.miseenrayonBtnFinish);
        AppDriver.waitFor(add::isFinishing);
        backToList(add);
        // Saving adds both the product and its tag, so the counts go from 2 items and 3 tags to 3
        // and 4.
        AppDriver.waitFor(() -> binding.getItemsCount() == 3 && binding.getTagsCount() == 4);
        // orElseThrow fails the test if the added product never reached the adapter.
        final MiseEnRayonProduit added = adapter(list).getItems().stream().filter(p -> p.getProductId() == 1005).findAny().orElseThrow();
        assertEquals(3, added.getQuantity());
        assertEquals("ORDER", added.getTags().get(0).getOffipdaTagTemplate().getLabelKey());

        // Sorted by descending date from the sheet; the sort stays for the next opening.
        click(binding.miseenrayonFilter);
        // The shelving list shows its sort sheet under the order receipt filter sheet's class
        // name; requireView throws if the sheet has no view yet.
        final View sheet = ((AppCompatActivity) list).getSupportFragmentManager()
                .findFragmentByTag(FilterOrderReceiptBottomSheet.class.getName()).requireView();
        click(sheet.findViewById(R.id.miseenrayon_sort_descending_date));
        click(sheet.findViewById(R.id.miseenrayon_sort_btn_apply));
        final List<String> byDate = List.of(CREME, PARACETAMOL, AMOXICILLINE);
        AppDriver.waitFor(() -> byDate.equals(names(list)));
        // Finishing the list and opening the tile again from the home screen checks that the
        // chosen sort order is kept.
        list.finish();
        home.findViewById(R.id.miseenrayon_frame_layout).performClick();
        final Activity reopened = AppDriver.start(AppDriver.awaitStartedIntent());
        AppDriver.waitFor(() -> byDate.equals(names(reopened)));
    }

    @Test
    public void theAlertsListTheTaggedProductsAndClearThem() throws Exception {
        openList();
        final ActivityMiseenrayonBinding binding = binding(list);
        // The alert count comes with its own answer, apart from the product list.
        AppDriver.waitFor(() -> binding.getTagsCount() == 2);
        // The menu item's title carries the tag count, so the count must have arrived before the
        // menu is opened.
        Menu menu = popupMenu();
        assertEquals("Alertes (2)", menu.findItem(R.id.miseenrayon_alerts).getTitle().toString());
        menu.performIdentifierAction(R.id.miseenrayon_alerts, 0);
        final Activity alerts = openChild(list);
        final ActivityMiseenrayonAlertsBinding alertsBinding = binding(alerts);
        // The filter list shows four template chips, one of which is tapped below.
        AppDriver.waitFor(() -> alertsBinding.filterRecylerView.getChildCount() == 4);
        assertEquals("2 alerte(s) en attente", alertsBinding.miseenrayonPendingProducts.getText().toString());
        assertEquals(List.of(PARACETAMOL, "IBUPROFENE 400MG CPR 30"), alertNames(alerts));

        // A template chip keeps the products carrying it; tapping it again shows all.
        clickTag(alertsBinding.filterRecylerView, "Péremption proche");
        assertEquals(List.of(PARACETAMOL), alertNames(alerts));
        // The clear-all action is hidden while a template filter is on.
        assertFalse(alertsBinding.textViderListe.isShown());
        // The second tap removes the filter, so the steps below see both products again.
        clickTag(alertsBinding.filterRecylerView, "Péremption proche");

        // Tapping a product's tag deletes it; the list is then emptied after confirmation.
        clickTag(alertsBinding.manualRecylerView.getChildAt(0).findViewById(R.id.alerts_recyler_view), "Péremption proche");
        AppDriver.waitFor(() -> alertNames(alerts).equals(List.of("IBUPROFENE 400MG CPR 30")));
        assertEquals(1, server.state().shelvingTags().size());
        click(alertsBinding.textViderListe);
        // button_color is the confirming button of the app's dialogs; all tags are then deleted on
        // the server.
        click(dialogShowing("Voulez-vous supprimer toutes les alertes ?").findViewById(R.id.button_color));
        AppDriver.waitFor(() -> alertNames(alerts).isEmpty());
        assertTrue(server.state().shelvingTags().isEmpty());

        // The alerts screen is finished before the list comes back, so the list reloads its tag
        // count.
        alerts.finish();
        backToList(alerts);
        AppDriver.waitFor(() -> binding.getTagsCount() == 0);
        menu = popupMenu();
        // With no tags left the alerts entry is hidden from the menu and the info entry stays.
        assertFalse(menu.findItem(R.id.miseenrayon_alerts).isVisible());
        assertTrue(menu.findItem(R.id.miseenrayon_info).isVisible());
    }

    @Test
    public void alertsThatCannotBeReloadedStayListed() throws Exception {
        openList();
        final ActivityMiseenrayonBinding binding = binding(list);
        AppDriver.waitFor(() -> binding.getTagsCount() == 2);
        popupMenu().performIdentifierAction(R.id.miseenrayon_alerts, 0);
        final Activity alerts = openChild(list);
        AppDriver.waitFor(() -> alertNames(alerts).size() == 2);
        // The relay stops answering: a reload says so and keeps the alerts shown.
        server.stop();
        shadowOf(alerts).clickMenuItem(R.id.miseenrayon_alerts_refresh);
        AppDriver.waitFor(() -> "Une erreur est survenue".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(PARACETAMOL, "IBUPROFENE 400MG CPR 30"), alertNames(alerts));
        final ActivityMiseenrayonAlertsBinding alertsBinding = binding(alerts);
        assertEquals("2 alerte(s) en attente", alertsBinding.miseenrayonPendingProducts.getText().toString());
    }

    @Test
    public void aProductChangedOrShelvedMeanwhileTakesTheDialogPaths() {
        openList();
        // Tapped in the list, the product must be scanned before it can be validated.
        final Activity detail = openRow(AMOXICILLINE);
        final ActivityMiseenrayonDetailBinding binding = binding(detail);
        // A product opened from the list cannot be validated until a matching code is scanned.
        assertFalse(binding.miseenrayonBtnNext.isEnabled());
        AppDriver.scan("3400930000014");
        assertEquals("Le produit scanné ne correspond pas", ShadowToast.getTextOfLatestToast());
        // After the mismatching scan has been refused with a toast, the matching code enables
        // Next.
        AppDriver.scan("3400930000038");
        AppDriver.waitFor(binding.miseenrayonBtnNext::isEnabled);

        // Its quantity changed on the server: 409 without body, the user reloads it then validates.
        server.state().shelvingEntry(303).quantite = 5;
        // The server's quantity now differs from the 10 shown, so validation is refused and the
        // reload dialog shows 5.
        click(binding.miseenrayonBtnNext);
        click(waitForDialog("Produit modifié").findViewById(R.id.button_color));
        AppDriver.waitFor(() -> "5".equals(binding.textView9.getText().toString()));
        click(binding.miseenrayonBtnNext);
        AppDriver.waitFor(detail::isFinishing);
        assertEquals(Integer.valueOf(1), server.state().shelvingEntry(303).processedBy);
        backToList(detail);

        // Its depots are listed and its tag removed; shelved by another operator meanwhile: 409 with
        // the name, the dialog closes the screen.
        final Activity other = openRow(PARACETAMOL);
        final ActivityMiseenrayonDetailBinding otherBinding = binding(other);
        AppDriver.waitFor(() -> otherBinding.alertsRecylerView.getChildCount() == 4);
        // The second child of the layout holding the depots label opens the depots dialog, whose
        // list has two entries.
        click(parentOf(other, "Dépôts (2)").getChildAt(1));
        final Dialog depots = dialogShowing("Dépôts (2)");
        assertEquals(2, ((RecyclerView) depots.findViewById(R.id.depots_miseenrayon)).getAdapter().getItemCount());
        depots.dismiss();
        clickTag(otherBinding.alertsRecylerView, "Péremption proche");
        AppDriver.waitFor(() -> server.state().shelvingTags().stream().noneMatch(t -> t.objetCibleId == 1001));
        otherBinding.miseenrayonToolbar.getMenu().performIdentifierAction(R.id.valided_product, 0);
        AppDriver.idle();
        // Setting another operator's id on the entry makes the next validation conflict; after the
        // dialog the entry keeps that id and the screen closes.
        server.state().shelvingEntry(302).processedBy = 2;
        click(otherBinding.miseenrayonBtnNext);
        final Dialog processed = waitForDialog("Produit déjà traité");
        assertTrue(AppDriver.visibleTexts(processed.getWindow().getDecorView()).contains("Ce produit a déjà été traité par un autre opérateur (Claude DURAND)"));
        click(processed.findViewById(R.id.button_color));
        assertTrue(other.isFinishing());
        assertEquals(Integer.valueOf(2), server.state().shelvingEntry(302).processedBy);
    }

    @Test
    public void addingByHandUpdatesAPendingLineAndAsksBeforeAnEmptyOne() {
        openList();
        // The explicit type argument is needed because binding's result is used directly for a
        // field access, so it cannot be inferred from an assignment.
        click(MiseEnRayonTest.<ActivityMiseenrayonBinding>binding(list).miseenrayonBtnNext);
        final ActivityMiseenrayonDetailBinding binding = binding(openChild(list));
        // A code the server does not know is refused with a toast and opens nothing.
        AppDriver.typeAndDone(binding.miseenrayonCodeEditText, "0000000");
        assertEquals("Produit inconnu", ShadowToast.getTextOfLatestToast());

        // A product already waiting (added by hand): its line is updated, a scan of it adds one.
        AppDriver.typeAndDone(binding.miseenrayonCodeEditText, "3400930000038");
        // Confirming the update loads the pending line of this product, whose quantity is 2.
        click(waitForDialog("Mise à jour du produit").findViewById(R.id.button_color));
        assertEquals("2", binding.miseenrayonQuantity.getText().toString());
        AppDriver.scan("3400930000038");
        // A scan of the same product raises the quantity from 2 to 3; the other product's scan is
        // refused with a toast and leaves it at 3.
        AppDriver.scan("3400930000014");
        assertEquals("Scannez le produit suivant", ShadowToast.getTextOfLatestToast());
        assertEquals("3", binding.miseenrayonQuantity.getText().toString());
        click(binding.miseenrayonBtnNext);
        AppDriver.waitFor(() -> server.state().shelvingEntry(303).quantite == 3);
        AppDriver.waitFor(() -> binding.miseenrayonCodeEditText.getText().length() == 0);
        assertEquals(1, server.state().shelving().stream().filter(e -> e.idProduit == 1003).count());

        // A new product with no quantity and no tag: the user confirms and nothing is sent.
        AppDriver.typeAndDone(binding.miseenrayonCodeEditText, "3400930000052");
        AppDriver.waitFor(() -> ((TagAdapter) binding.alertsRecylerView.getAdapter()).isNewProduct());
        // Quantity 0 with no tag makes Next ask for confirmation; confirming clears the code and
        // sends nothing for product 1005.
        AppDriver.typeAndDone(binding.miseenrayonQuantity, "0");
        click(binding.miseenrayonBtnNext);
        click(dialogShowing("Quantité nulle").findViewById(R.id.button_color));
        assertEquals("", binding.miseenrayonCodeEditText.getText().toString());
        assertTrue(server.state().shelving().stream().noneMatch(e -> e.idProduit == 1005));
    }

    /** Opens the tile from the home screen, waits for its list and closes the info dialog shown the first time. */
    private void openList() {
        list = AppDriver.openTileWithLogin(home, R.id.miseenrayon_frame_layout, "AB", "1234");
        AppDriver.waitFor(() -> MiseEnRayonTest.<ActivityMiseenrayonBinding>binding(list).getItemsCount() == 3);
        // The info dialog is looked for only once the three items have loaded.
        click(dialogShowing("Mise en rayon").findViewById(R.id.close_dialog_info_module));
    }

    /** The screen the list just opened; the list goes to the background, as on the device. */
    private Activity openChild(Activity parent) {
        final Intent intent = AppDriver.nextStartedIntent();
        // Pausing the list reproduces the device's lifecycle; the tests rely on it coming back
        // through backToList's resume.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(parent);
        return AppDriver.start(intent);
    }

    /** The child screen finished: the list gets its result and comes back to the front. */
    private void backToList(Activity child) {
        // The result is delivered for the child's intent before the resume, so the list reloads
        // its items and counts as it does on the device.
        shadowOf(list).receiveResult(child.getIntent(), Activity.RESULT_CANCELED, null);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        AppDriver.idle();
    }

    /** Taps the list row of the product and returns the detail screen it opens. */
    private Activity openRow(String name) {
        final RecyclerView rows = MiseEnRayonTest.<ActivityMiseenrayonBinding>binding(list).miseenrayonRecylerView;
        // The row index is taken from the sorted names, so the product's row must be laid out at
        // the same position as in the adapter's sorted order.
        click(rows.getChildAt(names(list).indexOf(name)));
        return openChild(list);
    }

    /** Opens the list's dropdown menu and returns it. */
    private Menu popupMenu() throws ReflectiveOperationException {
        click(list.findViewById(R.id.dropdown_menu));
        // The PopupMenu created by the click is kept in the activity's private field named popup;
        // getDeclaredField only looks at the concrete class.
        final java.lang.reflect.Field popup = list.getClass().getDeclaredField("popup");
        popup.setAccessible(true);
        return ((PopupMenu) popup.get(list)).getMenu();
    }

    private static <T extends ViewDataBinding> T binding(Activity activity) {
        // The first child of the content view is the root inflated through data binding; its
        // binding is returned with the type the caller expects.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static MiseEnRayonAdapter adapter(Activity list) {
        return (MiseEnRayonAdapter) MiseEnRayonTest.<ActivityMiseenrayonBinding>binding(list).miseenrayonRecylerView.getAdapter();
    }

    private static List<String> names(Activity list) {
        return adapter(list).getSortedItems().stream().map(MiseEnRayonProduit::getProductName).collect(Collectors.toList());
    }

    private static List<String> alertNames(Activity alerts) {
        final RecyclerView rows = MiseEnRayonTest.<ActivityMiseenrayonAlertsBinding>binding(alerts).manualRecylerView;
        return ((MiseEnRayonTagAdapter) rows.getAdapter()).getItems().stream().map(ProductWithTag::getDesignation).collect(Collectors.toList());
    }

    /** The shown dialog holding the text. */
    private static Dialog dialogShowing(String text) {
        // Dialogs that were shown and then dismissed stay in the shown list, so only ones still
        // showing are matched; with none an AssertionError names the text.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && AppDriver.visibleTexts(d.getWindow().getDecorView()).contains(text))
                .findFirst().orElseThrow(() -> new AssertionError("no dialog showing " + text));
    }

    private static Dialog waitForDialog(String text) {
        // Waits until such a dialog is showing, then looks it up again to return it.
        AppDriver.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && AppDriver.visibleTexts(d.getWindow().getDecorView()).contains(text)));
        return dialogShowing(text);
    }

    /** The layout holding the text view showing the text. */
    private static ViewGroup parentOf(Activity activity, String text) {
        final ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first view holding the text is used, and its parent returned; with none found get
        // throws.
        return (ViewGroup) found.get(0).getParent();
    }

    /** A user's tap: the view must be shown and enabled. */
    private static void click(View view) {
        // Asserting shown and enabled makes a tap on a hidden or disabled view fail the test
        // instead of running its listener.
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
        AppDriver.idle();
    }

    /** Clicks the tag once the list shows it (its rows are laid out with the next frames). */
    private static void clickTag(RecyclerView tags, String label) {
        // A one-element array lets the waiting lambda hand back the found view, since it can only
        // capture effectively final locals.
        final TextView[] found = {null};
        AppDriver.waitFor(() -> {
            for (int i = 0; i < tags.getChildCount(); i++) {
                final TextView tag = tags.getChildAt(i).findViewById(R.id.tag);
                // Only the rows laid out so far are searched, each through its view with id tag.
                if (label.equals(tag.getText().toString())) {
                    found[0] = tag;
                    return true;
                }
            }
            return false;
        });
        click(found[0]);
    }
}
