/*
 * Fills one picking request row from the PickingRequest given to bind. The row shows a selection
 * box, the applicant with the request id, the formatted request date, the product count, a state
 * marker and an optional comment.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.PickingRequest;

import java.text.DateFormat;

import org.apache.commons.lang3.StringUtils;

public class PickingRequestViewHolder extends RecyclerView.ViewHolder {

    /**
     * DateFormat display date
     */
    private final DateFormat sdf = DateFormat.getDateInstance();

    private final CheckBox mSelected;

    private final TextView mApplicant;

    private final TextView mRequestDate;

    private final TextView mQuantity;

    private final TextView mState;

    private final TextView mComment;

    public PickingRequestViewHolder(@NonNull View itemView) {
        super(itemView);

        this.mSelected = itemView.findViewById(R.id.selected);
        this.mApplicant = itemView.findViewById(R.id.item);
        this.mRequestDate = itemView.findViewById(R.id.date_request);
        this.mQuantity = itemView.findViewById(R.id.products_count);
        this.mState = itemView.findViewById(R.id.state);
        this.mComment = itemView.findViewById(R.id.comment);
    }

    public void bind(final PickingRequest pickingRequest) {

        // Every field is set on each bind, because a recycled row would otherwise keep the
        // previous request's values.
        this.mSelected.setChecked(pickingRequest.isSelected());
        this.mApplicant.setText(this.itemView.getContext().getString(R.string.officentral_picking_request_recipient, pickingRequest.getApplicant(), pickingRequest.getId()));
        this.mRequestDate.setText(this.sdf.format(pickingRequest.getRequestDate()));
        this.mQuantity.setText(this.itemView.getContext().getString(R.string.officentral_picking_request_quantity, pickingRequest.getQuantity()));
        // The state marker appears only for state 1; any other value hides it.
        this.mState.setVisibility(pickingRequest.getState() == 1 ? View.VISIBLE : View.GONE);

        // A null, empty or whitespace-only comment hides the comment view instead of showing an
        // empty line.
        if (StringUtils.isNotBlank(pickingRequest.getComment())) {
            this.mComment.setText(pickingRequest.getComment());
            this.mComment.setVisibility(View.VISIBLE);
        } else
            this.mComment.setVisibility(View.GONE);
    }
}
