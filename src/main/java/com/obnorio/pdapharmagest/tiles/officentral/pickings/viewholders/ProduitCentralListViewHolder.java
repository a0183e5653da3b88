/*
 * Row for a ProduitCentral showing its code, an editable quantity, an optional datamatrix quantity
 * label and an information icon. The holder is its own focus and click listener: losing focus on
 * the quantity field hides the soft keyboard, and tapping the icon looks the product up by code
 * and shows its designation in a centred toast. Pressing Done on the keyboard passes the bound
 * product, read from the item view's tag set in bind, together with the field to
 * OnValidateQuantityListener.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.viewholders;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.entities.ProduitCentral;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.ProductInformationService;

public class ProduitCentralListViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener, View.OnClickListener {

    private final Context mContext;
    private final TextView mProductCode;
    private final TextView mDatamatrixQuantity;
    private final EditText mQuantity;
    private final ImageView mProductInformation;

    /**
     * The datamatrix flag is fixed when the holder is built; bind never changes that view's
     * visibility.
     */
    public ProduitCentralListViewHolder(Context context, @NonNull View itemView, boolean visibleDatamatrixEnabled, OnValidateQuantityListener listener) {
        super(itemView);

        this.mContext = context;

        this.mProductCode = (TextView) this.itemView.findViewById(R.id.product_reference);
        this.mDatamatrixQuantity = (TextView) this.itemView.findViewById(R.id.datamatrix_quantity);
        this.mQuantity = (EditText) this.itemView.findViewById(R.id.quantity);
        this.mQuantity.setOnFocusChangeListener(this);
        this.mQuantity.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions are ignored.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (listener != null) {
                    listener.onValidateQuantity((ProduitCentral)itemView.getTag(), (EditText) v);
                }
            }
            // Returning false leaves the action unconsumed, so the framework's default handling of
            // it still runs.
            return false;
        });

        this.mProductInformation = (ImageView) this.itemView.findViewById(R.id.product_informations);
        this.mProductInformation.setOnClickListener(this);

        if (visibleDatamatrixEnabled) {
            this.mDatamatrixQuantity.setVisibility(View.VISIBLE);
        } else {
            this.mDatamatrixQuantity.setVisibility(View.GONE);
        }
    }

    public void bind(ProduitCentral produit) {
        this.itemView.setTag(produit);

        this.mProductCode.setText(produit.getCode());
        // The quantity is shown as plain decimal text, for example 12 as "12".
        this.mQuantity.setText(String.valueOf(produit.getQuantite()));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The keyboard is only hidden on focus loss; gaining focus leaves it to the system.
        if (!hasFocus) {
            InputMethodManager imm = (InputMethodManager) this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public interface OnValidateQuantityListener {
        void onValidateQuantity(ProduitCentral produitCentral, EditText quantity);
    }

    @Override
    public void onClick(View v) {
        // The id check matters because the holder is the listener; here only the information icon
        // is registered.
        if (v.getId() == R.id.product_informations) {
            ProduitCentral produitCentral = (ProduitCentral)this.itemView.getTag();
            if (produitCentral != null) {
                // The lookup returns its JsonProductInformation directly; null selects the
                // not-found string below.
                JsonProductInformation information = ProductInformationService.execute(this.mContext, ProductInformationService.SearchType.CODE, produitCentral.getCode(), false, null);
                Toast toast = Toast.makeText(this.mContext, information != null ? information.getDesignation() : this.mContext.getString(R.string.officentral_activity_productinfo_service_product_not_found), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
