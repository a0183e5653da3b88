/*
 * Starts packing an order. If the shared view model has no lot detail, the screen loads it; it
 * then picks the order to pack and shows the header block and the box label. With no flag stored,
 * setupUI only starts ReturnListLot with this fragment as callback. The reply reaches
 * terminateService, which parses it into a Flag, stores it, marks the first unfinished order as
 * taken and then builds the header and body. With a flag already stored, the order is chosen and
 * the UI built at once. The OK button opens the third screen, which packs the order stored here.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.fragments;

import android.util.Log;
import android.view.View;

import androidx.navigation.Navigation;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.CartouchePackingInternetBinding;
import com.obnorio.pdapharmagest.databinding.SecondScreenPackingInternetBinding;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.dialogs.InfoBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.lotdetail.Flag;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.lotdetail.Order;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.rest.ReturnListLot;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.utils.Format;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.viewmodels.DataViewModel;
import com.obnorio.pdapharmagest.utils.ModalDialog;

public class SecondScreenFragment extends APackingInternetBaseFragment<SecondScreenPackingInternetBinding, DataViewModel> implements HttpTask.TaskCallback {

    private CartouchePackingInternetBinding cartouche;
    private Order orderInProgress;
    /**
     * Last successfully parsed lot detail; it is kept across calls, so a failed or unreadable
     * reply leaves the earlier value in use.
     */
    private Flag flag;

    public SecondScreenFragment() {
        super(DataViewModel.class);
    }

    @Override
    protected void setupData() {
    }

    @Override
    protected int getContentView() {
        return R.layout.second_screen_packing_internet;
    }

    @Override
    protected void setupUI(View root) {

        // A null flag means the lot detail has not been fetched into this view model, for example
        // on first entry or after back cleared the store.
        if (viewModel.getFlagDataModel().getValue() == null) {
            sendLotSelected();
        } else {
            // The order on screen is kept when the view is recreated (its place in the lot still
            // matches the order count); back from the fourth screen the count is one ahead and
            // the next order is taken.
            Order current = viewModel.getOrderDataModel().getValue();
            // indexOf gives -1 for an order not in the list, so place becomes 0 and a new order is
            // taken; for example, the second order gives place 2 and is kept while the count is 2.
            int place = viewModel.getFlagDataModel().getValue().getDetail().get(0).getOrder().indexOf(current) + 1;
            orderInProgress = current != null && place == viewModel.getOrderCountDataModel().getValue() ? current : orderInProgress();
            // Stored back so the third and fourth screens work on this same order object.
            viewModel.setOrderDataModel(orderInProgress);
            setupCartouche();
            setupFrag();
        }
    }

    @Override
    protected void setupCartouche() {
        cartouche = binding.cartouchePackingInternet;
        // The listener is attached here so it is set on both paths, the immediate one and the one
        // through terminateService.
        cartouche.lotInfo.setOnClickListener(view -> {
            if (viewModel.getOrderDataModel().getValue() != null) {
                InfoBottomSheet infoBottomSheet = new InfoBottomSheet(this, getInfoAtm(viewModel.getOrderDataModel().getValue().getLine()));
                infoBottomSheet.show(requireActivity().getSupportFragmentManager(), InfoBottomSheet.class.getName());
            }
        });

        if (viewModel.getLotDataModel().getValue() != null) {
            cartouche.lotName.setText(requireContext().getResources().getString(R.string.packing_internet_lot_name, viewModel.getLotDataModel().getValue().getLibelleLot()));
            cartouche.lotDate.setText(Format.formatDate(viewModel.getLotDataModel().getValue().getDateLot()));
            cartouche.lotHour.setText(Format.formatHour(viewModel.getLotDataModel().getValue().getHeure_Lot()));
            cartouche.lotCmd.setText(requireContext().getResources().getString(R.string.packing_internet_lot_cmd, viewModel.getOrderCountDataModel().getValue(), viewModel.getLotDataModel().getValue().getNbCmd()));
        }
        cartouche.delivery.setText(requireContext().getResources().getString(R.string.packing_internet_delivery, orderInProgress.getDelivery()));
        // Packing has not started yet, so the done count shows 0 against the order's line count.
        cartouche.lotProduct.setText(requireContext().getResources().getString(R.string.packing_internet_lot_product, 0, orderInProgress.getLine().size()));
        cartouche.lotInfo.setImageDrawable(requireContext().getDrawable(orderInProgress.getComplete() == 'O' ? R.drawable.info : R.drawable.info_i_red)); // Si la commande est complete
        cartouche.etatOrder.setVisibility(orderInProgress.getComplete() == 'O' ? View.INVISIBLE : View.VISIBLE);

    }

    @Override
    protected void setupFrag() {
        binding.buttonOk.setOnClickListener(v -> {
            Navigation.findNavController(v).navigate(R.id.action_second_to_third);
        });

        // Longer box labels get smaller text: more than 10 characters use 20, 6 to 10 use 30, and
        // 5 or fewer keep the layout's size; for example, a 7-character label gets 30.
        if (orderInProgress.getBox().length() > 10) {
            binding.sizeBox.setTextSize(20);
        } else if (orderInProgress.getBox().length() > 5) {
            binding.sizeBox.setTextSize(30);
        }
        binding.sizeBox.setText(orderInProgress.getBox());
    }


    @Override
    public boolean onBackPressed() {
        // Same confirmed exit as the other packing screens: ReturnListLot with 0 and no callback,
        // the activity's view models cleared, then the first screen.
        if (ModalDialog.showDialog(requireActivity(), true, R.string.packing_internet_leave, ModalDialog.ModalDialogType.ALERT, ModalDialog.ModalDialogButtons.YESNO, null)) {
            ReturnListLot.execute(requireActivity(), null, viewModel.getLotDataModel().getValue().getIdLot(), 0);

            requireActivity().getViewModelStore().clear();
            navController.navigate(R.id.firstScreenFragment);
        }
        return false;
    }

    private void sendLotSelected() {

        if (viewModel.getLotDataModel().getValue() != null) {
            // Without a lot nothing is sent and the screen stays unfilled; this call passes 1 and
            // this fragment as callback, where leaving passes 0 and null.
            ReturnListLot.execute(getContext(), this, viewModel.getLotDataModel().getValue().getIdLot(), 1);
        }
    }

    /**
     * Returns the first order of the first detail entry that is not marked done, and marks it done
     * at once so each call moves to the next order. Returns null when there is no flag or every
     * order is done.
     */
    private Order orderInProgress() {
        if (viewModel.getFlagDataModel().getValue() != null) {
            for (Order order : viewModel.getFlagDataModel().getValue().getDetail().get(0).getOrder()) {
                if (!order.isDone()) {

                    order.setDone(true);
                    return order;
                }
            }
        }
        return null;
    }

    @Override
    public void onTaskSuccess(Result result) {
        terminateService(result);
    }

    @Override
    public void onTaskError(Result result) {
        // An error is handled like an empty reply, so only a flag already held in the field can
        // fill the screen.
        terminateService(null);
    }


    public void terminateService(Result result) {
        // The reply can arrive after the fragment has left its activity; stopping here keeps
        // requireContext from being reached.
        if (!isAdded())
            return;

        if (result != null) {
            try {
                flag = result.readJsonAs(Flag.class);
            } catch (JsonProcessingException e) {
                // A parse failure is only logged and leaves flag at its earlier value.
                Log.e(getClass().getSimpleName(), "terminateService: ", e);
            }
        }

        if (flag != null) {
            viewModel.setFlagDataModel(flag);
            // The order is picked only after the flag is stored, because orderInProgress() reads
            // the flag from the view model.
            orderInProgress = orderInProgress();
            viewModel.setOrderDataModel(orderInProgress);
            setupCartouche();
            setupFrag();
        }
    }

}
