/*
 * Fills one product request row: name, code, requested and accepted totals, a stock panel and an
 * acceptance state badge. bind first sets the texts and enables or greys the row according to the
 * product's lgoId. displayStock then chooses which stock figure to show for the given warehouse.
 * displayState colours the badge from the gap between the requested and accepted quantities. Views
 * are set in each branch because rows are recycled.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.TooltipCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductRequest;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductStock;
import com.obnorio.pdapharmagest.utils.components.TextWithBadge;

import org.apache.commons.lang3.StringUtils;

public class ProductRequestViewHolder extends RecyclerView.ViewHolder {

    /**
     * Name of the Product concerned by the request
     */
    private final TextView mProductName;

    /**
     * Product Code
     */
    private final TextView mProductCode;

    /**
     * Quantity of products requested
     */
    private final TextView mRequested;

    /**
     * Quantity of products accepted and picked in warehouse
     */
    private final TextView mAccepted;

    /**
     * Display the state of the accepted and picked quantity (total, partial, error)
     */
    private final TextWithBadge mStateAccepted;

    private final LinearLayout mStockInformations;

    private final TextView mStock;

    private final TextView mGeographicalArea;

    @SuppressLint("CutPasteId")
    public ProductRequestViewHolder(@NonNull final View itemView) {
        super(itemView);

        this.mProductName = itemView.findViewById(R.id.product_name);
        this.mProductCode = itemView.findViewById(R.id.product_code);
        this.mRequested = itemView.findViewById(R.id.requested);
        this.mAccepted = itemView.findViewById(R.id.accepted);
        this.mStateAccepted = itemView.findViewById(R.id.accepted_state);
        this.mStockInformations = itemView.findViewById(R.id.stocks_informations);
        this.mStock = itemView.findViewById(R.id.stock);
        this.mGeographicalArea = itemView.findViewById(R.id.geographical_area);
    }

    /**
     *
     * @param productRequest
     * @param warehouse
     */
    private void displayStock(final ProductRequest productRequest,final String warehouse){

        // A product with a non-null lgoId gets a numeric stock; otherwise the stock view shows an
        // unknown-product message and the stock panel is hidden.
        if (productRequest != null && productRequest.getLgoId() != null) {

            // With a warehouse, the stock shown is that warehouse's entry, or 0 when the product
            // has none there; without one, it is the product's total stock.
            if(warehouse != null){
                final ProductStock productStock = productRequest.getStock(warehouse);
                if (productStock != null) {
                    if (StringUtils.isNotBlank(productStock.getGeographicalArea())) {
                        this.mGeographicalArea.setVisibility(View.VISIBLE);
                        this.mGeographicalArea.setText(productStock.getGeographicalArea());
                    } else
                        this.mGeographicalArea.setVisibility(View.GONE);

                    this.mStock.setText(String.valueOf(productStock.getStock()));

                }else{
                    this.mGeographicalArea.setVisibility(View.GONE);
                    this.mStock.setText(String.valueOf(0));
                }
            }else {
                this.mGeographicalArea.setVisibility(View.GONE);
                this.mStock.setText(String.valueOf(productRequest.getTotalStock()));
            }

            // The text size is set in both branches, since a recycled row may come from the other
            // branch.
            this.mStock.setTextSize(36);

            // Show stock informations
            this.mStockInformations.setVisibility(View.VISIBLE);
        }else{
            this.mGeographicalArea.setVisibility(View.GONE);
            this.mStock.setText(R.string.officentral_products_requests_unknown_product);
            this.mStock.setTextSize(16);

            // Hide stock informations
            this.mStockInformations.setVisibility(View.GONE);
        }
    }

    /**
     *
     * @param productRequest
     * @param accepted
     */
    private void displayState(final ProductRequest productRequest, final int accepted){

        // Display request State if request is already treated
        if (productRequest.isTreated()) {

            // Treated requests show the badge. Untreated ones get INVISIBLE in the else branch,
            // which keeps the badge's space in the layout, unlike GONE.
            this.mStateAccepted.setVisibility(View.VISIBLE);

            // For 10 requested: accepting 10 or 12 gives a diff of 0 or -2, which is complete in
            // green. Accepting 0 gives a diff of 10, equal to the request, which is a red stock
            // error. Accepting 4 gives a diff of 6, which is partial in orange.
            int diff = productRequest.getTotalRequested() - accepted;
            String state;
            int color;

            if (diff <= 0) {
                state = this.itemView.getContext().getString(R.string.officentral_products_requests_complete);
                color = android.R.color.holo_green_light;
            } else {

                if (diff == productRequest.getTotalRequested()) {
                    state = this.itemView.getContext().getString(R.string.officentral_products_requests_stock_error);
                    color = android.R.color.holo_red_light;
                } else{
                    state = this.itemView.getContext().getString(R.string.officentral_products_requests_partielle);
                    color = android.R.color.holo_orange_light;
                }
            }

            this.mStateAccepted.setColor(this.itemView.getContext().getColor(color));
            this.mStateAccepted.setText(state);

            // Any non-zero diff, including an over-acceptance below zero, gets a badge and tooltip
            // saying whether the remainder is kept or canceled. A diff of 0 clears both, so a
            // recycled row does not keep them.
            if (diff != 0) {
                TooltipCompat.setTooltipText(this.mStateAccepted, this.itemView.getContext().getString(productRequest.isKeepRemainder() ? R.string.officentral_product_request_keeped_remainder_hint : R.string.officentral_product_request_canceled_remainder_hint));
                this.mStateAccepted.setBadgeText(this.itemView.getContext().getString(productRequest.isKeepRemainder() ? R.string.officentral_product_request_keeped_remainder : R.string.officentral_product_request_canceled_remainder));
            } else {
                TooltipCompat.setTooltipText(this.mStateAccepted, null);
                this.mStateAccepted.setBadgeText("");
            }
        } else
            this.mStateAccepted.setVisibility(View.INVISIBLE);
    }

    /**
     * @param productRequest
     * @param warehouse
     */
    public void bind(final ProductRequest productRequest, final String warehouse) {

        // Computed once and shared by the accepted text and displayState.
        final int accepted = productRequest.getTotalAccepted();

        this.mProductName.setText(productRequest.getProductName());
        this.mProductCode.setText(productRequest.getProductCode());
        this.mRequested.setText(String.valueOf(productRequest.getTotalRequested()));
        this.mAccepted.setText(String.valueOf(accepted));

        // The null test must come first, because the comparison with 0 below unboxes lgoId and
        // would throw on null. Null and 0 both disable and grey the row; any other value enables
        // it with a transparent background.
        if(productRequest.getLgoId() == null){
            this.itemView.setEnabled(false);
            this.itemView.setBackgroundColor(this.itemView.getContext().getColor(android.R.color.darker_gray));
        }else if(productRequest.getLgoId() !=0) {
            this.itemView.setEnabled(true);
            this.itemView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            this.itemView.setEnabled(false);
            this.itemView.setBackgroundColor(this.itemView.getContext().getColor(android.R.color.darker_gray));
        }

        // displayStock checks only for null, so a row with lgoId 0 is greyed out yet still shows
        // stock figures.
        this.displayStock(productRequest, warehouse);
        this.displayState(productRequest, accepted);
    }
}
