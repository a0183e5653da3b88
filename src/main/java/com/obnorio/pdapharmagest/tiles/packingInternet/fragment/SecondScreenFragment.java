/*
 * Shows the box that the next order of the selected lot goes into. If the view model has no lot
 * detail yet, it fetches it first. setupUI either calls the service or reuses the stored Flag. A
 * service answer comes back through onTerminateService and is parsed by terminateService. Both
 * paths pick an order, store it in the view model, then fill the header and the box label. The
 * Flag and the chosen Order live in the shared view model, so their done flags carry over to the
 * following screens. The OK button moves on to the scanning screen.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.fragment;

import android.view.View;

import androidx.navigation.Navigation;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.CartouchePackingInternetBinding;
import com.obnorio.pdapharmagest.databinding.SecondScreenPackingInternetBinding;
import com.obnorio.pdapharmagest.rest.Result;
import com.obnorio.pdapharmagest.rest.Service;
import com.obnorio.pdapharmagest.tiles.packingInternet.dialogs.InfoBottomSheet;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.detailLot.Flag;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.detailLot.Order;
import com.obnorio.pdapharmagest.tiles.packingInternet.rest.ReturnListLot;
import com.obnorio.pdapharmagest.tiles.packingInternet.utils.Format;

import java.util.List;

public class SecondScreenFragment extends AOffipdaBaseFragmentPackingInternet<SecondScreenPackingInternetBinding> implements
        Service.OnTerminateServiceListener {
    /**
     * The order whose box is shown; it is also published through the view model for the next
     * screen.
     */
    private Order orderInProgress;
    /**
     * Last parsed lot detail. It is kept across responses, so a failed parse leaves any earlier
     * value in place.
     */
    private Flag flag;
    private CartouchePackingInternetBinding cartouche;

    @Override
    protected int getContentView() {
        return R.layout.second_screen_packing_internet;
    }

    @Override
    protected void setupUI() {
        if (viewModel.getFlagDataModel().getValue() == null) sendLotSelected();
        else {
            // The order must be chosen before setupCartouche and setupFrag, since both read its
            // box, delivery and lines. The order on screen is kept when the view is recreated (its
            // place in the lot still matches the order count); back from the fourth screen the
            // count is one ahead and the next order is taken.
            Order current = viewModel.getOrderDataModel().getValue();
            // The place is 1-based. indexOf gives -1 when current is null or not in the list,
            // which makes the place 0. Example: current is the second order (index 1) and the
            // count is 2, so it is kept. If the count is 3, the next undone order is taken
            // instead.
            int place = viewModel.getFlagDataModel().getValue().getDetail().get(0).getOrder().indexOf(current) + 1;
            orderInProgress = current != null && place == viewModel.getOrderCountDataModel().getValue() ? current : orderInProgress();
            viewModel.setOrderDataModel(orderInProgress);
            setupCartouche();
            setupFrag();
        }
    }

    @Override
    protected void setupCartouche() {
        cartouche = binding.cartouchePackingInternet;
        // The info sheet is built from getInfoAtm each time the icon is tapped.
        cartouche.lotInfo.setOnClickListener(v ->
                (new InfoBottomSheet(requireContext(), getInfoAtm())).show(requireActivity().getSupportFragmentManager(), InfoBottomSheet.class.getName()));
        Format format = new Format();
        cartouche.lotName.setText(requireContext().getResources().getString(R.string.packing_internet_lot_name,
                viewModel.getLotDataModel().getValue().getLibelleLot()));
        cartouche.lotDate.setText(format.formatDate(viewModel.getLotDataModel().getValue().getDateLot()));
        cartouche.lotHour.setText(format.formatHour(viewModel.getLotDataModel().getValue().getHeure_Lot()));
        // The order count and the lot's total number of orders fill the lot_cmd string, for
        // example 2 and 5.
        cartouche.lotCmd.setText(requireContext().getResources().getString(R.string.packing_internet_lot_cmd,
                viewModel.getOrderCountDataModel().getValue(), viewModel.getLotDataModel().getValue().getNbCmd()));
        cartouche.delivery.setText(requireContext().getResources().getString(R.string.packing_internet_delivery,
                orderInProgress.getDelivery()));
        // Nothing is scanned on this screen, so the product counter always starts at 0 out of the
        // order's line count.
        cartouche.lotProduct.setText(requireContext().getResources().getString(R.string.packing_internet_lot_product,
                0, orderInProgress.getLine().size()));
        // A complete value of 'O' shows the plain info icon and hides etatOrder. Any other value
        // shows the red icon and makes etatOrder visible.
        cartouche.lotInfo.setImageDrawable(requireContext().getDrawable((orderInProgress.getComplete() == 'O')
                ? R.drawable.info : R.drawable.info_i_red));
        cartouche.etatOrder.setVisibility((orderInProgress.getComplete() == 'O') ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void setupFrag() {
        binding.buttonOk.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.action_second_to_third));
        // For resize the caddi number
        if (orderInProgress.getBox().length() > 10) binding.sizeBox.setTextSize(20);
        else if (orderInProgress.getBox().length() > 5) binding.sizeBox.setTextSize(30);
        binding.sizeBox.setText(orderInProgress.getBox());
    }

    private void sendLotSelected() {
        // Asks the service for the selected lot's detail, with this fragment as the listener. The
        // answer arrives in onTerminateService.
        ReturnListLot.execute(getContext(), this, mSharedPreferences, viewModel.getLotDataModel().getValue().getIdLot(), 1);
    }

    /**
     * Returns the first order of the first Detail that is not done yet, and marks it done at once,
     * so a second call picks the next one. Returns null when every order is already done.
     */
    private Order orderInProgress() {
        List<Order> orders = viewModel.getFlagDataModel().getValue().getDetail().get(0).getOrder();
        Order inProgress = null;
        for (Order order : orders) {
            if (!order.isDone()) {
                inProgress = order;
                order.setDone(true);
                break;
            }
        }
        return inProgress;
    }

    @Override
    public void onTerminateService(Result result) {
        // The result data is turned into text and parsed as JSON.
        terminateService(result.getData().toString());
    }

    public void terminateService(String data) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // Jackson maps the JSON keys onto Flag, Detail, Order and Line through their
            // JsonProperty setters. On failure the stack trace is printed and flag keeps its
            // earlier value.
            flag = objectMapper.readValue(data, Flag.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        if (flag != null) {
            // The Flag must be stored before an order is picked, because orderInProgress() reads
            // it back from the view model.
            viewModel.setFlagDataModel(flag);
            orderInProgress = orderInProgress();
            viewModel.setOrderDataModel(orderInProgress);
            setupCartouche();
            setupFrag();
        }
    }
}
