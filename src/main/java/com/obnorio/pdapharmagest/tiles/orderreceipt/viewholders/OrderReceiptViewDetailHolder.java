/*
 * Shows an order's number and supplier name in a list row and keeps the OrderReceipt on the row
 * view.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.work.OrderReceipt;

public class OrderReceiptViewDetailHolder extends RecyclerView.ViewHolder  {

    private final TextView numCommande;
    private final TextView nomFournisseur;

    public OrderReceiptViewDetailHolder(View itemView) {
        super(itemView);
        numCommande = itemView.findViewById(R.id.num_order);
        nomFournisseur = itemView.findViewById(R.id.name_order);
    }

    public void bind(OrderReceipt entry) {
        // The tag lets code that holds only the row view, such as a click handler, read back the
        // bound order with getTag().
        itemView.setTag(entry);
        numCommande.setText(String.valueOf(entry.getNumOrder()));
        nomFournisseur.setText(entry.getNameOrder());
    }

}
