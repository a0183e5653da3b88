/*
 * Holds one inventory-history row, showing a product code and its counted quantity and tinting the
 * whole row when the entry is marked highlighted.
 */
package com.obnorio.pdapharmagest.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.entities.Inventaire;

class InvHistoListHolder extends RecyclerView.ViewHolder {
    public TextView mProduitRefTextView;
    public EditText mProduitQuantityEditText;

    public InvHistoListHolder(View itemView) {
        super(itemView);
        mProduitRefTextView = itemView.findViewById(R.id.product_reference);
        mProduitQuantityEditText = itemView.findViewById(R.id.quantity);
    }

    public void bindInventaire(Inventaire inventaire) {
        mProduitRefTextView.setText(inventaire.getCode());
        mProduitQuantityEditText.setText(String.format("%d", inventaire.getQuantite()));
        // The else branch resets the background to transparent (0); without it a recycled row
        // would keep an earlier entry's highlight.
        if (inventaire.isHighlighted())
            itemView.setBackgroundResource(R.color.colorInventairePrimary);
        else
            itemView.setBackgroundColor(0);
    }
}
