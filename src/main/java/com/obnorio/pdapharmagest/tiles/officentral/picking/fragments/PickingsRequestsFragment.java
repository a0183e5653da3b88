/*
 * Shows the list of picking requests, lets the user select, filter by supplier and sort them, and
 * then moves on to the products screen for the selected ones. setupData starts a refresh through
 * the static PickingUpdater when Wi-Fi is on. The updater calls back onPickingUpdated, which
 * rebuilds the supplier list and the PickingRequest list from PickingRequestsService, stores the
 * list in the view model and rebuilds the adapter in displayData. Selection lives on the
 * PickingRequest objects held by the view model, and enableOfficentralLayout turns the selected
 * count into the chip and button state. The chosen filter and sort stay in fields and are
 * reapplied through sortAndFilter whenever either one changes.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.fragments;

import android.graphics.Typeface;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.AViewModelFragment;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.FragmentOfficentralPickingsRequestsBinding;
import com.obnorio.pdapharmagest.rest.dialog.WifiDialog;
import com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.PickingsRequestsAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.picking.dialogs.FiltersPickingsBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.picking.dialogs.SortsPickingsBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.picking.dialogs.listeners.OnFilterPickingsRequestsClickListener;
import com.obnorio.pdapharmagest.tiles.officentral.picking.dialogs.listeners.OnSortPickingsRequestsClickListener;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.PickingRequest;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.Supplier;
import com.obnorio.pdapharmagest.tiles.officentral.picking.enums.PickingsSort;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonPickingRequest;
import com.obnorio.pdapharmagest.tiles.officentral.picking.rest.PickingFlagService;
import com.obnorio.pdapharmagest.tiles.officentral.picking.rest.PickingRequestsService;
import com.obnorio.pdapharmagest.tiles.officentral.picking.services.PickingUpdater;
import com.obnorio.pdapharmagest.tiles.officentral.picking.viewmodels.PickingsViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

/**
 * The selection chip, the select-all toggle, the options menu and the two bottom-sheet callbacks
 * all feed the same selection, filter and sort state.
 */
public class PickingsRequestsFragment extends AViewModelFragment<FragmentOfficentralPickingsRequestsBinding,
        PickingsViewModel>
        implements View.OnClickListener, PickingUpdater.OnPickingUpdateListener,
        OnFilterPickingsRequestsClickListener, OnSortPickingsRequestsClickListener {

    /**
     * Distinct applicants from the last successful update. It stays null until the first update,
     * which keeps the Filters item inert in onOptionsItemSelected.
     */
    private List<Supplier> suppliers = null;
    private PickingsRequestsAdapter mPickingsAdapter;
    /**
     * Suppliers chosen in the filter sheet; null means no supplier filter.
     */
    private List<Supplier> filters = null;
    /**
     * Defaults to request date with descending order, because ascendingSort starts false.
     */
    private PickingsSort sort = PickingsSort.REQUEST_DATE;
    private boolean ascendingSort = false;
    /**
     * Captured in onCreateOptionsMenu so that displayData can show or hide the sort and filter
     * items once data is known.
     */
    private Menu optionsMenu;
    /**
     * Mirrors whether every adapter item is selected; the adapter observer refreshes it and the
     * select-all toggle inverts it.
     */
    private boolean mIsAllChecked = false;

    public PickingsRequestsFragment() {

        super(PickingsViewModel.class);
    }

    public static PickingsRequestsFragment newInstance() {

        return new PickingsRequestsFragment();
    }

    @Override
    protected int getContentView() {

        return R.layout.fragment_officentral_pickings_requests;
    }

    @Override
    protected void setupUI(View view) {

        super.setupUI(view);

        binding.viewRequests.setOnClickListener(this);
        binding.pickingsCount.setOnClickListener(this);
        // Clears every selection directly on the view-model objects, then notifies the adapter so
        // that the rows redraw and the observer recomputes the select-all state.
        binding.pickingsCount.setOnCloseIconClickListener(closeView -> {

            List<PickingRequest> request = viewModel.getPickings().getValue();
            if (request != null) {
                request.forEach(col -> col.setSelected(false));
            }

            mPickingsAdapter.notifyDataSetChanged();
            enableOfficentralLayout();
        });

        binding.selectAllPickings.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only reacts to a real touch, so the programmatic setChecked in the adapter observer
            // does not start another select pass.
            if (buttonView.isPressed()) {
                if (mPickingsAdapter != null) {
                    // Uses the remembered all-checked state rather than isChecked: if every row
                    // was selected, all rows are cleared; otherwise all rows are selected.
                    mPickingsAdapter.select(!mIsAllChecked);
                    enableOfficentralLayout();
                }
            }
        });
        // Without this flag onCreateOptionsMenu is not called and optionsMenu stays unset.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        optionsMenu = menu;
        inflater.inflate(R.menu.menu_pickings_pickings_requests, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // The sort sheet opens on the current sort and direction and reports back through
        // onSortPickingsRequestsClick.
        if (item.getItemId() == R.id.sorts) {
            new SortsPickingsBottomSheet(sort, ascendingSort, this)
                    .show(requireActivity().getSupportFragmentManager(),
                            SortsPickingsBottomSheet.class.getName());

        } else if (item.getItemId() == R.id.filters && suppliers != null) {
            // The filter sheet needs the supplier list, so it only opens after a successful
            // update; its choice comes back through onFilterPickingsRequestsClick.
            new FiltersPickingsBottomSheet(suppliers, filters, this)
                    .show(requireActivity().getSupportFragmentManager(), FiltersPickingsBottomSheet.class.getName());
        }
        // Returns false in both branches, so the selection is not reported as consumed.
        return false;
    }

    @Override
    public boolean onBackPressed() {

        if (getActivity() != null) {
            // Back closes the whole hosting activity rather than just popping this screen.
            getActivity().finish();
        }
        return super.onBackPressed();
    }

    @Override
    protected void setupData() {

        if (viewModel.getPickings().getValue() != null) {
            // Called with false on the current list before refreshing; onClick calls it with true
            // before leaving for the products screen.
            PickingFlagService.execute(requireContext(), viewModel.getPickings().getValue(), false, null);
        }
        // With Wi-Fi off only the dialog is shown and no refresh starts, so the list keeps its
        // previous content. A null static updater also skips the refresh.
        if (WifiDialog.isWifiDisabled(requireContext())) {
            WifiDialog.show(requireContext());
        } else if (PickingUpdater.pickingUpdater != null) {
            PickingUpdater.pickingUpdater.run(this);
        }
    }

    /**
     * Counts requests flagged as selected; a null list counts as 0.
     */
    private int getPickingRequestsSelected() {

        List<PickingRequest> request = viewModel.getPickings().getValue();
        return request == null ? 0 :
                (int) request.stream().filter(PickingRequest::isSelected).count();
    }

    /**
     * Example: with 0 selected the chip is bold, has no close icon and View requests is disabled;
     * with 3 selected the chip is plain, shows its close icon and the button is enabled.
     */
    public void enableOfficentralLayout() {

        int count = getPickingRequestsSelected();
        binding.pickingsCount.setText(getString(R.string.officentral_pickings_requests_count, count));
        if (count == 0) {
            binding.pickingsCount.setTypeface(Typeface.DEFAULT_BOLD);
            binding.pickingsCount.setCloseIconVisible(false);
            binding.viewRequests.setEnabled(false);
        } else {
            binding.pickingsCount.setTypeface(Typeface.DEFAULT);
            binding.pickingsCount.setCloseIconVisible(true);
            binding.viewRequests.setEnabled(true);
        }
    }

    private void sortAndFilter() {

        // Example: filters for suppliers named A and B give the query A|B, and null filters give
        // an empty query. The adapter's filter decides what that query matches, and sorting runs
        // after filtering.
        StringBuilder query = new StringBuilder();
        if (filters != null) {
            query.append(filters.stream().map(Supplier::getName).collect(Collectors.joining("|")));
        }
        mPickingsAdapter.getFilter().filter(query.toString());
        mPickingsAdapter.sort(sort, ascendingSort);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.pickings_count) {
            // Tapping the chip drops the supplier filter, but only when something is selected and
            // a filter is active.
            if (getPickingRequestsSelected() > 0) {
                if (filters != null) {
                    filters = null;
                    sortAndFilter();
                }
            }
        } else if (v.getId() == R.id.view_requests) {
            if (WifiDialog.isWifiDisabled(requireContext())) {
                WifiDialog.show(requireContext());
            } else {
                // Navigation needs at least one selected request and a loaded list.
                if (getPickingRequestsSelected() > 0 && viewModel.getPickings().getValue() != null) {
                    PickingFlagService.execute(requireContext(), viewModel.getPickings().getValue(), true, null);
                    navController.navigate(R.id.productsRequestsFragment);
                }
            }
        }
    }

    private void displayData() {

        // cancel comes from the base class; when it is set, no adapter is built.
        if (!cancel) {
            mPickingsAdapter = new PickingsRequestsAdapter(requireContext(), viewModel.getPickings().getValue());
            mPickingsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {

                    super.onChanged();

                    // Example: 2 selected out of 2 items checks the toggle, and 1 out of 2
                    // unchecks it. With no items, 0 equals 0 and the toggle shows checked.
                    boolean isAllChecked = getPickingRequestsSelected() == mPickingsAdapter.getItemCount();
                    binding.selectAllPickings.setChecked(isAllChecked);
                    mIsAllChecked = isAllChecked;
                    enableOfficentralLayout();
                }
            });

            MenuItem filtersMenu = optionsMenu.findItem(R.id.filters);
            if (filtersMenu != null) {
                // The filter item shows only for more than one supplier; CollectionUtils.size
                // counts a null list as 0.
                filtersMenu.setVisible(CollectionUtils.size(suppliers) > 1);
            }

            MenuItem sortMenu = optionsMenu.findItem(R.id.sorts);
            if (sortMenu != null) {
                // Sorting is offered only when there are at least two requests.
                sortMenu.setVisible(CollectionUtils.size(viewModel.getPickings().getValue()) > 1);
            }

            // The current filter and sort are applied before the adapter is attached, so a refresh
            // keeps the user's choices.
            sortAndFilter();

            binding.requests.setAdapter(mPickingsAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
            binding.requests.setLayoutManager(layoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(binding.requests.getContext(),
                    layoutManager.getOrientation());
            binding.requests.addItemDecoration(dividerItemDecoration);

            enableOfficentralLayout();
        }
    }

    @Override
    public void onPickingUpdated(boolean error) {
        // A cancelled screen or a failed update is ignored and the old list stays.
        if (!cancel && !error) {
            suppliers = new ArrayList<>();

            if (PickingRequestsService.getPickingRequests() != null) {
                for (JsonPickingRequest pickingRequest : PickingRequestsService.getPickingRequests()) {
                    // Deduplicates by applicant name with Supplier.search, keeping the id of the
                    // first request seen. Example: requests from X, Y and X give two suppliers.
                    Supplier supplier = Supplier.search(suppliers, pickingRequest.getApplicant());
                    if (supplier == null) {
                        suppliers.add(new Supplier(pickingRequest.getApplicantId(), pickingRequest.getApplicant()));
                    }

                }
            }

            List<PickingRequest> picking = new ArrayList<>();
            if (PickingRequestsService.getPickingRequests() != null) {
                for (JsonPickingRequest line : PickingRequestsService.getPickingRequests()) {
                    // Each new request starts unselected, because of the false argument.
                    picking.add(new PickingRequest(line.getId(), null, line.getApplicantId(), line.getApplicant(),
                            line.getRequestDate(), line.getNumberOfLines(), line.getStatus(), false, line.getComment()));
                }
            }

            // Replacing the list drops any earlier selection, since every new object starts
            // unselected.
            viewModel.setPickingsRequests(picking);

            displayData();
        }
    }

    @Override
    public void onFilterPickingsRequestsClick(List<Supplier> filters) {
        // Objects.deepEquals skips re-filtering when the sheet returns the same list; before the
        // first adapter exists the choice is ignored and not stored.
        if (mPickingsAdapter != null && !Objects.deepEquals(filters, this.filters)) {
            this.filters = filters;
            sortAndFilter();
        }
    }

    @Override
    public void onSortPickingsRequestsClick(PickingsSort sort, boolean ascendingSort) {
        // Re-sorts only when the sort key or the direction actually changed; like the filter, it
        // is ignored before the adapter exists.
        if (mPickingsAdapter != null && (sort != this.sort || ascendingSort != this.ascendingSort)) {
            this.sort = sort;
            this.ascendingSort = ascendingSort;
            sortAndFilter();
        }
    }
}
