/*
 * First packing-internet screen: it requests the operators and their lots, parses the JSON reply
 * into an Operateur with Jackson, and shows it through OperateurAdapter. The sort button opens
 * SortPackingInternetBottomSheet with the current choice, and the sheet reports back through
 * onSort. Tapping a lot stores it in the shared DataViewModel with an order count of 1 and moves
 * to the second screen. The back button clears the activity's view models and finishes the
 * activity.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.fragments;

import android.util.Log;
import android.view.View;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.FirstScreenPackingInternetBinding;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.adapters.OperateurAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.dialogs.SortPackingInternetBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.operator.Lot;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.operator.Operateur;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.other.PackingInternetSort;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.rest.ReturnListOperateur;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.viewmodels.DataViewModel;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FirstScreenFragment extends APackingInternetBaseFragment<FirstScreenPackingInternetBinding, DataViewModel> implements HttpTask.TaskCallback, OperateurAdapter.LotClickListener, SortPackingInternetBottomSheet.SortPackingInternetClickListener {
    
    /**
     * Adapter that will be used in the fragment.
     */
    private OperateurAdapter operateurAdapter;
    
    /**
     * The whole Object of operateur.
     */
    private Operateur operateur;
    
    /**
     * Current selection of ascending boolean.
     */
    private boolean bottomSheetAscending;
    
    /**
     * Current selection of sort.
     */
    private PackingInternetSort bottomSheetSort;
    
    public FirstScreenFragment() {
        super(DataViewModel.class);
    }
    
    @Override
    protected int getContentView() {
        return R.layout.first_screen_packing_internet;
    }
    
    @Override
    protected void setupUI(View view) {
        // Defaults are set before the request, so the first load sorts by date in ascending order
        // and the sheet opens with that choice.
        bottomSheetSort = PackingInternetSort.DATE;
        bottomSheetAscending = true;
        binding.sortsOperateur.setOnClickListener(view1 -> {
            SortPackingInternetBottomSheet dialog = new SortPackingInternetBottomSheet(this, bottomSheetAscending, bottomSheetSort);
            dialog.show(this.requireActivity().getSupportFragmentManager(), SortPackingInternetBottomSheet.class.getName());
        });
        
        affichageOperateur();
    }
    
    /**
     * Request the operators to display in the main list.
     */
    private void affichageOperateur() {
        // This fragment is the callback, so the reply arrives in onTaskSuccess or onTaskError.
        ReturnListOperateur.execute(getContext(), this);
    }
    
    /**
     * Call when return button of physical device is clicked.
     */
    @Override
    public boolean onBackPressed() {
        // Drops the shared view models and closes the activity instead of navigating back. Returns
        // false.
        requireActivity().getViewModelStore().clear();
        requireActivity().finish();
        return false;
    }
    
    @Override
    public void onTaskSuccess(Result result) {
        terminateService(result.getDataObject().toString());
    }
    
    @Override
    public void onTaskError(Result result) {
        // Jackson rejects a null reply with IllegalArgumentException, which terminateService
        // catches, so the list shown before stays.
        terminateService(null);
    }
    
    public void terminateService(String result) {
        // Skips the result when the fragment is no longer attached, since requireContext below
        // would throw.
        if (!isAdded()) {
            return;
        }
        ObjectMapper mapper = new ObjectMapper();
        // Date fields in the JSON are parsed with the day/month/year pattern in the device locale.
        mapper.setDateFormat(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()));
        
        try {
            operateur = mapper.readValue(result, Operateur.class);
        } catch (JsonProcessingException | IllegalArgumentException e) {
            // Only a log is written. operateur keeps its previous value, if any, for the adapter.
            Log.e(this.getClass().getSimpleName(), "terminateService: ", e);
        }
        // Null only when no reply has parsed yet, in which case nothing is shown.
        if (operateur == null) {
            return;
        }
        
        // set up the adapter in the recycler view
        operateurAdapter = new OperateurAdapter(this, operateur);
        binding.recyclerViewPackingInternet.setAdapter(operateurAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        binding.recyclerViewPackingInternet.setLayoutManager(linearLayoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(binding.recyclerViewPackingInternet.getContext(), linearLayoutManager.getOrientation());
        binding.recyclerViewPackingInternet.addItemDecoration(decoration);
        // Reapplies the stored sort, so either the defaults or a choice made before the data
        // arrived shapes the new list.
        onSort(bottomSheetSort, bottomSheetAscending);
    }
    
    @Override
    protected void setupCartouche() {
        //Unnecessary
    }
    
    @Override
    protected void setupFrag() {
        //Unnecessary
    }
    
    @Override
    public void onItemClick(View view, Lot lot) {
        // The chosen lot and an order count starting at 1 are shared through DataViewModel with
        // later screens, such as the fifth screen's header.
        viewModel.setLotDataModel(lot);
        viewModel.setOrderCountDataModel(1);
        Navigation.findNavController(view).navigate(R.id.action_first_to_second);
    }
    
    @Override
    public void onSort(PackingInternetSort bottomSheetSort, boolean bottomSheetAscending) {
        // The choice is stored even when no data is loaded yet, so terminateService can apply it
        // later.
        this.bottomSheetAscending = bottomSheetAscending;
        this.bottomSheetSort = bottomSheetSort;
        if (operateurAdapter != null) {
            operateurAdapter.sortOperateur(bottomSheetSort, bottomSheetAscending);
        }
    }
    
    @Override
    protected void setupData() {
        //Unnecessary
    }
}
