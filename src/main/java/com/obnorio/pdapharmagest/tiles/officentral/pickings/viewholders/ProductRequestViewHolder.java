/*
 * Row for one requested product: name, code, requested and accepted totals, a stock area and a
 * treatment status chip. The stock area has two modes chosen by getLgoId. When it is null, the row
 * is disabled and shows the unknown-product text in small type with the progress indicator, and
 * the stock details are hidden. Otherwise the row is enabled and shows the stock total in large
 * type, plus the geographical area when it is present. The chip appears only for treated requests
 * and is coloured by how much of the request was accepted.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.ProductRequest;

import org.apache.commons.lang3.StringUtils;

public class ProductRequestViewHolder extends RecyclerView.ViewHolder {

    private final TextView mProductName;
    private final TextView mProductCode;
    private final TextView mRequested;
    private final TextView mAccepted;
    private final Chip mStateAccepted;
    private final TextView mInStock;
    private final CircularProgressIndicator mStockInProgress;
    private final LinearLayout mStockInformations;
    private final TextView mStock;
    private final TextView mGeographicalArea;

    public ProductRequestViewHolder(@NonNull View itemView) {
        super(itemView);

        this.mProductName = (TextView) this.itemView.findViewById(R.id.product_name);
        this.mProductCode = (TextView) this.itemView.findViewById(R.id.product_code);
        this.mRequested = (TextView) this.itemView.findViewById(R.id.requested);
        this.mAccepted = (TextView) this.itemView.findViewById(R.id.accepted);
        this.mStateAccepted = (Chip) this.itemView.findViewById(R.id.state_accepted);

        this.mInStock = (TextView) this.itemView.findViewById(R.id.in_stock);
        this.mStockInProgress = (CircularProgressIndicator) this.itemView.findViewById(R.id.stock_in_progress);
        this.mStockInformations = (LinearLayout) this.itemView.findViewById(R.id.stocks_informations);
        this.mStock = (TextView) this.itemView.findViewById(R.id.stock);
        this.mGeographicalArea = (TextView) this.itemView.findViewById(R.id.geographical_area);
    }

    public void bind(ProductRequest request) {
        // Read once and used both for the label and for the shortfall below.
        int totalAccepted = request.getTotalAccepted();
        this.mProductName.setText(request.getProductName());
        this.mProductCode.setText(request.getProductCode());
        this.mRequested.setText(String.valueOf(request.getTotalRequested()));
        this.mAccepted.setText(String.valueOf(totalAccepted));

        // Both branches set the enabled state, the area visibility, the stock text size and text,
        // and the visibility of the three stock views, so a recycled row does not keep the other
        // mode.
        if (request.getLgoId() == null) {
            this.itemView.setEnabled(false);
            this.mGeographicalArea.setVisibility(View.GONE);
            this.mStock.setTextSize(16.0f);
            this.mStock.setText(R.string.officentral_products_requests_unknown_product);
            this.mInStock.setVisibility(View.INVISIBLE);
            this.mStockInformations.setVisibility(View.GONE);
            this.mStockInProgress.setVisibility(View.VISIBLE);
        } else {
            this.itemView.setEnabled(true);
            this.itemView.setBackground(null);
            // isEmpty is true for null or ""; in that case the area becomes INVISIBLE and keeps
            // its space, unlike the GONE used for unknown products.
            if (!StringUtils.isEmpty(request.getGeographicalArea())) {
                this.mGeographicalArea.setVisibility(View.VISIBLE);
                this.mGeographicalArea.setText(request.getGeographicalArea());
            } else {
                this.mGeographicalArea.setVisibility(View.INVISIBLE);
            }
            this.mStock.setTextSize(36.0f);
            this.mStock.setText(String.valueOf(request.getTotalStock()));
            this.mInStock.setVisibility(View.VISIBLE);
            this.mStockInProgress.setVisibility(View.GONE);
            this.mStockInformations.setVisibility(View.VISIBLE);
        }

        if (request.isTreated()) {
            int colorResId;
            String text;
            // Shortfall between requested and accepted totals.
            int difference = request.getTotalRequested() - totalAccepted;
            // Nothing missing or more than requested accepted: requested 5 and accepted 5 give 0,
            // shown green as complete; requested 0 and accepted 0 also land here first.
            if (difference <= 0) {
                colorResId = android.R.color.holo_green_light;
                text = this.itemView.getContext().getString(R.string.officentral_products_requests_complete);
            } else if (difference == request.getTotalRequested()) {
                colorResId = android.R.color.holo_red_light;
                text = this.itemView.getContext().getString(R.string.officentral_products_requests_stock_error);
            } else {
                colorResId = android.R.color.holo_orange_light;
                text = this.itemView.getContext().getString(R.string.officentral_products_requests_partielle);
            }
            this.mStateAccepted.setChipBackgroundColorResource(colorResId);
            this.mStateAccepted.setText(text);
            this.mStateAccepted.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the chip's space, so treated and untreated rows share the same
            // layout.
            this.mStateAccepted.setVisibility(View.INVISIBLE);
        }
    }
}
