/*
 * Row of a picking request list showing the selection checkbox, applicant, request date as
 * day/month/year, product count and a state marker.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.PickingRequest;

import java.text.SimpleDateFormat;

public class PickingViewHolder extends RecyclerView.ViewHolder {

    private final CheckBox mSelected;
    private final TextView mApplicant;
    private final TextView mRequestDate;
    private final TextView mQuantity;
    private final TextView mState;

    /**
     * One formatter per holder, reused by every bind of this row.
     */
    private final SimpleDateFormat sdf;

    public PickingViewHolder(@NonNull View itemView) {
        super(itemView);

        this.sdf = new SimpleDateFormat("dd/MM/yyyy");

        this.mSelected = (CheckBox) this.itemView.findViewById(R.id.selected);
        this.mApplicant = (TextView) this.itemView.findViewById(R.id.item);
        this.mRequestDate = (TextView) this.itemView.findViewById(R.id.date_request);
        this.mQuantity = (TextView) this.itemView.findViewById(R.id.products_count);
        this.mState = (TextView) this.itemView.findViewById(R.id.state);
    }

    public void bind(PickingRequest request) {
        // The checkbox is set on every bind, so a recycled row never keeps the previous request's
        // selection.
        this.mSelected.setChecked(request.isSelected());
        this.mApplicant.setText(request.getApplicant());
        this.mRequestDate.setText(this.sdf.format(request.getRequestDate()));
        // A quantity of 3 shows as "3 produit(s)".
        this.mQuantity.setText(request.getQuantity() + " produit(s)");
        // Only a state equal to 1 shows the marker; any other value hides it with GONE, which
        // frees its space in the layout.
        this.mState.setVisibility(request.getState() == 1 ? View.VISIBLE : View.GONE);
    }
}
