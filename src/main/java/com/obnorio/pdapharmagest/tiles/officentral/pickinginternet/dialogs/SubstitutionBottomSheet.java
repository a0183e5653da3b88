/*
 * Bottom sheet for replacing the product of a set of picking lines with a scanned substitute.
 * setupUI fills the depot dropdown, or reopens a substitution already in progress. After a depot
 * is chosen, each scanned code that the product service recognizes gets a new Substitution
 * attached to every holder, and the lines are listed through OrdersAdapter. Validate and cancel
 * both tell the host fragment through OnSubstitutionBottomSheetListener. Cancel first clears every
 * holder's substitution. The holders and the depot list are shared with the caller and changed in
 * place.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.dialogs;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obnorio.pdapharmagest.AOffipdaBaseBottomSheet;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.BottomSheetSubstitutionBinding;
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.adapters.OrdersAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.listeners.Listener;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.Substitution;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails.ObjectMatchHolder;
import com.obnorio.pdapharmagest.utils.ModalDialog;

import java.util.Collections;
import java.util.List;

public class SubstitutionBottomSheet extends AOffipdaBaseBottomSheet<BottomSheetSubstitutionBinding> implements Listener {

    /**
     * The host fragment. It supplies the activity for dialogs and the adapter, and must implement
     * OnSubstitutionBottomSheetListener.
     */
    private final Fragment context;
    private final boolean mode;
    /**
     * The caller's holders. Substitutions and depot flags are written straight onto these objects.
     */
    private final List<ObjectMatchHolder> objectMatchHolderList;
    /**
     * The caller's own list. setupUI may remove its first entry.
     */
    private final List<String> listDepot;
    /**
     * Null means no depot has been chosen yet, and onBottomSheetOpen refuses scans until one is.
     */
    private String depotSelected;
    /**
     * Replaced with a new adapter on every setUpAdapter call.
     */
    private OrdersAdapter subOrdersAdapter;

    public SubstitutionBottomSheet(Fragment context, List<ObjectMatchHolder> objectMatchHolderList, String depotSelected, boolean mode, List<String> listDepot) {
        this.context = context;
        this.depotSelected = depotSelected;
        this.mode = mode;
        this.objectMatchHolderList = objectMatchHolderList;
        this.listDepot = listDepot;
    }

    @Override
    protected int getContentView() {
        return R.layout.bottom_sheet_substitution;
    }

    @Override
    protected void setupUI(View view) {

        // The list must not be empty. A leading "Tous" entry is removed so it cannot be picked as
        // a depot.
        if (listDepot.get(0).equals("Tous")) {
            listDepot.remove(0);
        }

        // The holder list must not be empty. A substitution on the first holder means a
        // substitution in progress is being reopened.
        if (objectMatchHolderList.get(0).getSubstitution() != null) {

            binding.productScanned.setText(objectMatchHolderList.get(0).getSubstitution().getCode());

            for (ObjectMatchHolder objectMatchHolder : objectMatchHolderList) {
                // Restores the depot from the zones flagged by the dropdown handler below. If
                // several are flagged, the last one reached wins.
                for (ObjectMatchHolder.ZoneGeo zoneGeo : objectMatchHolder.getZoneGeoList()) {
                    if (zoneGeo.isSortDepot()) {
                        this.depotSelected = zoneGeo.getDepot();
                    }
                }
            }
            setUpAdapter();
            binding.autoComplete.setVisibility(View.GONE);
            binding.textInputLayout.setVisibility(View.GONE);
            binding.messageSub.setVisibility(View.GONE);
        }
        if (depotSelected != null) {
            // With a known depot, the dropdown holds only that entry and is prefilled. Passing
            // false to setText keeps it from filtering and popping open.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), R.layout.items_list_picking_internet, Collections.singletonList(depotSelected));
            binding.autoComplete.setAdapter(adapter);
            binding.autoComplete.setText(binding.autoComplete.getAdapter().getItem(0).toString(), false);
        } else {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), R.layout.items_list_picking_internet, listDepot);
            binding.autoComplete.setAdapter(adapter);
        }
        // Picking a depot marks every zone of that depot as the sort depot and clears the flag on
        // all others. setupUI reads this flag when the sheet is reopened.
        binding.autoComplete.setOnItemClickListener((adapterView, view1, i, l) -> {
            depotSelected = (String) adapterView.getItemAtPosition(i);
            for (ObjectMatchHolder objectMatchHolder : objectMatchHolderList) {
                for (ObjectMatchHolder.ZoneGeo zoneGeo : objectMatchHolder.getZoneGeoList()) {
                    zoneGeo.setSortDepot(zoneGeo.getDepot().equals(depotSelected));
                }
            }
        });
        binding.valid.setOnClickListener(view12 -> {
            boolean containsSubstitution = false;
            for (ObjectMatchHolder objectMatchHolder : objectMatchHolderList) {
                // Validation needs at least one substitution with a positive quantity. Otherwise
                // an information dialog is shown and the sheet stays open.
                if (objectMatchHolder.getSubstitution() != null && objectMatchHolder.getSubstitution().getQuantity() > 0) {
                    containsSubstitution = true;
                    break;
                }
            }
            if (containsSubstitution) {
                ((OnSubstitutionBottomSheetListener) context).onDismiss(true);
                dismiss();
            } else {
                ModalDialog.showDialog(requireContext(),
                        true,
                        R.string.pickings_internet_nothing_to_sub,
                        ModalDialog.ModalDialogType.INFORMATION,
                        ModalDialog.ModalDialogButtons.OK,
                        null
                );
            }
        });
        binding.annulerSubInProgress.setOnClickListener(view13 -> {
            boolean containsSubstitution = false;
            for (ObjectMatchHolder objectMatchHolder : objectMatchHolderList) {
                // A confirmation is asked only when some substitution has a non-zero quantity,
                // including a negative one.
                if (objectMatchHolder.getSubstitution() != null && objectMatchHolder.getSubstitution().getQuantity() != 0) {
                    containsSubstitution = true;
                    break;
                }
            }
            boolean b = true;
            if (containsSubstitution) {
                b = ModalDialog.showDialog(
                        context.getActivity(),
                        true,
                        R.string.officentral_product_distribution_back,
                        ModalDialog.ModalDialogType.ALERT,
                        ModalDialog.ModalDialogButtons.YESNO,
                        null
                );
            }
            // Continues only when showDialog returns true, or when no confirmation was needed.
            // Every substitution is then dropped and the host is told not to save.
            if (b) {
                for (ObjectMatchHolder objectMatchHolder : objectMatchHolderList) {
                    objectMatchHolder.setSubstitution(null);
                }
                ((OnSubstitutionBottomSheetListener) context).onDismiss(false);
                dismiss();
            }
        });

        ((ImageButton) view.findViewById(R.id.close)).setOnClickListener(v -> binding.annulerSubInProgress.performClick());
    }

    /**
     * Called again after each accepted scan. It rebuilds the adapter with the current depot and
     * mode, and adds the divider only if none exists yet.
     */
    private void setUpAdapter() {

        subOrdersAdapter = new OrdersAdapter(context, objectMatchHolderList, depotSelected, mode, true);
        binding.subRecyclerView.setAdapter(subOrdersAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context.getActivity());
        binding.subRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireActivity(), layoutManager.getOrientation());
        if (binding.subRecyclerView.getItemDecorationCount() == 0) {
            binding.subRecyclerView.addItemDecoration(dividerItemDecoration);
        }
    }

    @Override
    public void onBottomSheetOpen(String code) {
        if (depotSelected != null) {
            binding.productScanned.setText(code);
            if (objectMatchHolderList.get(0).getSubstitution() != null && objectMatchHolderList.get(0).getSubstitution().getCode().equals(code)) {
                setUpAdapter();
            } else {
                setupProductInfo(code);
            }
            binding.autoComplete.setVisibility(View.GONE);
            binding.textInputLayout.setVisibility(View.GONE);
            binding.messageSub.setVisibility(View.GONE);
        } else {
            ModalDialog.showDialog(context.getActivity(), true, R.string.pickings_internet_select_depot, ModalDialog.ModalDialogType.ALERT, ModalDialog.ModalDialogButtons.OK, null);
        }
    }

    private void setupProductInfo(String code) {
        // A non-null result from the product service means the code is a known product.
        if (ProductInformationService.execute(context.getActivity(), code, true) != null) {
            for (ObjectMatchHolder objectMatchHolder : objectMatchHolderList) {
                // Each holder gets its own Substitution. Its depot id comes from that holder's
                // first zone in the selected depot, and stays unset when none matches.
                Substitution substitution = new Substitution();
                substitution.setCode(code);
                substitution.setNameDepot(depotSelected);
                for (ObjectMatchHolder.ZoneGeo zoneGeo : objectMatchHolder.getZoneGeoList()) {
                    if (zoneGeo.getDepot().equals(depotSelected)) {
                        substitution.setIdDepot(zoneGeo.getIdDepot());
                        break;
                    }
                }
                objectMatchHolder.setSubstitution(substitution);
            }
            setUpAdapter();
        } else {
            ModalDialog.showDialog(context.getActivity(), true, R.string.pickings_internet_unknown_product, ModalDialog.ModalDialogType.ALERT, ModalDialog.ModalDialogButtons.OK, null);
        }
    }

    /**
     * Intentionally empty. All setup is done in setupUI and in the scan callbacks.
     */
    @Override
    protected void setupData() {

    }

    /**
     * save is true after validate and false after cancel or close.
     */
    public interface OnSubstitutionBottomSheetListener {
        void onDismiss(boolean save);
    }
}
