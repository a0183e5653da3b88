/*
 * Lists the products returned by MiseEnRayonService, sorted by the order saved in shared
 * preferences, and opens the listed product that matches each scan. refreshData sends two
 * independent requests. The product reply fills the adapter and hides the loader. The history
 * reply sets the alerts count shown in the dropdown menu and keeps the raw JSON that
 * MiseEnRayonAlertsActivity receives. Returning from an activity started with request code 3, or
 * choosing a new sort, repeats refreshData, and an info dialog appears the first time each account
 * opens the screen.
 */
package com.obnorio.pdapharmagest.tiles.miseenrayon.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.authentication.rest.AuthenticationService;
import com.obnorio.pdapharmagest.databinding.ActivityMiseenrayonBinding;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;
import com.obnorio.pdapharmagest.scanner.AScannerActivity;
import com.obnorio.pdapharmagest.tag.object.ProductWithTag;
import com.obnorio.pdapharmagest.tiles.miseenrayon.adapter.MiseEnRayonAdapter;
import com.obnorio.pdapharmagest.tiles.miseenrayon.dialog.FilterAndSortMiseEnRayonBottomSheet;
import com.obnorio.pdapharmagest.tiles.miseenrayon.dialog.listener.OnSortFiltersMiseEnRayonBottomSheetListener;
import com.obnorio.pdapharmagest.tiles.miseenrayon.object.MiseEnRayonProduit;
import com.obnorio.pdapharmagest.tiles.miseenrayon.object.MiseEnRayonSortEnum;
import com.obnorio.pdapharmagest.tiles.miseenrayon.rest.MiseEnRayonService;
import com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs.FilterOrderReceiptBottomSheet;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.json.JSONException;

public class MiseEnRayonActivity extends AScannerActivity<ActivityMiseenrayonBinding> implements OnSortFiltersMiseEnRayonBottomSheetListener {

    private MiseEnRayonAdapter adapter;
    /**
     * Raw JSON text of the last successful history reply, passed to the alerts screen; null until
     * one arrives.
     */
    private String history;

    private int scanProductId;

    private PopupMenu popup;

    @Override
    protected int getContentView() {
        // Hides the support action bar before supplying the layout; the dropdown_menu view opens
        // this screen's popup menu.
        getSupportActionBar().hide();
        return R.layout.activity_miseenrayon;
    }

    @Override
    protected boolean hasDataBinding() {
        return true;
    }

    @Override
    protected void saveData(Bundle savedInstanceState) {

    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {

    }

    @Override
    protected void setupUI() {
        // Starts at zero until registerHistory sets the real count.
        binding.setTagsCount(0);
        findViewById(R.id.dropdown_menu).setOnClickListener(v -> {
            //creating a popup menu
            popup = new PopupMenu(MiseEnRayonActivity.this, v);
            //inflating menu from xml resource
            popup.getMenuInflater().inflate(R.menu.miseenrayon_menu, popup.getMenu());
            //adding click listener
            popup.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.miseenrayon_info) {
                    showInfoModuleDialog();
                    return true;
                } else if (item.getItemId() == R.id.miseenrayon_alerts) {
                    Intent intent = new Intent(MiseEnRayonActivity.this, MiseEnRayonAlertsActivity.class);
                    intent.putExtra("EXTRA_MISEENRAYON_HISTORY", history);
                    // Request code 3 makes onActivityResult reload the list and history when the
                    // alerts screen closes.
                    startActivityForResult(intent, 3);
                    return true;
                }
                return false;
            });

            // With 3 alerts, the first item's title becomes the alerts label followed by a bold
            // orange (3); with 0 the suffix is empty and that item is hidden.
            String suffix = binding.getTagsCount() > 0 ?
                    " <font color='#FFA100'><b>(" + binding.getTagsCount() + ")</b></font>" : "";
            popup.getMenu().getItem(0).setTitle(Html.fromHtml(getString(R.string.miseenrayon_alerts_menu) + suffix));
            if (suffix.isEmpty()) {
                popup.getMenu().getItem(0).setVisible(false);
            }
            //displaying the popup
            popup.show();
        });

        binding.miseenrayonFilter.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void setupData() {
        binding.setController(this);

        adapter = new MiseEnRayonAdapter(this);
        binding.miseenrayonRecylerView.setAdapter(adapter);
        binding.miseenrayonRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        refreshData();

        // The info dialog is shown once per account: the preference holds ids wrapped in bars,
        // e.g. "" becomes "|7|" after account 7 and "|7||12|" after account 12, and the bars stop
        // "|7|" from matching inside "|17|".
        String accountId = AuthenticationService.getUser(this).idAsInteger().toString();
        String rights = mSharedPreferences.getString("MISE_EN_RAYON_MODULE_INFO_SHOWN_TO", "");
        if (!rights.contains("|" + accountId + "|")) {
            showInfoModuleDialog();
            mSharedPreferences
                    .edit()
                    .putString("MISE_EN_RAYON_MODULE_INFO_SHOWN_TO", rights + "|" + accountId + "|")
                    .apply();
        }
    }

    @Override
    public void onScannerData(String source, String data, DatamatrixContainer datamatrix) {
        // Only the scanned text is used; source and datamatrix are ignored, and the current
        // adapter items are handed to the lookup.
        fetchAndInjectProductData(data, adapter.getItems());
    }

    private void fetchAndInjectProductData(String data, List<MiseEnRayonProduit> items) {
        ProductInformationService.executeForAllMatches(this, data, true, this::updateProductData, 0, items, true);
    }

    private void updateProductData(JsonProductInformation productInformation) {
        if (productInformation != null) {
            scanProductId = productInformation.getId();
            // A scan is accepted only if a listed item has the same product id; that item is then
            // passed to adapter.onItemClicked, otherwise the user gets a warning.
            Optional<MiseEnRayonProduit> optional = adapter.getItems().stream().filter(p -> p.getProductId() == scanProductId).findAny();
            if (optional.isPresent()) {
                MiseEnRayonProduit produit = optional.get();
                adapter.onItemClicked(produit, true);
            } else {
                showWarning(R.string.miseenrayon_product_not_found);
            }
        }
    }

    public void onFilterButtonClick() {
        FilterAndSortMiseEnRayonBottomSheet bottomSheet = new FilterAndSortMiseEnRayonBottomSheet(this, getRegisteredSort());
        bottomSheet.show(getSupportFragmentManager(), FilterOrderReceiptBottomSheet.class.getName());
    }

    private int getRegisteredSort() {
        // Falls back to ALPHANUMERIC when no sort has been saved.
        int sort = mSharedPreferences.getInt("MISE_EN_RAYON_SORT", MiseEnRayonSortEnum.ALPHANUMERIC.getValue());
        return sort;
    }

    private void showWarning(int message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        beep(28, 200);
        vibrate(this, 300, 2);
    }

    private void refreshData() {
        binding.miseenrayonLoader.setVisibility(View.VISIBLE);
        // Each service takes the same method for success and failure, so the handlers branch on
        // result.success().
        MiseEnRayonService.getProducts(this, this::updateDisplayedProducts, this::updateDisplayedProducts);
        MiseEnRayonService.getHistorique(this, this::registerHistory, this::registerHistory);
    }

    private void updateDisplayedProducts(Result result) {
        try {
            // Starts empty, so a failed call or unreadable JSON still produces an empty sorted
            // list and a zero count.
            List<MiseEnRayonProduit> products = new ArrayList<>();
            try {
                if (result.success()) {
                    TypeReference<List<MiseEnRayonProduit>> typeRef = new TypeReference<List<MiseEnRayonProduit>>() {};
                    products = new ArrayList<>(result.readJsonChildAs("miseEnRayons", typeRef));
                }
            } catch (JsonProcessingException | JSONException e) {
                Log.e("MiseEnRayonActivity", "Error while deserializing list of resupplies: ", e);
            }
            // Re-reads the saved sort on every reply, so a sort stored by onSort applies here.
            MiseEnRayonSortEnum sortEnum = MiseEnRayonSortEnum.getByValue(getRegisteredSort());
            adapter.setMiseEnRayonSortEnum(sortEnum);
            adapter.setItems(adapter.sort(products));
            binding.setItemsCount(adapter.getItemCount());
        } finally {
            // Runs in finally, so the loader is hidden even if sorting or binding throws; the
            // history reply never touches the loader.
            binding.miseenrayonLoader.setVisibility(View.GONE);
        }
    }

    private void registerHistory(Result result) {
        // Reset first, so a failed or unreadable reply leaves a count of 0.
        binding.setTagsCount(0);
        if (result.success()) {
            try {
                TypeReference<List<ProductWithTag>> typeRef = new TypeReference<List<ProductWithTag>>() {};
                // This local list shadows the field; the history assigned at the end of the method
                // is the field.
                List<ProductWithTag> history = result.readJsonAs(typeRef);
                binding.setTagsCount(history.size());
            } catch (JsonProcessingException e) {
                Log.e("MiseEnRayonActivity", "Error while deserializing list of resupplies: ", e);
            }
            // Stored even when parsing failed, as the reply's raw data array text; a failed call
            // keeps the previous value.
            history = result.getDataArray().toString();
        }
    }

    public void showInfoModuleDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_info_module_miseenrayon, null);
        AlertDialog infoModuleDialog = new MaterialAlertDialogBuilder(this).setView(dialogView).create();
        TextView title = dialogView.findViewById(R.id.title);
        SpannableString spanString = new SpannableString(this.getString(R.string.miseenrayon_info_title));
        // Underlines the whole title by spanning from 0 to the string's length.
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        title.setText(spanString);

        infoModuleDialog.show();
        dialogView.findViewById(R.id.close_dialog_info_module).setOnClickListener(listener -> {
            infoModuleDialog.dismiss();
        });
    }

    public void addProduct() {
        startActivityForResult(new Intent(this, MiseEnRayonDetailActivity.class), 3);
    }

    public void refresh() {
        binding.miseenrayonLoader.setVisibility(View.VISIBLE);
        refreshData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code reloads, whether the child screen saved something or was cancelled.
        if (requestCode == 3) {
            refreshData();
        }
    }

    @Override
    public void onSort(MiseEnRayonSortEnum miseEnRayonSortEnum) {
        adapter.setMiseEnRayonSortEnum(miseEnRayonSortEnum);
        // Saved before refreshData because updateDisplayedProducts sorts by the stored value, not
        // by the one just set on the adapter.
        mSharedPreferences.edit().putInt("MISE_EN_RAYON_SORT", miseEnRayonSortEnum.getValue()).apply();
        refreshData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no options menu.
        return false;
    }
}
