/*
 * Lists resupplies fetched from the server and lets the user filter, select and lock them before
 * picking. One activity serves two modes, chosen by the ongoing extra: resupplies with no operator
 * devices, or, when the extra is true, those already held by operators. Fetching goes through
 * refreshData to updateDisplayedResupplies, which builds the adapter on the first load and
 * afterwards replaces its items; the counters are then redrawn from the adapter. Continuing locks
 * the selection on the server, then either opens the detail screen or shows which resupplies were
 * rejected.
 */
package com.obnorio.pdapharmagest.tiles.reappros.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obnorio.pdapharmagest.ABaseActivity;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.ActivityReapprosBinding;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs.FilterOrderReceiptBottomSheet;
import com.obnorio.pdapharmagest.tiles.reappros.adapter.OngoingReapprosAdapter;
import com.obnorio.pdapharmagest.tiles.reappros.adapter.ReapprosAdapter;
import com.obnorio.pdapharmagest.tiles.reappros.dialog.FilterReapprosBottomSheet;
import com.obnorio.pdapharmagest.tiles.reappros.dialog.listener.OnFilterReapprosBottomSheetListener;
import com.obnorio.pdapharmagest.tiles.reappros.object.IdentificationData;
import com.obnorio.pdapharmagest.tiles.reappros.object.OngoingReapproForDialog;
import com.obnorio.pdapharmagest.tiles.reappros.object.Reappro;
import com.obnorio.pdapharmagest.tiles.reappros.object.ReapproLockResult;
import com.obnorio.pdapharmagest.tiles.reappros.rest.ReapproService;
import com.obnorio.pdapharmagest.tiles.reappros.utils.ReapprosFiltersModel;
import com.obnorio.pdapharmagest.utils.ObnorioConstants;
import com.obnorio.pdapharmagest.utils.StaticFunctions;
import com.obnorio.pdapharmagest.utils.components.ScrollViewWithMaxHeight;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.json.JSONException;

public class ReapprosActivity extends ABaseActivity<ActivityReapprosBinding> implements
        OnFilterReapprosBottomSheetListener {

    /**
     * Created on the first completed fetch; refreshItemsCount and the click handlers read it, so
     * they assume a fetch has already finished.
     */
    private ReapprosAdapter adapter;

    private IdentificationData identificationData;

    @Override
    protected int getContentView() {
        return R.layout.activity_reappros;
    }

    @Override
    protected void setupData() {
        identificationData = new IdentificationData(this);
        binding.setController(this);
        // The flag drives both the list filter and the visibility of the ongoing menu entry.
        binding.setShowOngoing(getIntent().getBooleanExtra("EXTRA_REAPPROS_ONGOING", false));
        binding.reapprosRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        StaticFunctions.underlineText(binding.txtReapprosFilterTitle);
        // The keepSelection value matters only once the adapter exists, so it has no effect on
        // this first load.
        refreshData(true);
    }

    @Override
    protected void setupUI() {
    }

    @Override
    protected boolean hasDataBinding() {
        return true;
    }

    @Override
    protected void saveData(Bundle outstate) {
    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the ongoing task ends, this screen closes and asks its own caller to refresh.
        if (resultCode == ObnorioConstants.FINISH_TASK_REAPPROS_ONGOING) {
            setResult(ObnorioConstants.NEED_DATA_TO_BE_REFRESHED_ON_RETURN);
            finish();
        } else if (resultCode == ObnorioConstants.FINISH_TASK_REAPPROS_PARTIAL) {
            // Leave the server some time before reloading the list
            binding.loadingReappro.setVisibility(View.VISIBLE);
            // The loading indicator shows for 2.5 seconds before the reload;
            // updateDisplayedResupplies hides it again in its finally block.
            new Handler(Looper.getMainLooper()).postDelayed(() -> refreshData(false), 2500L);
        } else {
            // Any other result reloads the list and clears the selection.
            refreshData(false);
        }
    }

    /**
     * Call the API an retrieve the list of resupplies
     * Then assign them to the recycler view
     */
    private void refreshData(final boolean keepSelection) {
        // Both callbacks run the same handler; on failure result.success() is false, so the list
        // is emptied rather than left stale.
        ReapproService.getAll(this,
                result -> updateDisplayedResupplies(result, keepSelection),
                result -> updateDisplayedResupplies(result, keepSelection));
    }

    private void updateDisplayedResupplies(final Result result, final boolean keepSelection) {
        try {
            List<Reappro> items = new ArrayList<>();
            if (result.success()) {
                try {
                    // Keeps a resupply only when "its operator list is empty" differs from the
                    // ongoing flag: with the flag false, an item with no operators gives false !=
                    // true and stays; with the flag true, that same item is dropped. Items that
                    // pass are ordered by creation time, oldest first.
                    items = result.readJsonChildAs("reappros", new TypeReference<List<Reappro>>() { })
                            .stream()
                            .filter(reappro -> binding.getShowOngoing() != reappro.getAppareilOperateurs().isEmpty())
                            .sorted(Comparator.comparingLong(Reappro::getDateCreation))
                            .collect(Collectors.toList());
                } catch (JsonProcessingException | JSONException e) {
                    // A parse error is only logged, so the list becomes empty.
                    Log.e("ReapprosActivity", "Error while deserializing list of resupplies: ", e);
                }
            }
            if (adapter == null) {
                adapter = new ReapprosAdapter(this, items, this::refreshItemsCount, binding.getShowOngoing());
                binding.reapprosRecylerView.setAdapter(adapter);
            } else {
                adapter.setItems(items);
                // Without keepSelection the previous selection is cleared; with it, selections
                // survive the reload.
                if (!keepSelection) {
                    adapter.unselectAll();
                }
            }
            refreshItemsCount();
        } finally {
            // Placed in finally so the loading indicator is hidden even if building the list
            // throws.
            binding.loadingReappro.setVisibility(View.GONE);
        }
    }

    /**
     * Refresh the counters label UI that counts:
     * - all the items,
     * - the filtered items,
     * - the selected items,
     * - the filters applied
     */
    public void refreshItemsCount() {
        binding.setItemsCount(adapter.getAllItems().size());
        binding.setFilteredItemsCount(adapter.getFilteredItems().size());
        binding.setSelectedItemsCount(adapter.getSelection().size());
        binding.setFiltersCount(adapter.getFilters().count());
    }

    public void onContinueButtonClick() {
        // Locks by id: the first callback starts picking, and the second receives the server's
        // rejection result.
        final List<Reappro> selection = adapter.getSelection();

        ReapproService.postLocks(this,
                selection.stream().map(Reappro::getReapproId).collect(Collectors.toList()),
                identificationData,
                this::startPicking,
                this::onLockedResupplies);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.reappros_menu, menu);
        // The entry is hidden inside the ongoing list, so the menu can't open one ongoing list
        // from another.
        menu.findItem(R.id.reappros_ongoing).setVisible(!binding.getShowOngoing());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.reappros_refresh) {
            refreshData(true);
            return true;
        } else if (item.getItemId() == R.id.reappros_ongoing) {
            final Intent intent = new Intent(this, ReapprosActivity.class);
            intent.putExtra("EXTRA_REAPPROS_ONGOING", true);
            startActivityForResult(intent, 3);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onFilterButtonClick() {
        // The sheet gets the full unfiltered list and the current filters, and reports back
        // through onFilter.
        new FilterReapprosBottomSheet(adapter.getAllItems(), adapter.getFilters(), this)
                .show(getSupportFragmentManager(), FilterOrderReceiptBottomSheet.class.getName());
    }

    @Override
    public void onFilter(ReapprosFiltersModel filters) {
        adapter.setFilters(filters);
        // Refetches with the selection kept, after the adapter takes the new filters.
        refreshData(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void startPicking(final Result result) {
        try {
            ReapproLockResult lockResult = result.readJsonAs(ReapproLockResult.class);
            Intent intent = new Intent(ReapprosActivity.this, ReapprosDetailActivity.class);
            // The detail screen receives the lock's line id and index, the mode flag and a copy of
            // the selection as parcelables.
            intent.putExtra("EXTRA_ID_LIGNE_REAPPRO", lockResult.getIdLigneReappro());
            intent.putExtra("EXTRA_INDEX_REAPPRO", lockResult.getIndexReappro());
            intent.putExtra("EXTRA_REAPPROS_ONGOING", binding.getShowOngoing());
            intent.putParcelableArrayListExtra("EXTRA_REAPPROS_ITEMS", new ArrayList<>(adapter.getSelection()));
            startActivityForResult(intent, 3);
        } catch (JsonProcessingException e) {
            Log.e("ReapprosActivity", "Error in startPicking: ", e);
        }
    }

    private void onLockedResupplies(final Result result) {
        try {
            final ReapproLockResult lockResult = result.readJsonAs(ReapproLockResult.class);
            // For each rejected id in the lock result, matching selected resupplies become dialog
            // rows paired with the map value; distinct drops duplicates by the row type's equals.
            // The list is then reloaded with the selection kept.
            showOngoingResuppliesDialog(lockResult.getReapprosRejetes().entrySet().stream()
                    .flatMap(entry -> adapter.getSelection().stream()
                            .filter(reappro -> Objects.equals(reappro.getReapproId(), entry.getKey()))
                            .map(reappro -> new OngoingReapproForDialog(reappro, entry.getValue()))
                    )
                    .distinct()
                    .collect(Collectors.toList()));
            refreshData(true);
        } catch (JsonProcessingException e) {
            Log.e("ReapprosActivity", "Error in showOngoingDialog: ", e);
        }
    }

    private void showOngoingResuppliesDialog(final List<OngoingReapproForDialog> items) {
        final View view = getLayoutInflater().inflate(R.layout.dialog_ongoing_reappros, null);
        ((ScrollViewWithMaxHeight) view.findViewById(R.id.max_scroll_dialog_ongoing_reappros)).setMaxHeight(320);
        final RecyclerView recyclerView = view.findViewById(R.id.ongoing_resupplies);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This local adapter serves the dialog only and hides the list adapter field.
        final OngoingReapprosAdapter adapter = new OngoingReapprosAdapter(this, items);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        final AlertDialog dialog = new MaterialAlertDialogBuilder(this).setView(view).create();
        dialog.show();
        // The close button is wired after show and only dismisses this dialog.
        view.findViewById(R.id.close_dialog_ongoing_reappros).setOnClickListener(view1 -> dialog.dismiss());
    }

}
