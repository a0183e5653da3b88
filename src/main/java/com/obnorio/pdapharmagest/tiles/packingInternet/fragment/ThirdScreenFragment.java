/*
 * Drives the scanning of one order's products, one line at a time, using the order stored by the
 * previous screen. setupUI takes the first line that is not done, numbers it by counting the done
 * lines, then fills the header and the product fields. Each scan matching the line's code adds one
 * to its scanned count. When the count reaches qtepac, or when the caddi button is tapped, the
 * line closes and the next one is loaded. On the last line the order is marked done instead, and
 * the screen navigates to the fourth screen. The lines and the order are the same objects held in
 * the view model, so their state stays for later screens.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.navigation.Navigation;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.CartouchePackingInternetBinding;
import com.obnorio.pdapharmagest.databinding.ThirdScreenPackingInternetBinding;
import com.obnorio.pdapharmagest.scanner.AOffipdaScannerFragment;
import com.obnorio.pdapharmagest.tiles.packingInternet.dialogs.InfoBottomSheet;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.detailLot.Line;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.detailLot.Order;
import com.obnorio.pdapharmagest.tiles.packingInternet.utils.Format;

import java.util.List;

public class ThirdScreenFragment extends AOffipdaBaseFragmentPackingInternet<ThirdScreenPackingInternetBinding>
        implements AOffipdaScannerFragment {
    private Line lineInProgress;
    private Order orderInProgress;
    private CartouchePackingInternetBinding cartouche;
    /**
     * 1-based position of the line in progress among the order's lines, shown as the product
     * counter.
     */
    private int nbProductDone;

    @Override
    protected int getContentView() {
        return R.layout.third_screen_packing_internet;
    }

    @Override
    protected void setupUI() {
        orderInProgress = viewModel.getOrderDataModel().getValue();
        lineInProgress = lineInProgress();
        // Starts at 1 for the current line, then adds one for each done line. With 4 lines of
        // which 2 are done, it becomes 3 and the header shows 3/4.
        nbProductDone = 1;
        for (Line line : orderInProgress.getLine()) {
            if (line.isDone()) {
                nbProductDone++;
            }
        }
        setupCartouche();
        setupFrag();
        binding.caddi.setOnClickListener(v -> {
            // When the counter equals the line count, the current line is the last one. The caddi
            // button closes it as fully scanned without any scans.
            if (nbProductDone == orderInProgress.getLine().size()) {
                refreshOrder();
                Navigation.findNavController(v).navigate(R.id.action_third_to_forth);
            } else {
                refreshProduct();
                setupCartouche();
                setupFrag();
            }
        });
        // Set here, after setupCartouche, because that method assigns cartouche and the field is
        // null before it runs.
        cartouche.lotInfo.setOnClickListener(v ->
                (new InfoBottomSheet(requireContext(), getInfoAtm())).show(requireActivity().getSupportFragmentManager(), InfoBottomSheet.class.getName()));
    }

    @Override
    protected void setupCartouche() {
        cartouche = binding.cartouchePackingInternet;
        Format format = new Format();
        cartouche.lotName.setText(requireContext().getResources().getString(R.string.packing_internet_lot_name,
                viewModel.getLotDataModel().getValue().getLibelleLot()));
        cartouche.lotDate.setText(format.formatDate(viewModel.getLotDataModel().getValue().getDateLot()));
        cartouche.lotHour.setText(format.formatHour(viewModel.getLotDataModel().getValue().getHeure_Lot()));
        cartouche.lotCmd.setText(requireContext().getResources().getString(R.string.packing_internet_lot_cmd,
                viewModel.getOrderCountDataModel().getValue(), viewModel.getLotDataModel().getValue().getNbCmd()));
        cartouche.delivery.setText(requireContext().getResources().getString(R.string.packing_internet_delivery,
                orderInProgress.getDelivery()));
        cartouche.lotProduct.setText(requireContext().getResources().getString(R.string.packing_internet_lot_product,
                nbProductDone, orderInProgress.getLine().size()));
        cartouche.lotInfo.setImageDrawable(requireContext().getDrawable((orderInProgress.getComplete() == 'O')
                ? R.drawable.info : R.drawable.info_i_red));
        cartouche.etatOrder.setVisibility((orderInProgress.getComplete() == 'O') ? View.INVISIBLE : View.VISIBLE);
        cartouche.lotProduct.setText(requireContext().getResources().getString(R.string.packing_internet_lot_product,
                nbProductDone, orderInProgress.getLine().size()));
    }

    @Override
    protected void setupFrag() {
        binding.designProduct.setText(lineInProgress.getDesignation());
        binding.codeProduct.setText(lineInProgress.getCode());
        // The display restarts at 0 for each new line; the line's scanned field is not read here.
        binding.productScanned.setText("0" + "/" + lineInProgress.getQtepac());
    }

    /**
     * Returns the first line not yet done, or null when every line is done.
     */
    private Line lineInProgress() {
        List<Line> lines = orderInProgress.getLine();
        Line inProgress = null;
        for (Line line : lines) {
            if (!line.isDone()) {
                inProgress = line;
                break;
            }
        }
        return inProgress;
    }

    private void refreshProduct() {
        // Filling scanned up to qtepac and setting done must come before lineInProgress() runs, or
        // the same line would be found again.
        lineInProgress.setScanned(lineInProgress.getQtepac());
        lineInProgress.setDone(true);
        nbProductDone++;
        lineInProgress = lineInProgress();
    }

    private void refreshOrder() {
        lineInProgress.setScanned(lineInProgress.getQtepac());
        // Marks the order finished after its last line is filled up to qtepac.
        orderInProgress.setDone(true);
    }

    @Override
    public void onScanFrag(String data) {
        // If the scanned code matches the current product
        if (data.equals(lineInProgress.getCode())) {
            // Example: a line with qtepac 3 takes three matching scans. The third sets scanned to
            // 3, and the line closes.
            lineInProgress.setScanned((lineInProgress.getScanned() + 1));
            binding.productScanned.setText(lineInProgress.getScanned() + "/" + lineInProgress.getQtepac());
            if (lineInProgress.getScanned() == lineInProgress.getQtepac()) {
                if (nbProductDone == orderInProgress.getLine().size()) {
                    refreshOrder();
                    Navigation.findNavController(getView()).navigate(R.id.action_third_to_forth);
                } else {
                    refreshProduct();
                    setupCartouche();
                    setupFrag();
                }
            }
        } else
            Toast.makeText(requireContext(), getResources()
                    .getString(R.string.packing_internet_not_same_product), Toast.LENGTH_LONG).show();
    }
}
