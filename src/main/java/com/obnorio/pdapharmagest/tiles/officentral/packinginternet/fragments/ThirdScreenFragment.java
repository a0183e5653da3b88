/*
 * Packs one order product by product. The first unfinished line is shown with its code and target
 * quantity, and each scan of a matching code adds one to that line's scanned count. When a line
 * reaches qtepac, or the cart button is pressed, the line is filled to qtepac and the next
 * unfinished line is shown. On the last line the order is marked done and the fourth screen opens.
 * Lines and order are the objects stored by the second screen, so changes made here are what the
 * fourth screen reads.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.fragments;

import android.view.View;
import android.widget.Toast;

import androidx.navigation.Navigation;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.CartouchePackingInternetBinding;
import com.obnorio.pdapharmagest.databinding.ThirdScreenPackingInternetBinding;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.dialogs.InfoBottomSheet;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.lotdetail.Line;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.lotdetail.Order;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.rest.ReturnListLot;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.utils.Format;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.viewmodels.DataViewModel;
import com.obnorio.pdapharmagest.utils.ModalDialog;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

public class ThirdScreenFragment extends AScannerPackingInternetBaseFragment<ThirdScreenPackingInternetBinding, DataViewModel> {

    /**
     * 1-based position of the line being packed, counting finished lines plus the current one;
     * compared with the line count to detect the last line.
     */
    private int nbProductDone;
    private CartouchePackingInternetBinding cartouche;
    private Order orderInProgress;
    /**
     * First line of the order not marked done; it becomes null once all lines are done.
     */
    private Line lineInProgress;


    public ThirdScreenFragment() {
        super(DataViewModel.class);
    }

    @Override
    protected void setupData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.third_screen_packing_internet;
    }

    @Override
    protected void setupUI(View root) {
        orderInProgress = viewModel.getOrderDataModel().getValue();
        lineInProgress = lineInProgress();
        // Starts at 1 for the current line, then adds each line already done; for example, 4 lines
        // with 1 done give 2.
        nbProductDone = 1;
        for (Line line : orderInProgress.getLine()) {
            if (line.isDone()) {
                nbProductDone++;
            }
        }
        setupCartouche();
        setupFrag();

        // The cart button finishes the current line without scanning and makes the same last-line
        // choice as a completed scan.
        binding.caddi.setOnClickListener(view -> {
            // Equality means the current line is the last one left.
            if (nbProductDone == orderInProgress.getLine().size()) {
                refreshOrder();
                Navigation.findNavController(root).navigate(R.id.action_third_to_forth);
            } else {
                // Setup runs again so the header count and the product panel show the next line.
                refreshProduct();
                setupCartouche();
                setupFrag();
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
        if (viewModel.getLotDataModel().getValue() != null) {
            cartouche.lotName.setText(requireContext().getResources().getString(R.string.packing_internet_lot_name, viewModel.getLotDataModel().getValue().getLibelleLot()));
            cartouche.lotDate.setText(Format.formatDate(viewModel.getLotDataModel().getValue().getDateLot()));
            cartouche.lotHour.setText(Format.formatHour(viewModel.getLotDataModel().getValue().getHeure_Lot()));
            cartouche.lotCmd.setText(requireContext().getResources().getString(R.string.packing_internet_lot_cmd, viewModel.getOrderCountDataModel().getValue(), viewModel.getLotDataModel().getValue().getNbCmd()));
        }
        cartouche.delivery.setText(requireContext().getResources().getString(R.string.packing_internet_delivery, orderInProgress.getDelivery()));
        cartouche.lotProduct.setText(requireContext().getResources().getString(R.string.packing_internet_lot_product, nbProductDone, orderInProgress.getLine().size()));
        cartouche.lotInfo.setImageDrawable(requireContext().getDrawable(orderInProgress.getComplete() == 'O' ? R.drawable.info : R.drawable.info_i_red)); // Si la commande est complete
        cartouche.etatOrder.setVisibility(orderInProgress.getComplete() == 'O' ? View.INVISIBLE : View.VISIBLE);


        cartouche.lotProduct.setText(requireContext().getResources().getString(R.string.packing_internet_lot_product, nbProductDone, orderInProgress.getLine().size()));
    }

    @Override
    protected void setupFrag() {
        binding.designProduct.setText(lineInProgress.getDesignation());
        binding.codeProduct.setText(lineInProgress.getCode());
        // The counter text starts at 0 against qtepac; onScannerData rewrites it after each
        // matching scan.
        binding.productScanned.setText("0/" + lineInProgress.getQtepac());

    }

    @Override
    public boolean onBackPressed() {
        if (ModalDialog.showDialog(requireActivity(), true, R.string.packing_internet_leave, ModalDialog.ModalDialogType.ALERT, ModalDialog.ModalDialogButtons.YESNO, null)) {
            ReturnListLot.execute(requireActivity(), null, viewModel.getLotDataModel().getValue().getIdLot(), 0);

            requireActivity().getViewModelStore().clear();
            navController.navigate(R.id.firstScreenFragment);
        }
        return false;
    }

    /**
     * Line order decides packing order: the first line not done is returned, or null when all are
     * done.
     */
    private Line lineInProgress() {
        for (Line line : orderInProgress.getLine()) {
            if (!line.isDone()) {
                return line;
            }
        }
        return null;
    }

    private void refreshProduct() {
        // Fills the line to qtepac even if fewer items were scanned, marks it done and advances to
        // the next unfinished line.
        lineInProgress.setScanned(lineInProgress.getQtepac());
        lineInProgress.setDone(true);
        nbProductDone++;
        lineInProgress = lineInProgress();
    }

    /**
     * Used only for the last line: it fills that line to qtepac and marks the order done, leaving
     * lineInProgress as it is because the screen is left next.
     */
    private void refreshOrder() {
        lineInProgress.setScanned(lineInProgress.getQtepac());
        orderInProgress.setDone(true);
    }

    @Override
    public void onScannerData(String type, String value, DatamatrixContainer datamatrix) {
        // Only an exact match between the scanned value and the line code counts; anything else
        // shows a toast and changes nothing.
        if (value.equals(lineInProgress.getCode())) {
            lineInProgress.setScanned(lineInProgress.getScanned() + 1);
            binding.productScanned.setText(lineInProgress.getScanned() + "/" + lineInProgress.getQtepac());

            // A line completes only when its count reaches qtepac exactly; for example, qtepac 3
            // needs three matching scans.
            if (lineInProgress.getScanned() == lineInProgress.getQtepac()) {
                if (nbProductDone == orderInProgress.getLine().size()) {
                    refreshOrder();
                    // getView() supplies the view for navigation, since the scanner callback
                    // receives none.
                    Navigation.findNavController(getView()).navigate(R.id.action_third_to_forth);
                } else {
                    refreshProduct();
                    setupCartouche();
                    setupFrag();
                }
            }
        } else {
            Toast.makeText(requireContext(), getResources().getString(R.string.packing_internet_not_same_product), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUnexpectedData(String data) {

    }
}
