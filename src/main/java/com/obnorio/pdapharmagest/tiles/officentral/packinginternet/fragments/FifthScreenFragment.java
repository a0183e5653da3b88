/*
 * Final packing-internet screen: it summarises the lot held in the shared DataViewModel and sends
 * the lot for processing. setupUI reads the current order, fills the lot header (cartouche), then
 * counts complete and partial orders from the flag data. The OK button calls ReturnTraitement with
 * the lot id. On success a toast is shown, the activity's view model store is cleared and the app
 * returns to the first screen; an error only shows a toast. Back asks for confirmation, calls
 * ReturnListLot for the lot, clears the view models and also goes to the first screen.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.fragments;

import android.view.View;
import android.widget.Toast;

import androidx.navigation.Navigation;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.CartouchePackingInternetBinding;
import com.obnorio.pdapharmagest.databinding.FifthScreenPackingInternetBinding;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.dialogs.InfoBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.lotdetail.Detail;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.lotdetail.Flag;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.lotdetail.Order;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.operator.Lot;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.rest.ReturnListLot;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.rest.ReturnTraitement;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.utils.Format;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.viewmodels.DataViewModel;
import com.obnorio.pdapharmagest.utils.ModalDialog;

public class FifthScreenFragment extends APackingInternetBaseFragment<FifthScreenPackingInternetBinding, DataViewModel> implements HttpTask.TaskCallback {
    
    /**
     * Order to display.
     */
    private Order orderInProgress;
    
    /**
     * Header with lot information.
     */
    private CartouchePackingInternetBinding cartouche;
    
    /**
     * Number of partial orders.
     */
    private int partielleOrder = 0;
    
    /**
     * Number of complete orders.
     */
    private int completeOrder = 0;
    
    /**
     * Read from the order LiveData at the start of setupUI. setupCartouche dereferences it, so it
     * must be set first.
     */
    public FifthScreenFragment() {
        super(DataViewModel.class);
    }
    
    @Override
    protected int getContentView() {
        return R.layout.fifth_screen_packing_internet;
    }
    
    @Override
    protected void setupUI(View view) {
        
        // Get treat order from viewModel
        orderInProgress = viewModel.getOrderDataModel().getValue();
        
        // setup the cartouche header
        setupCartouche();
        
        // setup the main fragment
        setupFrag();
        
        // Listener on the validation buttons
        binding.buttonOk.setOnClickListener(view12 -> {
            // Without a lot there is nothing to send, so the button does nothing.
            if (viewModel.getLotDataModel().getValue() != null) {
                ReturnTraitement.execute(getContext(), this, viewModel.getLotDataModel().getValue().getIdLot());
            }
        });
        
        // Listener on info button in header
        cartouche.lotInfo.setOnClickListener(view1 -> {
            // Lists the current order's lines. Skipped when no order is held.
            if (viewModel.getOrderDataModel().getValue() != null) {
                InfoBottomSheet dialog = new InfoBottomSheet(this, getInfoAtm(viewModel.getOrderDataModel().getValue().getLine()));
                dialog.show(this.requireActivity().getSupportFragmentManager(), InfoBottomSheet.class.getName());
            }
        });
    }
    
    /**
     * Setup the cartouche header with header information.
     */
    @Override
    protected void setupCartouche() {
        // Assigned here, so setupCartouche must run before setupUI attaches the lotInfo listener.
        cartouche = binding.cartouchePackingInternet;
        
        if (viewModel.getLotDataModel().getValue() != null) {
            cartouche.lotName.setText(requireContext().getResources().getString(R.string.packing_internet_lot_name, viewModel.getLotDataModel().getValue().getLibelleLot()));
            cartouche.lotDate.setText(Format.formatDate(viewModel.getLotDataModel().getValue().getDateLot()));
            cartouche.lotHour.setText(Format.formatHour(viewModel.getLotDataModel().getValue().getHeure_Lot()));
            // Shows the order count held in the view model next to the lot's NbCmd.
            cartouche.lotCmd.setText(requireContext().getResources().getString(R.string.packing_internet_lot_cmd, viewModel.getOrderCountDataModel().getValue(), viewModel.getLotDataModel().getValue().getNbCmd()));
        }
        cartouche.delivery.setText(requireContext().getResources().getString(R.string.packing_internet_delivery, orderInProgress.getDelivery()));
        
        if (viewModel.getOrderDataModel().getValue() != null) {
            cartouche.lotProduct.setText(requireContext().getResources().getString(R.string.packing_internet_lot_product, orderInProgress.getLine().size(), viewModel.getOrderDataModel().getValue().getLine().size()));
        }
        // A complete flag of 'O' gives the plain info icon and hides etatOrder. Any other value
        // shows the red icon and the state marker. INVISIBLE keeps the marker's space in the
        // layout.
        cartouche.lotInfo.setImageDrawable(requireContext().getDrawable(orderInProgress.getComplete() == 'O' ? R.drawable.info : R.drawable.info_i_red));
        cartouche.etatOrder.setVisibility(orderInProgress.getComplete() == 'O' ? View.INVISIBLE : View.VISIBLE);
    }
    
    /**
     * Setup the main fragment with information.
     */
    @Override
    protected void setupFrag() {
        // Counting must come first because the two texts read the counters it fills. The counters
        // are only ever incremented and start at zero for each new fragment instance.
        countPartielleOrder();
        binding.completeOrder.setText(requireContext().getResources().getString(R.string.packing_internet_order_complete, completeOrder));
        binding.incompleteOrder.setText(requireContext().getResources().getString(R.string.packing_internet_order_incomplete, partielleOrder));
    }
    
    /**
     * Called when return button of physical device is clicked.
     */
    @Override
    public boolean onBackPressed() {
        // Returns false on both paths. The cleanup and navigation run only when showDialog returns
        // true.
        if (ModalDialog.showDialog(requireActivity(), true, R.string.packing_internet_leave, ModalDialog.ModalDialogType.ALERT, ModalDialog.ModalDialogButtons.YESNO, null)) {
            // Sent with no callback, so its outcome is not reported to the user.
            ReturnListLot.execute(requireActivity(), null, viewModel.getLotDataModel().getValue().getIdLot(), 0);
            // Clearing the store drops the shared DataViewModel, so the first screen starts
            // without the previous lot.
            requireActivity().getViewModelStore().clear();
            navController.navigate(R.id.firstScreenFragment);
        }
        return false;
    }
    
    /**
     * Count the complete and partielle orders.
     */
    private void countPartielleOrder() {
        if (viewModel.getFlagDataModel().getValue() != null) {
            // Only the orders of the first Detail are counted. Example: flags N, O, N give
            // partielleOrder 2 and completeOrder 1. Any value other than 'N' counts as complete.
            for (Order order : viewModel.getFlagDataModel().getValue().getDetail().get(0).getOrder()) {
                if (order.getComplete() == 'N') {
                    partielleOrder++;
                } else {
                    completeOrder++;
                }
            }
        }
    }
    
    @Override
    public void onTaskSuccess(Result result) {
        // The request may finish after the fragment has left its activity. requireContext would
        // then throw, so the result is dropped.
        if (!isAdded()) {
            return;
        }
        
        Toast.makeText(requireContext(), getResources().getString(R.string.packing_internet_treatement_done), Toast.LENGTH_LONG).show();
        
        end();
    }
    
    @Override
    public void onTaskError(Result result) {
        // Same guard as on success. An error leaves the screen in place, so the user can press OK
        // again.
        if (!isAdded()) {
            return;
        }
        Toast.makeText(requireContext(), getResources().getString(R.string.packing_internet_error_transmitted), Toast.LENGTH_LONG).show();
    }
    
    /**
     * Clears all of the activity's view models before leaving, so the next lot starts from empty
     * data. Navigation is skipped if the view is already gone.
     */
    private void end() {
        // Clear viewModel
        requireActivity().getViewModelStore().clear();
        
        // Navigate
        View view = getView();
        if (view != null) {
            Navigation.findNavController(view).navigate(R.id.action_fifth_to_first);
        }
    }
    
    @Override
    protected void setupData() {
        //Unnecessary
    }
    
}
