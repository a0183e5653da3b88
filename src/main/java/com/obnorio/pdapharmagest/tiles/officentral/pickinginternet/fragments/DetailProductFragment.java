/*
 * Shows one product of a picking list with its stock by geographic zone and the orders that
 * request it, checks the quantities given against each order's request, and moves on to the next
 * untreated product. setupUI reads the current holder, the full and grouped holder lists, the
 * depot and the depot list from DataViewModel, plus the PICK_PACK preference, then builds the
 * stock and orders adapters. The click handlers, the back handling and scans then set treated,
 * certified and given quantities in place on those same holder objects. While the substitution
 * sheet is held, scans go to it; otherwise they certify the current product when its code matches.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.fragments;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.FragmentDetailProductBinding;
import com.obnorio.pdapharmagest.scanner.AScannerViewModelFragment;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.adapters.OrdersAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.adapters.StockAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.dialogs.SubstitutionBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails.ObjectMatchHolder;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.viewmodels.DataViewModel;
import com.obnorio.pdapharmagest.utils.ModalDialog;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DetailProductFragment extends AScannerViewModelFragment<FragmentDetailProductBinding, DataViewModel> implements SubstitutionBottomSheet.OnSubstitutionBottomSheetListener {

    /**
     * The full list may hold several entries equal to the current holder, which setupProduct
     * gathers as order rows; the grouped list is walked for untreated entries and searched by
     * indexOf for the current holder.
     */
    private List<ObjectMatchHolder> objectMatchHolderList, objectMatchHolderListGrouped;
    private ObjectMatchHolder objectMatchHolder;
    /**
     * Read from PICK_PACK: true shows each matching order as its own row, false merges them into
     * one row (see setupProduct).
     */
    private boolean mode;
    private List<String> listDepot;
    private String depotSelected;
    private StockAdapter mStockAdapter;
    private OrdersAdapter mOrdersAdapter;
    private SubstitutionBottomSheet sheet;

    public DetailProductFragment() {
        super(DataViewModel.class);
    }

    @Override
    protected void setupData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_detail_product;
    }

    @Override
    protected void setupUI(View view) {
        objectMatchHolder = viewModel.getObjectMatchHolderDataModel().getValue();
        objectMatchHolderList = viewModel.getObjectMatchHolderListDataModel().getValue();
        objectMatchHolderListGrouped = viewModel.getObjectMatchHolderListGroupedDataModel().getValue();
        // Pick & pack mode is the default when the preference is absent.
        mode = mSharedPreferences.getBoolean("PICK_PACK", true);
        depotSelected = viewModel.getDepotDataModel().getValue();
        listDepot = viewModel.getDepotListDataModel().getValue();
        AppCompatActivity mAppActivity = (AppCompatActivity) requireActivity();
        mAppActivity.setSupportActionBar(binding.toolbar);
        mAppActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAppActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable drawable = binding.toolbar.getNavigationIcon();
        if (drawable != null) {
            drawable.setTint(requireContext().getColor(R.color.textWhite));
            binding.toolbar.setTitle(getString(R.string.lbl_produit));
        }

        verifProduct(objectMatchHolder.isCertified());
        binding.productName.setText(objectMatchHolder.getDesignation());
        binding.productRef.setText(objectMatchHolder.getCode());
        setupStockAdapter();
        // The orders adapter must be built before the pastille check below, which reads its first
        // row and so needs setupProduct to have found at least one matching entry.
        setupOrdersAdapter();

        if (mOrdersAdapter.data().get(0).getSubstitution() != null) {
            binding.pastille.setVisibility(View.VISIBLE);
        } else {
            binding.pastille.setVisibility(View.INVISIBLE);
        }

        binding.substitution.setOnClickListener(v -> {
            // Each order's given quantity is the sum over its zones: above the request counts as
            // impossible, equal counts as nothing to substitute, and below leaves room for a
            // substitution. Example with requests 3 and 2: given 1 and 2 gives impossible 0 and
            // nothing 1 of 2, so the sheet opens; given 3 and 2 shows only the
            // nothing-to-substitute dialog; given 4 and 1 shows only the impossible one; given 4
            // and 2 shows both.
            int nbNothingToSub = 0;
            int nbImpossibleToSub = 0;
            for (ObjectMatchHolder data : mOrdersAdapter.data()) {
                int nbSub = 0;
                for (ObjectMatchHolder.ZoneGeo zoneGeo : data.getZoneGeoList()) {
                    nbSub += zoneGeo.getQteGive();
                }
                if(nbSub > data.getRequest()) {
                    nbImpossibleToSub++;
                }
                if(nbSub == data.getRequest()) {
                    nbNothingToSub++;
                }
            }
            if(nbImpossibleToSub == 0 && nbNothingToSub < mOrdersAdapter.data().size()) {
                // The sheet reference is kept so onScannerData can forward scans to it until
                // onDismiss clears it.
                sheet = new SubstitutionBottomSheet(this, mOrdersAdapter.data(), depotSelected, mode, listDepot);
                sheet.show(requireActivity().getSupportFragmentManager(), SubstitutionBottomSheet.class.getName());
            } else if(nbNothingToSub == mOrdersAdapter.data().size() && nbImpossibleToSub == 0) {
                ModalDialog.showDialog(requireActivity(), true, R.string.pickings_internet_nothing_to_sub, ModalDialog.ModalDialogType.INFORMATION, ModalDialog.ModalDialogButtons.OK, null);
            } else if(nbImpossibleToSub > 0 && nbNothingToSub == 0) {
                ModalDialog.showDialog(requireActivity(), true, R.string.pickings_internet_impossible_to_sub, ModalDialog.ModalDialogType.INFORMATION, ModalDialog.ModalDialogButtons.OK, null);
            } else {
                ModalDialog.showDialog(requireActivity(), true, R.string.pickings_internet_nothing_to_sub, ModalDialog.ModalDialogType.INFORMATION, ModalDialog.ModalDialogButtons.OK, null);
                ModalDialog.showDialog(requireActivity(), true, R.string.pickings_internet_impossible_to_sub, ModalDialog.ModalDialogType.INFORMATION, ModalDialog.ModalDialogButtons.OK, null);
            }
        });

        binding.valid.setOnClickListener(v -> {

            // Only entries of the full list are marked treated here; the grouped list is left
            // unchanged before returning to the product list.
            if (checkQte()) {
                for (ObjectMatchHolder objectMatchHolder1 : objectMatchHolderList) {
                    if (objectMatchHolder1.equals(objectMatchHolder)) {
                        objectMatchHolder1.setTreated(true);
                    }
                }
                navController.navigate(R.id.action_detailProductFragment_to_productListFragment);
            }
        });

        binding.next.setOnClickListener(v -> {
            if (checkQte()) {
                // counter counts the grouped entries that are treated once the current one is
                // marked. When counter + 1 equals the size, exactly one product is still
                // untreated, so after moving to it Next is disabled and hidden. Example: 3 grouped
                // products with the current one making 2 treated gives 2 + 1 == 3.
                int counter = 0;
                for (ObjectMatchHolder holder : objectMatchHolderListGrouped) {
                    if (holder.equals(objectMatchHolder)) {
                        holder.setTreated(true);
                    }
                    if (holder.isTreated()) {
                        counter++;
                    }
                }
                for (ObjectMatchHolder objectMatchHolder1 : objectMatchHolderList) {
                    if (objectMatchHolder1.equals(objectMatchHolder)) {
                        objectMatchHolder1.setTreated(true);
                    }
                }
                if (counter + 1 == objectMatchHolderListGrouped.size()) {
                    goNextProduct();
                    binding.next.setEnabled(false);
                    binding.next.setVisibility(View.INVISIBLE);
                } else {
                    goNextProduct();
                }
            }
        });
        // Initial state of Next: a single order row disables it, which is always the case outside
        // pick & pack mode because setupProduct then returns one row. Otherwise Next stays enabled
        // while some grouped product is untreated.
        int counter = 0;
        for (ObjectMatchHolder holder : objectMatchHolderListGrouped) {
            if (holder.isTreated()) {
                counter++;
            }
        }

        if (mOrdersAdapter.data().size() == 1) {
            binding.next.setEnabled(false);
        } else {
            binding.next.setEnabled(counter != objectMatchHolderListGrouped.size());
        }

    }

    /**
     * Any non-zero given quantity in the full list is reset to zero once leaving is confirmed.
     * Confirmation is asked only if a quantity was given. Always returns false.
     */
    @Override
    public boolean onBackPressed() {
        boolean isEdit = false;
        for(ObjectMatchHolder objectMatchHolderRoot : objectMatchHolderList) {
            for(ObjectMatchHolder.ZoneGeo zoneGeo : objectMatchHolderRoot.getZoneGeoList()) {
                if(zoneGeo.getQteGive() != 0) {
                    isEdit = true;
                }
            }
        }

        boolean mExit = !isEdit || ModalDialog.showDialog(requireActivity(), true, R.string.officentral_product_distribution_back, ModalDialog.ModalDialogType.ALERT, ModalDialog.ModalDialogButtons.YESNO, null);
        if (mExit) {
            for(ObjectMatchHolder objectMatchHolderRoot : objectMatchHolderList) {
                for(ObjectMatchHolder.ZoneGeo zoneGeo : objectMatchHolderRoot.getZoneGeoList()) {
                    zoneGeo.setQteGive(0);
                }
            }
            navController.navigate(R.id.productListFragment);
        }

        return false;
    }

    /**
     * Rebuilt from setupProduct on each call, so goNextProduct can point it at the new current
     * holder.
     */
    private void setupOrdersAdapter() {
        mOrdersAdapter = new OrdersAdapter(this, setupProduct(), depotSelected, mode, false);
        binding.detailRecyclerView.setAdapter(mOrdersAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        binding.detailRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Lists the current holder's zones, given the selected depot; it is rebuilt like the orders
     * adapter when the product changes.
     */
    private void setupStockAdapter() {
        mStockAdapter = new StockAdapter(this, objectMatchHolder.getZoneGeoList(), depotSelected);
        binding.stocksRecyclerView.setAdapter(mStockAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        binding.stocksRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Shows the like icon when the product is certified and the dislike icon otherwise.
     */
    private void verifProduct(boolean isVerif) {
        binding.selectedByScan.setImageDrawable(requireActivity().getDrawable(isVerif ? R.drawable.like : R.drawable.dislike));
    }

    private List<ObjectMatchHolder> setupProduct() {
        // Every full-list entry equal to the current holder becomes an order row, and in pick &
        // pack mode they are returned as they are. Callers read index 0, so at least one entry
        // must match.
        List<ObjectMatchHolder> noTreatedList = new ArrayList<>();
        for (ObjectMatchHolder objectMatchHolder1 : objectMatchHolderList) {
            if (objectMatchHolder1.equals(objectMatchHolder)) {
                noTreatedList.add(objectMatchHolder1);
            }
        }
        if (mode) {
            return noTreatedList;
        } else {
            // Outside pick & pack mode, all matching orders are merged into the first one. It takes
            // the total request of the product's grouped row, which stays as loaded, so viewing the
            // product again does not add the first order's already merged request once more.
            if (!noTreatedList.get(0).isTreated()) {
                noTreatedList.get(0).setRequest(objectMatchHolderListGrouped.get(objectMatchHolderListGrouped.indexOf(objectMatchHolder)).getRequest());
            }
            // A fresh single-element ArrayList is returned rather than the immutable singleton
            // list itself.
            return new ArrayList<>(Collections.singletonList(noTreatedList.get(0)));
        }

    }

    /**
     * Sums each shown order's given quantities over its zones. For the first order where that sum
     * exceeds the request, it shows an alert and returns the negation of the dialog's result;
     * otherwise it returns true. Example: a request of 2 with 1 and 2 given totals 3 and raises
     * the alert; totals of 2 or less pass.
     */
    private boolean checkQte() {
        for (ObjectMatchHolder objectMatchHolder1 : mOrdersAdapter.data()) {
            int totalDeliverOrder = 0;
            for (ObjectMatchHolder.ZoneGeo zoneGeo : objectMatchHolder1.getZoneGeoList()) {
                totalDeliverOrder += zoneGeo.getQteGive();
            }
            if (objectMatchHolder1.getRequest() < totalDeliverOrder) {
                return !ModalDialog.showDialog(requireActivity(), true, R.string.pickings_internet_order_not_match, ModalDialog.ModalDialogType.ALERT, ModalDialog.ModalDialogButtons.OK, null);
            }
        }
        return true;
    }

    /**
     * The first untreated grouped entry becomes the current holder; if none is left, the current
     * holder stays as it was. The name, code, certification icon and both adapters are then
     * rebuilt for it.
     */
    private void goNextProduct() {
        for (ObjectMatchHolder objectMatchHolder1 : objectMatchHolderListGrouped) {
            if (!objectMatchHolder1.isTreated()) {
                objectMatchHolder = objectMatchHolder1;
                break;
            }
        }
        binding.productName.setText(objectMatchHolder.getDesignation());
        binding.productRef.setText(objectMatchHolder.getCode());
        verifProduct(objectMatchHolder.isCertified());
        setupStockAdapter();
        setupOrdersAdapter();
    }

    /**
     * Drops the sheet reference so scans return to product certification; isVisible decides
     * whether the pastille shows.
     */
    @Override
    public void onDismiss(boolean isVisible) {
        sheet = null;
        if (isVisible) {
            binding.pastille.setVisibility(View.VISIBLE);
        } else {
            binding.pastille.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * While a sheet is held and the pastille is hidden, the code goes to the sheet. Otherwise a
     * code equal to the current product's certifies it and every equal entry of the full list; any
     * other code uncertifies only the current holder and shows a toast.
     */
    @Override
    public void onScannerData(String typeScan, String codeValue, DatamatrixContainer datamatrix) {
        if(sheet != null && binding.pastille.getVisibility() == View.INVISIBLE) {
            sheet.onBottomSheetOpen(codeValue);
        } else {
            if(objectMatchHolder.getCode().equals(codeValue)) {
                objectMatchHolder.setCertified(true);
                verifProduct(objectMatchHolder.isCertified());
                for (ObjectMatchHolder objectMatchHolder1 : objectMatchHolderList) {
                    if (objectMatchHolder1.equals(objectMatchHolder)) {
                        objectMatchHolder1.setCertified(true);
                    }
                }
            } else {
                objectMatchHolder.setCertified(false);
                verifProduct(objectMatchHolder.isCertified());
                Toast.makeText(requireContext(), R.string.pickings_internet_not_same_product, Toast.LENGTH_LONG).show();
            }
        }
    }
}
