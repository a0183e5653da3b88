/*
 * Shows the orders awaiting reception and lets the user search, filter, sort and select them
 * before opening the reception detail screen. Orders come either from a local stub file or from
 * the ReturnListOrder service, and onTaskSuccess hands them to the adapter and reapplies the
 * filter; afterFilter then reapplies the current sort. setupData checks first for a saved
 * Transmission backup. A non-empty backup resumes reception at once; otherwise a main-thread
 * Handler refreshes the list and repeats every two minutes while the preference is on and this
 * fragment is current. Filter and sort choices live in fields, are restored from the DataViewModel
 * in setupUI and are written back by saveSortFilter before leaving the screen.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obnorio.pdapharmagest.ABaseActivity;
import com.obnorio.pdapharmagest.AViewModelFragment;
import com.obnorio.pdapharmagest.BuildConfig;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.OrderReceiptFragmentBinding;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.dialogs.SortPickingInternetBottomSheet;
import com.obnorio.pdapharmagest.tiles.orderreceipt.adapter.OrderReceiptAdapter;
import com.obnorio.pdapharmagest.tiles.orderreceipt.adapter.listener.OnOrderReceiptAdapterListener;
import com.obnorio.pdapharmagest.tiles.orderreceipt.controller.DatabaseController;
import com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs.FilterOrderReceiptBottomSheet;
import com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs.SortOrderReceiptBottomSheet;
import com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs.listener.OnFilterOrderReceiptBottomSheetListener;
import com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs.listener.OnSortOrderReceiptBottomSheetListener;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.database.Transmission;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.pojo.OrderReceiptSort;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.work.OrderReceipt;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.work.OrderReceiptList;
import com.obnorio.pdapharmagest.tiles.orderreceipt.rest.ReturnListOrder;
import com.obnorio.pdapharmagest.tiles.orderreceipt.viewmodel.DataViewModel;
import com.obnorio.pdapharmagest.utils.DataStub;
import com.obnorio.pdapharmagest.utils.StaticFunctions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class OrderReceiptFragment extends AViewModelFragment<OrderReceiptFragmentBinding, DataViewModel> implements HttpTask.TaskCallback,
    OnOrderReceiptAdapterListener, OnFilterOrderReceiptBottomSheetListener, OnSortOrderReceiptBottomSheetListener{

    /**
     * mIsAllChecked mirrors the select-all checkbox. supplier and splitters are the two filter
     * flags, both true by default. didYouKnowMessageExpanded toggles the tip panel, and
     * mAutoRefresh decides whether the refresh runnable reschedules itself.
     */
    private boolean mIsAllChecked = false, supplier = true, splitters = true, didYouKnowMessageExpanded, mAutoRefresh;
    private SearchView searchView;
    /**
     * Current sort key and direction. They are passed to the sort sheet and reapplied to the
     * adapter every time afterFilter runs.
     */
    private OrderReceiptSort bottomSheetSort;
    /**
     * The last list parsed from the service. The reception button reads selected orders from it.
     */
    private OrderReceiptList orderList;
    private OrderReceiptAdapter orderReceiptAdapter;
    private boolean bottomSheetAscending;
    /**
     * Created only in setupData when there is no backup, so it stays null when reception resumes
     * from a backup; onBackPressed checks for that.
     */
    private Handler mAutoRefreshHandler;

    public OrderReceiptFragment() {
        super(DataViewModel.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.order_receipt_fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Defaults to true when the key is absent. When it is false, mAutoRefreshOrdersRun does
        // one refresh and does not post itself again.
        mAutoRefresh = mSharedPreferences.getBoolean("is_maj_commandes_auto", true);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.order_receipt_menu, menu);
        MenuItem filterMenu = menu.findItem(R.id.search);
        searchView = (SearchView) filterMenu.getActionView();
        // Inner text field of the SearchView, looked up by its appcompat id so its text colour and
        // cursor can be styled.
        SearchView.SearchAutoComplete textView = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        textView.setTextColor(Color.WHITE);
        // Replace the search field's cursor drawable through reflection
        try {
            Field cursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorDrawableRes.setAccessible(true);
            cursorDrawableRes.set(textView, R.drawable.curseur);
        } catch (Exception ignored) {
        }
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter is created in setupUI, so this check skips text changes that arrive
                // before it exists. Each change re-filters the adapter with the new text.
                if (orderReceiptAdapter != null) {
                    orderReceiptAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });
        // Despite its name, this is true when the loading panel is hidden. While loading, every
        // menu item, the search view and its text field are hidden, and showLoadingPanel
        // invalidates the menu so this runs again on each switch.
        boolean bottomSheetVisible = binding.loadingPanel.getVisibility() != View.VISIBLE;
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(bottomSheetVisible);
        }
        searchView.setVisibility(bottomSheetVisible ? View.VISIBLE : View.GONE);
        searchView.setSubmitButtonEnabled(bottomSheetVisible);
        textView.setVisibility(bottomSheetVisible ? View.VISIBLE : View.GONE);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected void setupUI(View view) {
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        StaticFunctions.underlineText(view, R.id.order_receipt_see_more_txt);
        // Restores the filter and sort only when all four view-model values are present. If any
        // one is missing, all four fall back to both filters on and DATE sorted descending.
        if (viewModel.getSupplierDataModel().getValue() != null &&
            viewModel.getSplitterDataModel().getValue() != null &&
            viewModel.getSortDataModel().getValue() != null &&
            viewModel.getAscendingDataModel().getValue() != null) {
            supplier = viewModel.getSupplierDataModel().getValue();
            splitters = viewModel.getSplitterDataModel().getValue();
            bottomSheetSort = viewModel.getSortDataModel().getValue();
            bottomSheetAscending = viewModel.getAscendingDataModel().getValue();
        } else {
            supplier = true;
            splitters = true;
            bottomSheetSort = OrderReceiptSort.DATE;
            bottomSheetAscending = false;
        }
        binding.selectAll.setOnCheckedChangeListener((compoundButton, b) -> {
            // Reacting only when pressed ignores programmatic setChecked calls, such as the one in
            // onSelectionChanged. Afterwards onSelectionChanged recomputes mIsAllChecked from the
            // actual counts.
            if (compoundButton.isPressed()) {
                orderReceiptAdapter.selectAll(!mIsAllChecked);
                mIsAllChecked = !mIsAllChecked;
                onSelectionChanged();
            }
        });
        binding.orderCount.setOnCloseIconClickListener(v -> {
            if (orderReceiptAdapter.numberOrderSelected() != 0) {
                orderReceiptAdapter.selectAll(false);
                // Wrapping setChecked in setPressed makes the listener above treat it as a tap. If
                // the box was checked, it runs selectAll(false) and clears mIsAllChecked; if it
                // was already unchecked, no change event fires.
                binding.selectAll.setPressed(true);
                binding.selectAll.setChecked(false);
                binding.selectAll.setPressed(false);
                onSelectionChanged();
            }
        });
        binding.orderReceiptButton.setOnClickListener(view1 -> {
            showLoadingPanel(true);
            // With nothing selected, the view model keeps whatever order data it already held, and
            // navigation still happens. Selection is read from every order in orderList, not only
            // those the search currently shows.
            if (orderReceiptAdapter.numberOrderSelected() > 0) {
                List<OrderReceipt> orderList = new ArrayList<>();
                for (OrderReceipt order : this.orderList.getOrderReceipts()) {
                    if (order.isSelected()) {
                        orderList.add(order);
                    }
                }
                viewModel.setOrderDataModel(new OrderReceiptList(orderList));
            }
            startReception();
            // Collapses and clears an open search before the sort and filter state is saved.
            if (!searchView.isIconified()) {
                searchView.setQuery("", false);
                searchView.setIconified(true);
            }
            saveSortFilter();
        });
        // Compact HTML mode renders the markup in the tip string, such as bold text, instead of
        // showing the tags.
        binding.setBoldDidYouKnowText(Html.fromHtml(
            getResources().getString(R.string.Commandes_did_you_know4), Html.FROM_HTML_MODE_COMPACT));
        view.findViewById(R.id.order_receipt_see_more).setOnClickListener(view1 -> {
            // Each tap flips between expanded and collapsed, swapping the link label and showing
            // or hiding the tip content.
            didYouKnowMessageExpanded = !didYouKnowMessageExpanded;
            ((TextView) view.findViewById(R.id.order_receipt_see_more_txt))
                .setText(getResources().getString(didYouKnowMessageExpanded ? R.string.Commandes_see_less : R.string.Commandes_see_more));
            view.findViewById(R.id.order_receipt_did_you_know_content).setVisibility(didYouKnowMessageExpanded ? View.VISIBLE : View.GONE);
        });
        // Starts empty; onTaskSuccess fills it through updateOrdersList.
        orderReceiptAdapter = new OrderReceiptAdapter(requireContext(), new OrderReceiptList(), this);
        binding.recyclerViewProvider.setAdapter(orderReceiptAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        binding.recyclerViewProvider.setLayoutManager(linearLayoutManager);
        binding.recyclerViewProvider.addItemDecoration(new DividerItemDecoration(binding.recyclerViewProvider.getContext(), linearLayoutManager.getOrientation()));
    }

    @Override
    protected void setupData() {
        Transmission backup = DatabaseController.getBackup();
        // A backup whose detail list is null or empty is deleted and treated as absent. For
        // example, a backup with 0 details leads to the auto-refresh path, while one with details
        // skips the list and goes straight to the detail screen.
        if (backup != null && CollectionUtils.isEmpty(backup.getDetailList())) {
            DatabaseController.deleteBackup();
            backup = null;
        }
        if (backup != null) {
            showLoadingPanel(true);
            Toast.makeText(requireContext(), R.string.Commandes_load, Toast.LENGTH_LONG).show();
            DatabaseController.injectTransmissionIntoDataViewModel(backup, viewModel);
            startReception();
        } else {
            mAutoRefreshHandler = new Handler(Looper.getMainLooper());
            // Running the runnable directly does the first refresh now, and the runnable then
            // schedules the next ones on this handler.
            mAutoRefreshOrdersRun.run();
        }
    }

    @Override
    public boolean onBackPressed() {
        // The first back press only collapses an open search. Otherwise the refresh loop stops,
        // the activity's view models (including the saved sort and filter) are cleared, and the
        // activity finishes; false is returned in both cases.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        } else {
            if (mAutoRefreshHandler != null) {
                mAutoRefreshHandler.removeCallbacks(mAutoRefreshOrdersRun);
            }
            requireActivity().getViewModelStore().clear();
            requireActivity().finish();
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.sort_order_receipt) {
            SortOrderReceiptBottomSheet sortOrderReceiptBottomSheet = new SortOrderReceiptBottomSheet(bottomSheetAscending, bottomSheetSort, this);
            sortOrderReceiptBottomSheet.show(requireActivity().getSupportFragmentManager(), SortPickingInternetBottomSheet.class.getName());
            return true;
        } else if (item.getItemId() == R.id.filtre_order_receipt) {
            FilterOrderReceiptBottomSheet fragment = new FilterOrderReceiptBottomSheet(supplier, splitters, this);
            fragment.show(requireActivity().getSupportFragmentManager(), FilterOrderReceiptBottomSheet.class.getName());
            return true;
        } else if (item.getItemId() == R.id.histo_order_receipt) {
            navController.navigate(R.id.action_orderReceiptFragment_to_orderReceiptHistoFragment);
            saveSortFilter();
            return true;
        } else if (item.getItemId() == R.id.refresh) {
            refreshOrders();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick() {
        onSelectionChanged();
    }

    public void refreshOrders() {
        showLoadingPanel(true);
        // Boolean.TRUE.equals treats a missing "orders" entry (null) as false. The stub result
        // goes straight into onTaskSuccess on this thread, while the service reports back through
        // this callback.
        if (Boolean.TRUE.equals(BuildConfig.DATASTUB.get("orders"))) {
            onTaskSuccess(DataStub.get(requireContext(), "Listecommandes.xml", "ReturnListOrder"));
        } else {
            ReturnListOrder.execute(requireContext(), this);
        }
    }
    
    /**
     * Runs only while the fragment is added and is the activity's current fragment. Once that
     * check fails it does not repost, so the loop ends after the user leaves. 120_000 ms is two
     * minutes.
     */
    private final Runnable mAutoRefreshOrdersRun = () -> {
        if (isAdded() && ((ABaseActivity) requireActivity()).getCurrentFragment() == this) {
            refreshOrders();
            if (mAutoRefresh) {
                mAutoRefreshHandler.postDelayed(this.mAutoRefreshOrdersRun, 120_000);
            }
        }
    };

    @Override
    public void onFilter(boolean bottomSheetSuppliers, boolean bottomSheetSplitters) {
        // A change to either flag clears the whole selection. When onTaskSuccess calls this with
        // unchanged flags, the selection is kept. Re-running the filter with the adapter's current
        // text combines the search text with the supplier flags.
        if (supplier != bottomSheetSuppliers || splitters != bottomSheetSplitters) {
            supplier = bottomSheetSuppliers;
            splitters = bottomSheetSplitters;
            orderReceiptAdapter.selectAll(false);
        }
        orderReceiptAdapter.updateSuppliersType(supplier, splitters);
        onSelectionChanged();
        orderReceiptAdapter.getFilter().filter(orderReceiptAdapter.currentConstraint);
    }

    @Override
    public void onSort(OrderReceiptSort selectedSort, boolean isAscending) {
        // Re-sorts only when the key or the direction actually changed.
        if (bottomSheetAscending != isAscending || bottomSheetSort != selectedSort) {
            bottomSheetAscending = isAscending;
            bottomSheetSort = selectedSort;
            orderReceiptAdapter.sortOrder(bottomSheetSort, bottomSheetAscending);
        }
    }

    @Override
    public void afterFilter() {
        // Reapplies the current sort each time this callback runs, so filtered results keep the
        // chosen order.
        orderReceiptAdapter.sortOrder(bottomSheetSort, bottomSheetAscending);
    }

    public void onSelectionChanged() {
        // Refreshes the counter chip and the button label. A count of 0 shows a bold chip with no
        // close icon and the "start receiving" label.
        int numberOrderReceiptSelected = orderReceiptAdapter.numberOrderSelected();
        binding.orderCount.setText(getString(R.string.receipt_order_count, numberOrderReceiptSelected));
        if (numberOrderReceiptSelected == 0) {
            binding.orderCount.setTypeface(Typeface.DEFAULT_BOLD);
            binding.orderCount.setCloseIconVisible(false);
            binding.orderReceiptButton.setText(getString(R.string.Commandes_start_receiving));
        } else {
            binding.orderCount.setTypeface(Typeface.DEFAULT);
            binding.orderCount.setCloseIconVisible(true);
            binding.orderReceiptButton.setText(getString(R.string.Commandes_valide_selection));
        }
        // Select-all is checked when the filtered size equals the selected count. For example, 5
        // filtered and 5 selected gives checked, and 5 and 3 gives unchecked; an empty list with 0
        // selected also counts as all checked.
        mIsAllChecked = orderReceiptAdapter.getOrderReceiptsFiltered().size() == numberOrderReceiptSelected;
        binding.selectAll.setChecked(mIsAllChecked);
    }

    /**
     * setupUI reads these four values back, and only restores them when all four are set.
     */
    private void saveSortFilter() {
        viewModel.setSplitterDataModel(splitters);
        viewModel.setSupplierDataModel(supplier);
        viewModel.setSortDataModel(bottomSheetSort);
        viewModel.setAscendingDataModel(bottomSheetAscending);
    }

    @Override
    public void onTaskSuccess(Result result) {
        // The result can arrive after the fragment is detached; returning here also leaves the
        // loading panel untouched.
        if (!isAdded()) {
            return;
        }
        if (StringUtils.equals(result.getServiceId(), "ReturnListOrder")) {
            orderList = ReturnListOrder.xmlToObj(result.getDataString());
            // CollectionUtils.isEmpty is true for a null list as well as an empty one, so both
            // show the empty-state view.
            binding.orderReceiptEmpty.setVisibility(CollectionUtils.isEmpty(orderList.getOrderReceipts()) ? View.VISIBLE : View.GONE);
            orderReceiptAdapter.updateOrdersList(orderList);
            // Goes through onFilter with the current flags so the new list is filtered, and then
            // sorted through afterFilter.
            onFilter(supplier, splitters);
        } else {
            Toast.makeText(requireContext(), R.string.receipt_order_service_id_unknow, Toast.LENGTH_LONG).show();
        }
        showLoadingPanel(false);
    }

    @Override
    public void onTaskError(Result result) {
        // Only hides the loading panel; no message is shown and the adapter keeps its previous
        // list.
        showLoadingPanel(false);
    }

    public void showLoadingPanel(boolean show) {
        binding.loadingPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.orderReceiptButton.setEnabled(!show);
        // Forces onCreateOptionsMenu to run again so the menu and search visibility follow the
        // panel.
        requireActivity().invalidateOptionsMenu();
    }

    private void startReception() {
        // The detail screen expects the view model to be filled beforehand, either with the
        // selected orders or with the injected backup.
        navController.navigate(R.id.action_orderReceiptFragment_to_orderReceiptDetailFragment);
    }

}
