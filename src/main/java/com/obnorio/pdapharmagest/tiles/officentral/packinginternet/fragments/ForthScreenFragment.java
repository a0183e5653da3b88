/*
 * Shows the end-of-order summary of the packing flow: the header block for the current lot and
 * order and, when the order is not marked 'O', a list of lines whose packed quantity differs from
 * the final quantity. It reads the lot, order, flag and order count from the shared DataViewModel,
 * where the second and third screens wrote them. The OK button opens the fifth screen once the
 * order count equals the number of orders in the first detail entry. Otherwise it raises the count
 * and returns to the second screen, which then picks the next unfinished order. Back asks for
 * confirmation, sends ReturnListLot with 0, clears the activity's view models and returns to the
 * first screen.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.fragments;

import android.view.View;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.CartouchePackingInternetBinding;
import com.obnorio.pdapharmagest.databinding.ForthScreenPackingInternetBinding;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.adapters.ProductMissingAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.dialogs.InfoBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.lotdetail.Line;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.lotdetail.Order;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.other.ProductMissing;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.rest.ReturnListLot;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.utils.Format;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.viewmodels.DataViewModel;
import com.obnorio.pdapharmagest.utils.ModalDialog;

import java.util.ArrayList;
import java.util.List;

public class ForthScreenFragment extends APackingInternetBaseFragment<ForthScreenPackingInternetBinding, DataViewModel> {

    /**
     * Binding of the header block included in this screen's layout; assigned in setupCartouche,
     * which setupUI runs before attaching the lot-info listener to it.
     */
    private CartouchePackingInternetBinding cartouche;
    private ProductMissingAdapter adapter;
    /**
     * Order picked on the second screen and packed on the third, read once in setupUI; it must be
     * non-null before setupCartouche and findMissingProduct run.
     */
    private Order orderInProgress;

    public ForthScreenFragment() {
        super(DataViewModel.class);
    }

    @Override
    protected void setupData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.forth_screen_packing_internet;
    }

    @Override
    protected void setupUI(View root) {
        // Must come first, because the header and the missing-product list below both read this
        // field.
        orderInProgress = viewModel.getOrderDataModel().getValue();
        setupCartouche();
        setupFrag();
        findMissingProduct();
        binding.buttonOk.setOnClickListener(view -> {
            // The count is the 1-based position of the current order in the first detail entry, so
            // equality means the last order was just finished. For example, with 3 orders a count
            // of 3 goes to the fifth screen, while a count of 2 becomes 3 and goes back.
            if (viewModel.getFlagDataModel().getValue().getDetail().get(0).getOrder().size() == viewModel.getOrderCountDataModel().getValue()) {
                Navigation.findNavController(root).navigate(R.id.action_forth_to_fifth);
            } else {
                // Raising the count before navigating lets the second screen see that its stored
                // order's place no longer matches, so it takes the next unfinished order.
                viewModel.setOrderCountDataModel(viewModel.getOrderCountDataModel().getValue() + 1);
                Navigation.findNavController(root).navigate(R.id.action_forth_to_second);
            }
        });
        cartouche.lotInfo.setOnClickListener(view -> {
            if (viewModel.getOrderDataModel().getValue() != null) {
                InfoBottomSheet infoBottomSheet = new InfoBottomSheet(this, getInfoAtm(viewModel.getOrderDataModel().getValue().getLine()));
                infoBottomSheet.show(requireActivity().getSupportFragmentManager(), InfoBottomSheet.class.getName());
            }
        });
    }

    @Override
    protected void setupCartouche() {
        cartouche = binding.cartouchePackingInternet;

        // Without a lot, the four lot fields keep whatever the layout gives them.
        if (viewModel.getLotDataModel().getValue() != null) {
            cartouche.lotName.setText(requireContext().getResources().getString(R.string.packing_internet_lot_name, viewModel.getLotDataModel().getValue().getLibelleLot()));
            cartouche.lotDate.setText(Format.formatDate(viewModel.getLotDataModel().getValue().getDateLot()));
            cartouche.lotHour.setText(Format.formatHour(viewModel.getLotDataModel().getValue().getHeure_Lot()));
            cartouche.lotCmd.setText(requireContext().getResources().getString(R.string.packing_internet_lot_cmd, viewModel.getOrderCountDataModel().getValue(), viewModel.getLotDataModel().getValue().getNbCmd()));
        }
        cartouche.delivery.setText(requireContext().getResources().getString(R.string.packing_internet_delivery, orderInProgress.getDelivery()));
        if (viewModel.getOrderDataModel().getValue() != null) {
            // Both numbers are this order's line count, so the header shows every product as
            // packed.
            cartouche.lotProduct.setText(requireContext().getResources().getString(R.string.packing_internet_lot_product, orderInProgress.getLine().size(), viewModel.getOrderDataModel().getValue().getLine().size()));
        }
        cartouche.lotInfo.setImageDrawable(requireContext().getDrawable(orderInProgress.getComplete() == 'O' ? R.drawable.info : R.drawable.info_i_red)); // Si la commande est complete
        // The incomplete-order marker is visible only when getComplete() is not 'O'; INVISIBLE
        // keeps its space in the layout.
        cartouche.etatOrder.setVisibility(orderInProgress.getComplete() == 'O' ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void setupFrag() {
        // Shows the 1-based number of the order just finished.
        binding.orderDone.setText(requireContext().getResources().getString(R.string.packing_internet_order_done, viewModel.getOrderCountDataModel().getValue()));
    }

    @Override
    public boolean onBackPressed() {
        // Nothing happens unless the confirmation dialog returns true.
        if (ModalDialog.showDialog(requireActivity(), true, R.string.packing_internet_leave, ModalDialog.ModalDialogType.ALERT, ModalDialog.ModalDialogButtons.YESNO, null)) {
            ReturnListLot.execute(requireActivity(), null, viewModel.getLotDataModel().getValue().getIdLot(), 0);

            // Clearing the activity's ViewModelStore drops the shared DataViewModel, so later
            // screens get a new instance instead of this lot's state.
            requireActivity().getViewModelStore().clear();
            navController.navigate(R.id.firstScreenFragment);
        }
        return false;
    }

    private void findMissingProduct() {

        // A complete order has no shortfall, so the list, its title and the waiting zone are
        // hidden rather than built.
        if (orderInProgress.getComplete() == 'O') {
            binding.productMissing.setVisibility(View.INVISIBLE);
            binding.recyclerViewPackingInternet.setVisibility(View.INVISIBLE);
            binding.waitingZone.setVisibility(View.INVISIBLE);
        } else {
            binding.productMissing.setVisibility(View.VISIBLE);
            binding.recyclerViewPackingInternet.setVisibility(View.VISIBLE);
            binding.waitingZone.setVisibility(View.VISIBLE);
            // (qte finale - qte faite)
            List<ProductMissing> productMissingList = new ArrayList<>();
            for (Line line : orderInProgress.getLine()) {

                // Lines whose packed quantity equals the final quantity are skipped; for example,
                // qtefin 5 and qtepac 3 give expected 5 and missing 2.
                if (line.getQtepac() != line.getQtefin()) {
                    ProductMissing productMissing = new ProductMissing();
                    productMissing.setCode(line.getCode());
                    productMissing.setDesignation(line.getDesignation());
                    productMissing.setExpected(line.getQtefin());
                    productMissing.setMissing(line.getQtefin() - line.getQtepac());
                    productMissingList.add(productMissing);
                }

            }
            // The list is built only in the incomplete branch, and it can be empty if every line
            // matches.
            adapter = new ProductMissingAdapter(this, productMissingList);
            binding.recyclerViewPackingInternet.setAdapter(adapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
            binding.recyclerViewPackingInternet.setLayoutManager(linearLayoutManager);
            DividerItemDecoration dividerItemDecoration =
                    new DividerItemDecoration(binding.recyclerViewPackingInternet.getContext(),
                            linearLayoutManager.getOrientation());
            // Adds a divider between rows, following the layout manager's default vertical
            // orientation.
            binding.recyclerViewPackingInternet.addItemDecoration(dividerItemDecoration);
        }
    }
}
