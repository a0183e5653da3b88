/*
 * A bottom sheet substitutes one scanned product for every ObjectMatchHolder in a shared list,
 * within one depot. If the first holder already has a substitution, the sheet resumes it and takes
 * the depot from the zones flagged sortDepot; otherwise it asks for a depot from listDepot. Scans
 * arrive through onBottomSheetOpen from Listener, which checks the code with
 * ProductInformationService, attaches a new Substitution to each holder and rebuilds the
 * OrdersAdapter. Validate reports onDismiss(true) to the context only when some substitution has a
 * positive quantity. Cancel, also reached from the close button, clears every substitution after
 * an optional confirmation and reports onDismiss(false).
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.rest.ProductInformationService;
import com.obnorio.pdapharmagest.tiles.pickinginternet.adapter.OrdersAdapter;
import com.obnorio.pdapharmagest.tiles.pickinginternet.listener.Listener;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.Substitution;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.detailWaves.ObjectMatchHolder;
import com.obnorio.pdapharmagest.utils.ModalDialog;

import java.util.Arrays;
import java.util.List;

public class SubstitutionBottomSheet extends BottomSheetDialogFragment implements Listener {

    private RecyclerView recyclerView;
    private OrdersAdapter subOrdersAdapter;
    private TextView messageSub;
    private TextView codeSub;
    private Button mValid;
    private Button mAnnuler;
    /**
     * This is the depot for the substitution. It comes from the constructor, a flagged zone or the
     * dropdown, and it stays null until one of them supplies it; scans are refused while it is
     * null.
     */
    private String depotSelected;
    private TextInputLayout textInputLayout;
    private AutoCompleteTextView autoCompleteTextView;
    /**
     * The value is passed unchanged to every OrdersAdapter this sheet builds.
     */
    private final boolean mode;
    private final List<ObjectMatchHolder> objectMatchHolderList;
    /**
     * The dropdown choices are held by reference and edited in place when the first entry is
     * "Tous".
     */
    private final List<String> listDepot;
    /**
     * The context must implement OnSubstitutionBottomSheetListener. It is also used for the
     * dialogs and for the product lookup.
     */
    private final Context context;

    public interface OnSubstitutionBottomSheetListener {
        void onDismiss(boolean send);
    }

    /**
     * A null depot leaves the dropdown open for a choice. Both lists are stored as given, so the
     * edits made here reach the caller's lists.
     */
    public SubstitutionBottomSheet(Context context, List<ObjectMatchHolder> objectMatchHolderList, String depot, boolean mode, List<String> listString) {
        this.context = context;
        this.depotSelected = depot;
        this.mode = mode;
        this.objectMatchHolderList = objectMatchHolderList;
        this.listDepot = listString;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_substitution,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The sheet's BottomSheetBehavior is reached through the parent's CoordinatorLayout
        // params, so the sheet opens fully expanded and skips the collapsed state.
        final CoordinatorLayout.Behavior<View> behavior =
                (CoordinatorLayout.Behavior<View>) ((CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams()).getBehavior();
        if (behavior != null) {
            BottomSheetBehavior<?> bottomSheetBehavior = (BottomSheetBehavior<?>) behavior;
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetBehavior.setSkipCollapsed(true);
        }
        // A leading "Tous" entry is dropped so it is not offered as a depot; an empty listDepot
        // throws IndexOutOfBoundsException here.
        if (listDepot.get(0).equals("Tous")) {
            listDepot.remove(0);
        }
        codeSub = view.findViewById(R.id.product_scanned);
        messageSub = view.findViewById(R.id.message_sub);
        recyclerView = view.findViewById(R.id.sub_recycler_view);
        mValid = view.findViewById(R.id.valid);
        mAnnuler = view.findViewById(R.id.annuler_sub_in_progress);
        textInputLayout = view.findViewById(R.id.text_input_layout);
        autoCompleteTextView = view.findViewById(R.id.auto_complete);

        // The first holder stands for the whole list: if it already has a substitution, the sheet
        // shows its code and list and hides the depot picker. The depot becomes the last flagged
        // zone found across all holders; if none is flagged, the constructor value is kept.
        if (objectMatchHolderList.get(0).getSubstitution() != null) {
            codeSub.setText(objectMatchHolderList.get(0).getSubstitution().getCode());
            for (ObjectMatchHolder objectMatchHolder : objectMatchHolderList) {
                for (ObjectMatchHolder.ZoneGeo zoneGeo : objectMatchHolder.getZoneGeoList()) {
                    if (zoneGeo.isSortDepot()) {
                        depotSelected = zoneGeo.getDepot();
                    }
                }
            }
            setUpAdapter();
            autoCompleteTextView.setVisibility(View.GONE);
            textInputLayout.setVisibility(View.GONE);
            messageSub.setVisibility(View.GONE);
        }

        // When a depot is known, the dropdown offers only that depot and shows it selected, and
        // setText with false keeps the list from being filtered. Otherwise all of listDepot is
        // offered with nothing selected.
        if (depotSelected != null) {
            ArrayAdapter<String> itemArrayAdapter = new ArrayAdapter<>(requireContext(), R.layout.items_list_picking_internet, Arrays.asList(depotSelected));
            autoCompleteTextView.setAdapter(itemArrayAdapter);
            autoCompleteTextView.setText(autoCompleteTextView.getAdapter().getItem(0).toString(), false);
        } else {
            ArrayAdapter<String> itemArrayAdapter = new ArrayAdapter<>(requireContext(), R.layout.items_list_picking_internet, listDepot);
            autoCompleteTextView.setAdapter(itemArrayAdapter);
        }

        // Choosing a depot sets sortDepot on exactly the zones of that depot in every holder and
        // clears it on the rest, and the resume path above reads this flag.
        autoCompleteTextView.setOnItemClickListener((parent, view1, position, id) -> {
            depotSelected = (String) parent.getItemAtPosition(position);
            for (ObjectMatchHolder objectMatchHolder : objectMatchHolderList) {
                for (ObjectMatchHolder.ZoneGeo zoneGeo : objectMatchHolder.getZoneGeoList()) {
                    zoneGeo.setSortDepot(zoneGeo.getDepot().equals(depotSelected));
                }
            }
        });

        // If any holder has a substitution quantity above zero, the sheet reports true and closes.
        // Otherwise an information dialog appears and the sheet stays open.
        mValid.setOnClickListener(v -> {
            boolean send = false;
            for (ObjectMatchHolder objectMatchHolder : objectMatchHolderList) {
                if (objectMatchHolder.getSubstitution() != null && objectMatchHolder.getSubstitution().getQuantity() > 0) {
                    send = true;
                    break;
                }
            }
            if (send) {
                ((OnSubstitutionBottomSheetListener) context).onDismiss(true);
                dismiss();
            } else {
                ModalDialog.showDialog(requireContext(),
                        true,
                        R.string.pickings_internet_nothing_to_sub,
                        ModalDialog.ModalDialogType.INFORMATION,
                        ModalDialog.ModalDialogButtons.OK,
                        null);
            }
        });

        mAnnuler.setOnClickListener(v -> {
            boolean confirm = true;
            boolean hasSub = false;
            // Here any non-zero quantity counts, unlike validate's check for values above zero, so
            // a negative quantity also asks for confirmation.
            for (ObjectMatchHolder objectMatchHolder : objectMatchHolderList) {
                if (objectMatchHolder.getSubstitution() != null && objectMatchHolder.getSubstitution().getQuantity() != 0) {
                    hasSub = true;
                    break;
                }
            }
            // Ask for confirmation only when a substitution quantity would be lost
            if (hasSub) {
                // The boolean returned by showDialog decides the outcome: false leaves every
                // substitution in place and keeps the sheet open.
                confirm = ModalDialog.showDialog(context,
                        true,
                        R.string.officentral_product_distribution_back,
                        ModalDialog.ModalDialogType.ALERT,
                        ModalDialog.ModalDialogButtons.YESNO,
                        null);
            }
            if (confirm) {
                // Every holder loses its substitution before false is reported, so the host sees a
                // list with no substitutions.
                for (ObjectMatchHolder objectMatchHolder : objectMatchHolderList) {
                    objectMatchHolder.setSubstitution(null);
                }
                ((OnSubstitutionBottomSheetListener) context).onDismiss(false);
                dismiss();
            }
        });

        ImageButton closeBottomSheet = view.findViewById(R.id.close);

        // The close button runs the cancel handler, so the same confirmation and clearing apply.
        closeBottomSheet.setOnClickListener(v -> mAnnuler.performClick());
    }

    /**
     * Each call builds a fresh OrdersAdapter over the shared holders and the current depot, and it
     * replaces the previous adapter. A divider is added only when none is present, so repeated
     * calls don't stack dividers.
     */
    private void setUpAdapter() {
        subOrdersAdapter = new OrdersAdapter(requireActivity(), objectMatchHolderList, depotSelected, this.mode, true);

        recyclerView.setAdapter(subOrdersAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireActivity(),
                linearLayoutManager.getOrientation());
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(dividerItemDecoration);
        }
    }

    /**
     * A scan needs a depot first; otherwise an alert asks for one. A code equal to the current
     * substitution's code only rebuilds the list. A different code, or no substitution yet, goes
     * to setupProductInfo. The picker and the message are then hidden in either case.
     */
    @Override
    public void onBottomSheetOpen(String code) {
        if (depotSelected != null) {
            this.codeSub.setText(code);
            if (objectMatchHolderList.get(0).getSubstitution() != null) {
                if (objectMatchHolderList.get(0).getSubstitution().getCode().equals(code)) {
                    setUpAdapter();
                } else if (!objectMatchHolderList.get(0).getSubstitution().getCode().equals(code)) {
                    setupProductInfo(code);
                }
            } else {
                setupProductInfo(code);
            }
            autoCompleteTextView.setVisibility(View.GONE);
            textInputLayout.setVisibility(View.GONE);
            messageSub.setVisibility(View.GONE);
        } else {
            ModalDialog.showDialog(context,
                    true,
                    R.string.pickings_internet_select_depot,
                    ModalDialog.ModalDialogType.ALERT,
                    ModalDialog.ModalDialogButtons.OK,
                    null);
        }
    }

    /**
     * A non-null result from ProductInformationService marks the code as a known product. Each
     * holder then gets its own new Substitution holding the code, the depot name and the id of the
     * first zone whose depot matches, or no id if none matches. Any earlier substitution is
     * replaced, and no quantity is set here.
     */
    private void setupProductInfo(String code) {
        if (ProductInformationService.execute(context, code, true) != null) {
            for (ObjectMatchHolder objectMatchHolder : objectMatchHolderList) {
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
            ModalDialog.showDialog(context,
                    true,
                    R.string.pickings_internet_unknown_product,
                    ModalDialog.ModalDialogType.ALERT,
                    ModalDialog.ModalDialogButtons.OK,
                    null);
        }
    }
}
