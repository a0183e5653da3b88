/*
 * Ends the packing of one order. After showing the header card and the number of orders done, it
 * lists each line whose qtepac differs from qtefin, but only when the order is not complete.
 * Pressing OK either moves to the next order of the lot, raising the shared order counter and
 * going back to the second screen, or goes to the fifth screen once the counter equals the number
 * of orders. All its data comes from the shared DataViewModel filled by earlier screens.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.fragment;

import android.view.View;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.CartouchePackingInternetBinding;
import com.obnorio.pdapharmagest.databinding.ForthScreenPackingInternetBinding;
import com.obnorio.pdapharmagest.tiles.packingInternet.adapter.ProductMissingAdapter;
import com.obnorio.pdapharmagest.tiles.packingInternet.dialogs.InfoBottomSheet;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.detailLot.Detail;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.detailLot.Flag;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.detailLot.Line;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.detailLot.Order;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.listOperateur.Lot;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.other.ProductMissing;
import com.obnorio.pdapharmagest.tiles.packingInternet.utils.Format;

import java.util.ArrayList;
import java.util.List;

public class ForthScreenFragment extends AOffipdaBaseFragmentPackingInternet<ForthScreenPackingInternetBinding> {

    private Order orderInProgress;
    private ProductMissingAdapter adapter;
    private CartouchePackingInternetBinding cartouche;

    @Override
    protected void setupUI() {
        // Read first because setupCartouche and findMissingProduct both use it.
        orderInProgress = viewModel.getOrderDataModel().getValue();

        setupCartouche();
        setupFrag();

        findMissingProduct();

        binding.buttonOk.setOnClickListener(v -> {
            // The counter is 1-based, so it equals the order count only on the last order. With
            // three orders, OK on order 1 sets the counter to 2 and returns to the second screen,
            // OK on order 2 sets it to 3, and OK on order 3 goes to the fifth screen.
            if (viewModel.getFlagDataModel().getValue().getDetail().get(0).getOrder().size() == viewModel.getOrderCountDataModel().getValue()) {
                Navigation.findNavController(v).navigate(R.id.action_forth_to_fifth);
            } else {
                // Raised before navigating, so the value held in the shared view model is already
                // the next order's number.
                viewModel.setOrderCountDataModel(viewModel.getOrderCountDataModel().getValue() + 1);
                Navigation.findNavController(v).navigate(R.id.action_forth_to_second);
            }

        });


        // Opens a sheet built by getInfoAtm from the lines of the current order.
        cartouche.lotInfo.setOnClickListener(v -> {
            InfoBottomSheet bottomSheet = new InfoBottomSheet(requireContext(), getInfoAtm());
            bottomSheet.show(this.requireActivity().getSupportFragmentManager(), InfoBottomSheet.class.getName());
        });
    }

    @Override
    protected void setupCartouche() {
        cartouche = binding.cartouchePackingInternet;
        Format format = new Format();
        cartouche.lotName.setText(requireContext().getResources().getString(R.string.packing_internet_lot_name, (viewModel.getLotDataModel().getValue().getLibelleLot())));
        cartouche.lotDate.setText(format.formatDate(viewModel.getLotDataModel().getValue().getDateLot()));
        cartouche.lotHour.setText(format.formatHour(viewModel.getLotDataModel().getValue().getHeure_Lot()));
        cartouche.lotCmd.setText(requireContext().getResources().getString(R.string.packing_internet_lot_cmd, viewModel.getOrderCountDataModel().getValue(), viewModel.getLotDataModel().getValue().getNbCmd()));
        cartouche.delivery.setText(requireContext().getResources().getString(R.string.packing_internet_delivery, orderInProgress.getDelivery()));
        cartouche.lotProduct.setText(requireContext().getResources().getString(R.string.packing_internet_lot_product, orderInProgress.getLine().size(), viewModel.getOrderDataModel().getValue().getLine().size()));

        // Only 'O' means complete; any other flag gives the red icon and shows etatOrder.
        cartouche.lotInfo.setImageDrawable(requireContext().getDrawable(orderInProgress.getComplete() == 'O' ? R.drawable.info : R.drawable.info_i_red ));
        cartouche.etatOrder.setVisibility(orderInProgress.getComplete() == 'O' ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void setupFrag() {
        // Shows the current order counter as the number of orders done.
        binding.orderDone.setText(requireContext().getResources().getString(R.string.packing_internet_order_done, viewModel.getOrderCountDataModel().getValue()));
    }

    @Override
    protected int getContentView() {
        return R.layout.forth_screen_packing_internet;
    }


    private void findMissingProduct() {

        // A complete order hides the missing-product title, the list and the waiting zone, and no
        // adapter is built.
        if (orderInProgress.getComplete() == 'O') {
            binding.productMissing.setVisibility(View.INVISIBLE);
            binding.recyclerViewPackingInternet.setVisibility(View.INVISIBLE);
            binding.waitingZone.setVisibility(View.INVISIBLE);
        }
        else {
            binding.productMissing.setVisibility(View.VISIBLE);
            binding.recyclerViewPackingInternet.setVisibility(View.VISIBLE);
            binding.waitingZone.setVisibility(View.VISIBLE);

            List<ProductMissing> productMissingList = new ArrayList<>();

            for (Line line : orderInProgress.getLine()) {
                // Only lines whose qtepac differs from qtefin are listed. Expected is qtefin and
                // missing is qtefin minus qtepac, so qtefin 7 and qtepac 6 give expected 7 and
                // missing 1.
                if (line.getQtepac() != line.getQtefin()) {
                    ProductMissing productMissing = new ProductMissing();
                    productMissing.setCode(line.getCode());
                    productMissing.setDesignation(line.getDesignation());
                    productMissing.setExpected(line.getQtefin());
                    productMissing.setMissing(line.getQtefin() - line.getQtepac());
                    productMissingList.add(productMissing);
                }
            }

            // The list is complete at this point. The adapter receives it once, and the
            // RecyclerView is set up only on this branch.
            adapter = new ProductMissingAdapter(this, productMissingList);

            binding.recyclerViewPackingInternet.setAdapter(adapter);
            LinearLayoutManager manager = new LinearLayoutManager(requireContext());
            binding.recyclerViewPackingInternet.setLayoutManager(manager);
            DividerItemDecoration did = new DividerItemDecoration(binding.recyclerViewPackingInternet.getContext(), manager.getOrientation());
            binding.recyclerViewPackingInternet.addItemDecoration(did);
        }
    }
}
