/*
 * Shows the list of lots and lets the user open one. When the view is created it sets the default
 * sort and asks ReturnListOperateur for the data, which arrives in onTerminateService.
 * terminateService then parses the JSON with Jackson into an Operateur, builds the adapter and
 * applies the stored sort. Tapping a lot stores it in the shared DataViewModel, sets the order
 * counter to 1 and moves to the second screen.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.fragment;

import android.view.View;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.FirstScreenPackingInternetBinding;
import com.obnorio.pdapharmagest.rest.Result;
import com.obnorio.pdapharmagest.rest.Service;
import com.obnorio.pdapharmagest.tiles.packingInternet.adapter.OperateurAdapter;
import com.obnorio.pdapharmagest.tiles.packingInternet.dialogs.SortPackingInternetBottomSheet;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.listOperateur.Lot;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.listOperateur.Operateur;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.other.PackingInternetSort;
import com.obnorio.pdapharmagest.tiles.packingInternet.rest.ReturnListOperateur;

import java.text.SimpleDateFormat;

public class FirstScreenFragment extends AOffipdaBaseFragmentPackingInternet<FirstScreenPackingInternetBinding> implements Service.OnTerminateServiceListener, OperateurAdapter.LotClickListener {

    private Operateur operateur;
    private OperateurAdapter operateurAdapter;
    /**
     * The current sort choice is kept in fields, so it lasts until the adapter exists and can be
     * handed to the sort sheet.
     */
    private boolean bottomSheetAscending;
    private PackingInternetSort bottomSheetSort;



    @Override
    protected void setupUI() {


        // The default order is by date, ascending, and is set before any data arrives.
        bottomSheetSort = PackingInternetSort.DATE;
        bottomSheetAscending = true;
        binding.sortsOperateur.setOnClickListener(v -> {
            // The sheet is given the current choice so it opens on it.
            SortPackingInternetBottomSheet bottomSheet = new SortPackingInternetBottomSheet(requireContext(), bottomSheetAscending,bottomSheetSort);
            bottomSheet.show(requireActivity().getSupportFragmentManager(), SortPackingInternetBottomSheet.class.getName());
        });

        affichageOperateur();
    }

    @Override
    protected void setupFrag() {
    }

    @Override
    protected void setupCartouche() {

    }

    @Override
    protected int getContentView() {
        return R.layout.first_screen_packing_internet;
    }

    private void affichageOperateur() {
        ReturnListOperateur.execute(getContext(), this, mSharedPreferences);
    }

    @Override
    public void onTerminateService(Result result) {
        // The service result's data is turned into text and parsed as JSON.
        terminateService(result.getData().toString());
    }

    /**
     * Récupère de la data du service, affiche la liste des commandes par lot et trie le RecyclerView selon le tri courant
     * @param json json passé par le service
     */
    public void terminateService(String json) {
        ObjectMapper mapper = new ObjectMapper();
        // Dates in the JSON are read with the day/month/year pattern: two digits, two digits, four
        // digits.
        mapper.setDateFormat(new SimpleDateFormat("dd/MM/yyyy"));

        try {
            // If parsing fails, the error is only printed and the list is left as it was.
            operateur = mapper.readValue(json, Operateur.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return;
        }


        // Each successful parse replaces the adapter with a new one over the new Operateur.
        operateurAdapter = new OperateurAdapter(this, operateur);
        binding.recyclerViewPackingInternet.setAdapter(operateurAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(requireContext());
        binding.recyclerViewPackingInternet.setLayoutManager(manager);
        DividerItemDecoration did = new DividerItemDecoration(binding.recyclerViewPackingInternet.getContext(), manager.getOrientation());
        binding.recyclerViewPackingInternet.addItemDecoration(did);
        // Going through onSort here also applies the default date-ascending order on the first
        // load.
        onSort(bottomSheetSort, bottomSheetAscending);
    }

    @Override
    public void onItemClick(View view, Lot lot) {
        viewModel.setLotDataModel(lot);
        // Counter of the order in progress: 1 marks the first order of the chosen lot, and the
        // fourth screen raises it until it equals the number of orders.
        viewModel.setOrderCountDataModel(1);
        Navigation.findNavController(view).navigate(R.id.action_first_to_second);
    }

    /**
     * Stores the choice before sorting. If the adapter does not exist yet, terminateService
     * applies the stored choice once it has run.
     */
    public void onSort(PackingInternetSort packingInternetSort, boolean ascending) {
        bottomSheetAscending = ascending;
        bottomSheetSort = packingInternetSort;
        if (operateurAdapter != null) {
            operateurAdapter.sortOperateur(packingInternetSort, ascending);
        }
    }
}
