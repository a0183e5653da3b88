/*
 * Holds one product row: bind stores the product as the row's tag and shows its code and quantity,
 * and the listeners read that tag later. Pressing Done on the quantity field hands the tagged
 * product and the field to the validation callback. Losing focus on the field hides the keyboard,
 * and tapping the information icon looks the product up by code and shows its name in a toast.
 */
package com.obnorio.pdapharmagest.tiles.officentral.ordersreceipts.viewholders;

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
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;

public class ProduitCentralListViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener, View.OnClickListener {

	private final Context mContext;
	private final TextView mProductCode, mDatamatrixQuantity;
	private final EditText mQuantity;
	private final ImageView mProductInformation;

	public ProduitCentralListViewHolder(Context context, @NonNull View itemView, boolean isDM,
	                                    OnValidateQuantityListener listener) {
		super(itemView);
		mContext = context;
		mProductCode = itemView.findViewById(R.id.product_reference);
		mDatamatrixQuantity = itemView.findViewById(R.id.datamatrix_quantity);
		mQuantity = itemView.findViewById(R.id.quantity);
		mQuantity.setOnFocusChangeListener(this);
		// Returns false so the Done action is not consumed and the keyboard still handles it; with
		// a null listener Done does nothing here.
		mQuantity.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				if (listener != null) {
					listener.onValidateQuantity((ProduitCentral) itemView.getTag(), (EditText) v);
				}
			}
			return false;
		});
		mProductInformation = itemView.findViewById(R.id.product_informations);
		mProductInformation.setOnClickListener(this);
		// The datamatrix quantity column is shown or hidden once, at creation, and bind never
		// changes it.
		if (isDM)
			mDatamatrixQuantity.setVisibility(View.VISIBLE);
		else
			mDatamatrixQuantity.setVisibility(View.GONE);
	}

	public void bind(ProduitCentral produit) {
		// The Done and icon listeners take the product from this tag; before the first bind the
		// icon click sees null and does nothing.
		itemView.setTag(produit);
		mProductCode.setText(produit.getCode());
		mQuantity.setText(String.valueOf(produit.getQuantite()));
	}

	@Override
	public void onFocusChange(View view, boolean b) {
		if (!b) {
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.product_informations) {
			ProduitCentral produit = (ProduitCentral) itemView.getTag();
			if (produit != null) {
				// The lookup runs inside the click handler itself, and its result picks the text:
				// the product name, or the not-found message when it returns null.
				JsonProductInformation jsonProduct = ProductInformationService.execute(mContext,
					produit.getCode(), false);
				String msg;
				if (jsonProduct != null) msg = jsonProduct.getProductName();
				else msg = mContext.getString(R.string.officentral_activity_productinfo_service_product_not_found);
				Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0); //Center of screen
				toast.show();
			}
		}
	}

	public interface OnValidateQuantityListener {
		void onValidateQuantity(ProduitCentral produit, EditText quantityView);
	}
}
