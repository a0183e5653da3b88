/*
 * Closes out the packing of one lot. It reads the current order and the lot from the shared
 * DataViewModel, fills the header card, and shows how many of the lot's orders are complete and
 * how many are partial. Pressing OK sends the lot id through ReturnTraitement, whose answer comes
 * back in onTerminateService. On code 200 the shared view-model state is cleared and the user
 * returns to the first screen; on any other code an error toast is shown and the screen stays.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.navigation.Navigation;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.CartouchePackingInternetBinding;
import com.obnorio.pdapharmagest.databinding.FifthScreenPackingInternetBinding;
import com.obnorio.pdapharmagest.rest.Result;
import com.obnorio.pdapharmagest.rest.Service;
import com.obnorio.pdapharmagest.tiles.packingInternet.dialogs.InfoBottomSheet;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.detailLot.Detail;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.detailLot.Flag;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.detailLot.Order;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.listOperateur.Lot;
import com.obnorio.pdapharmagest.tiles.packingInternet.rest.ReturnTraitement;
import com.obnorio.pdapharmagest.tiles.packingInternet.utils.Format;

public class FifthScreenFragment extends AOffipdaBaseFragmentPackingInternet<FifthScreenPackingInternetBinding> implements Service.OnTerminateServiceListener {

    private Order orderInProgress;
    private CartouchePackingInternetBinding cartouche;
    /**
     * Tallies filled by countPartielleOrder; both start at zero and are only ever incremented, one
     * per order.
     */
    private int partielleOrder = 0;
    private int completeOrder = 0;

    @Override
    protected void setupUI() {
        // Must be read before setupCartouche, which uses it.
        orderInProgress = viewModel.getOrderDataModel().getValue();
        setupCartouche();
        setupFrag();


        binding.buttonOk.setOnClickListener(v -> {
            ReturnTraitement.execute(getContext(), this, mSharedPreferences, viewModel.getLotDataModel().getValue().getIdLot());
        });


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
        // Both counts come from the same order object read in setupUI, so the two numbers shown
        // are equal.
        cartouche.lotProduct.setText(requireContext().getResources().getString(R.string.packing_internet_lot_product, orderInProgress.getLine().size(), viewModel.getOrderDataModel().getValue().getLine().size()));

        // Only the flag 'O' counts as complete: it shows the plain info icon and hides etatOrder.
        // Any other value shows the red icon and makes etatOrder visible.
        cartouche.lotInfo.setImageDrawable(requireContext().getDrawable(orderInProgress.getComplete() == 'O' ? R.drawable.info : R.drawable.info_i_red ));
        cartouche.etatOrder.setVisibility(orderInProgress.getComplete() == 'O' ? View.INVISIBLE : View.VISIBLE);

    }

    @Override
    protected void setupFrag() {
        countPartielleOrder();
        binding.completeOrder.setText(requireContext().getResources().getString(R.string.packing_internet_order_complete, completeOrder));
        binding.incompleteOrder.setText(requireContext().getResources().getString(R.string.packing_internet_order_incomplete, partielleOrder));
    }

    private void countPartielleOrder() {
        // Walks the orders of the first Detail only. An order is partial only when its flag is
        // 'N'; any other value counts as complete. With flags O, O, N this gives completeOrder 2
        // and partielleOrder 1.
        for (Order order : viewModel.getFlagDataModel().getValue().getDetail().get(0).getOrder()) if (order. getComplete() == 'N') partielleOrder ++;
        else completeOrder ++;
    }

    @Override
    protected int getContentView() {
        return R.layout.fifth_screen_packing_internet;
    }

    @Override
    public void onTerminateService(Result result) {
        // Only error code 200 counts as success; on any other code the screen stays, so the lot
        // can be sent again with OK.
        if (result.getErrorCode() == 200) {
            Toast.makeText(requireContext(), getResources().getString(R.string.packing_internet_treatement_done), Toast.LENGTH_LONG).show();
            end();
        } else
            Toast.makeText(requireContext(), getResources().getString(R.string.packing_internet_error_transmitted), Toast.LENGTH_LONG).show();
    }

    private void end() {
        // Clearing the activity's ViewModelStore drops the shared DataViewModel, so the next pass
        // through the flow gets a fresh one instead of this lot's data. This runs before
        // navigating back to the first screen.
        getActivity().getViewModelStore().clear();
        Navigation.findNavController(getView()).navigate(R.id.action_fifth_to_first);
    }
}
