/*
 * Holds the views of one inventory row and fills them from an Inventaire. The same quantity goes
 * into both the read-only text and the edit field, and the row is tinted when the line is
 * highlighted. The info icon reads the Inventaire stored as the row's tag and looks the product up
 * through ProductInformationService. Any result's designation is shown in a centred long toast.
 */
package com.obnorio.pdapharmagest.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.entities.Inventaire;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.ProductInformationService;

class InventaireListHolder extends RecyclerView.ViewHolder
{
    public TextView mProduitNameTextView;
    public TextView mProduitRefTextView;
    public TextView mProduitQuantityTextView;
    public EditText mProduitQuantityEditText;
    public ImageView mProduitInfoImageView;
    private SharedPreferences sharedPreferences;
    private Context mContext;

    public InventaireListHolder(View view)
    {
        super(view);
        mProduitNameTextView = (TextView)view.findViewById(R.id.produit_name_text_view);
        mProduitRefTextView = (TextView)view.findViewById(R.id.produit_ref_text_view);
        mProduitQuantityTextView = (TextView)view.findViewById(R.id.produit_quantity_text_view);
        mProduitQuantityEditText = (EditText)view.findViewById(R.id.produit_quantity_edit_text);
        mProduitInfoImageView = (ImageView) view.findViewById(R.id.produit_info_image_view);
        sharedPreferences = view.getContext().getSharedPreferences("obnorio_prefs",Context.MODE_PRIVATE);
        mContext = view.getContext();

        // The listener is attached once per holder and reads the row's tag at click time, so it
        // follows whichever line the holder is currently bound to.
        mProduitInfoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Walks two parents up from the icon to the row view whose tag bindInventaire set,
                // so the icon must sit two levels below the row root.
                Inventaire i = (Inventaire) ((View)v.getParent().getParent()).getTag();

                Context ctx = ((View) v.getParent()).getContext();
                JsonProductInformation productInformation = ProductInformationService.execute(ctx,i.getCode(), false);
                // A null result shows nothing.
                if(productInformation != null){
                    Toast textToast = Toast.makeText(ctx, productInformation.getDesignation(), Toast.LENGTH_LONG);
                    textToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    textToast.show();
                }
            }
        });

    }

    /**
     * The adapter passes this same holder as the first argument; its itemView receives the tag,
     * while the text fields written are this instance's.
     */
    public void bindInventaire(InventaireListHolder holder, Inventaire inventaire)
    {
        holder.itemView.setTag(inventaire);

        mProduitNameTextView.setText(inventaire.getShortDescription());
        mProduitRefTextView.setText(inventaire.getCode());
        mProduitQuantityTextView.setText(String.format("%d", inventaire.getQuantite()));
        // The edit field is preloaded too, so switching to edit mode starts from the current
        // quantity.
        mProduitQuantityEditText.setText(String.format("%d", inventaire.getQuantite()));

        if (inventaire.isHighlighted()) {
            itemView.setBackgroundResource(R.color.colorInventairePrimary);
        }else {
            // Non-highlighted rows get a transparent background so a recycled row drops a previous
            // line's tint.
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

}
