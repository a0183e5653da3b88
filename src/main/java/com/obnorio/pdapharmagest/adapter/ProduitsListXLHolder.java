/*
 * Holds one product row in a large layout, showing a shortened designation, the product code and
 * the public price.
 */
package com.obnorio.pdapharmagest.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;

class ProduitsListXLHolder extends RecyclerView.ViewHolder
{
	public ImageView mSupprimmerEtiquetteButton;
	public TextView mTxtDesignationProduit;
	public TextView mTxtCodeProduit;
	public ImageView mWarningButton;
	public TextView mTxtPrixProduit;

public ProduitsListXLHolder( View itemView )
{
	super( itemView );
        mTxtDesignationProduit = itemView.findViewById( R.id.designationProduitXL );
        mTxtCodeProduit = itemView.findViewById( R.id.codeProduitXL );
        mTxtPrixProduit = itemView.findViewById( R.id.prixProduitXL );
        mSupprimmerEtiquetteButton = itemView.findViewById( R.id.etiquette_remove_item_button );
        mWarningButton = itemView.findViewById( R.id.etiquette_warning_item_imageview );
}

public void bindProduit( JsonProductInformation produit )
{
	   // replaceAll makes one pass that turns each pair of spaces into one, so three spaces become
	   // two and four also become two.
	   String designation = produit.getDesignation().replaceAll("  "," ");


        // truncate long designations so they fit on the item
        if (designation.length()>29){
            // Keeps 26 characters and adds three dots, so a 40-character name becomes exactly 29;
            // names of 29 or fewer stay whole.
            designation = designation.substring(0, 26) + "...";
        }

        String code = produit.getProductCode();
        // %.2f follows the default locale, so the decimal separator may be a comma.
        String prix = String.format("%.2f", produit.getPublicPrice());

        mTxtDesignationProduit.setText(designation);
        mTxtCodeProduit.setText(code);
        mTxtPrixProduit.setText(prix);
}
}
