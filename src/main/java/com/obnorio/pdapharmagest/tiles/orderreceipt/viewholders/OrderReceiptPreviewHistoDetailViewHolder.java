/*
 * Fills one product line of a transmission preview with its code, its label, its scanned quantity
 * and, when it has any, a badge counting its datamatrix scans.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.database.Detail;
import com.obnorio.pdapharmagest.utils.components.TextWithBadge;

public class OrderReceiptPreviewHistoDetailViewHolder extends RecyclerView.ViewHolder {
    private final TextView mCode;
    private final TextView mDesignation;
    private final TextView mQuantity;
    private final TextWithBadge mDatamatrix;

    public OrderReceiptPreviewHistoDetailViewHolder(View itemView) {
        super(itemView);

        mCode = itemView.findViewById(R.id.code);
        mDesignation = itemView.findViewById(R.id.designation);
        mQuantity = itemView.findViewById(R.id.order_quantity);
        mDatamatrix = itemView.findViewById(R.id.datamatrix_image);


    }

    public void bind(Detail d) {
        mCode.setText(d.getCode());
        mDesignation.setText(d.getReference());
        // String.valueOf is needed because setText with an int would be read as a string resource
        // id.
        mQuantity.setText(String.valueOf(d.getCodeScan()));

        // INVISIBLE keeps the badge's space, unlike GONE; setting visibility in both branches
        // clears the state a recycled row brought along.
        if(d.getDataScan()>0) {
            mDatamatrix.setBadgeText(String.valueOf(d.getDataScan()));
            mDatamatrix.setVisibility(View.VISIBLE);
        } else {
            mDatamatrix.setVisibility(View.INVISIBLE);
        }
    }
}
