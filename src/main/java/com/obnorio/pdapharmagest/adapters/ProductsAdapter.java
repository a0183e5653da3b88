/*
 * Shows a list of Produit as rows with a reference, a DataMatrix count, an editable quantity and
 * an info icon. One highlighted index is set from outside, and one selected index is set by row
 * clicks. Done on the quantity writes the parsed value into the Produit tagged on the row, and
 * warns when it falls below the product's DataMatrix count. Tapping the count opens a
 * DataMatrixInformationsDialog of its codes. Tapping the icon queries SearchProductService and
 * toasts the first match's designation, a not-found text or an error text. remove tells the
 * hosting activity through ProduitListAdapterCallbacks when the last line goes.
 */
package com.obnorio.pdapharmagest.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.entities.Produit;
import com.obnorio.pdapharmagest.entities.json.JsonProduct;
import com.obnorio.pdapharmagest.rest.SearchProductService;
import com.obnorio.pdapharmagest.tiles.datamatrix.dialogs.DataMatrixInformationsDialog;

import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ProduitListHolder> implements View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener
{

	private final AppCompatActivity mActivity;
	private final ProduitListAdapterCallbacks mListener;
	private final List<Produit> mProducts;
	private       int                 mSelectedIndex = -1;
	/**
	 * -1 means no highlighted row; any other value is a row position compared against in
	 * onBindViewHolder.
	 */
	private int mHighlightedItem = -1;

	public ProductsAdapter(AppCompatActivity activity, List<Produit> products, ProduitListAdapterCallbacks listener)
	{
		mActivity = activity;
		mProducts = products;
		mListener = listener;
	}

	public int getHighlightedItem() {
		return mHighlightedItem;
	}

	/**
	 * Only stores the index; rows change colour the next time they are bound.
	 */
	public void setHighlightedItem(int mHighlightedItem) {
		this.mHighlightedItem = mHighlightedItem;
	}

	public List<Produit> getProducts()
	{
		return mProducts;
	}

	public ProduitListHolder onCreateViewHolder(ViewGroup root, int type)
	{
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		View item = inflater.inflate(R.layout.list_item_produit, root, false);

		// Holders are created with hasFMDControl true, so the DataMatrix count view is visible on
		// every row.
		return new ProduitListHolder(item, true);
	}

	public void onBindViewHolder(ProduitListHolder holder, final int pos)
	{
		int position = holder.getAdapterPosition();
		Produit produit = mProducts.get(position);

		// The Produit goes on the row view; onClick and onEditorAction reach it through the parent
		// of the tapped child.
		holder.itemView.setTag(produit);

		// The highlight test uses the bind argument pos, while the data lookup above uses the
		// holder's adapter position.
		if (pos == mHighlightedItem){
			holder.itemView.setBackgroundResource(R.color.colorCommandesPrimary);
		}else{
			holder.itemView.setBackgroundColor(Color.TRANSPARENT);
		}

		// The click stores the position captured at bind time and refreshes the old and new rows;
		// on the first click previous is -1.
		holder.itemView.setOnClickListener(v ->
										   {
											   int previous   = mSelectedIndex;
											   mSelectedIndex = position;
											   notifyItemChanged(previous);
											   notifyItemChanged(position);
										   });

		holder.mTvProductReference.setText(produit.getCode());
		holder.mTVDatamatrixQuantity.setText(String.valueOf(produit.getDatamatrixCount()));

		// This adapter is the single listener for the count, quantity and icon views, and it tells
		// them apart by view id.
		holder.mTVDatamatrixQuantity.setOnClickListener(this);
		holder.mEtQuantity.setText(String.valueOf(produit.getQuantite()));
		holder.mEtQuantity.setOnFocusChangeListener(this);
		holder.mEtQuantity.setOnEditorActionListener(this);
		holder.mIvProductInfo.setOnClickListener(this);
	}

	@Override public int getItemCount()
	{
		return mProducts.size();
	}

	@Override public void onFocusChange(View v, boolean hasFocus)
	{
		if (!hasFocus)
		{
			InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	@Override public void onClick(View v)
	{
		// The tag lives on the parent, so the tapped child must be a direct child of the row view.
		Produit p = (Produit) ((View) v.getParent()).getTag();

		switch (v.getId())
		{
		case R.id.datamatrix_quantity:
			// A product with no DataMatrix codes opens no dialog.
			if (!p.getDataMatrixCodes().isEmpty())
			{
				// Shown through the activity's platform FragmentManager, not the support one.
				DataMatrixInformationsDialog.newInstance(p.getDataMatrixCodes())
						.show(mActivity.getFragmentManager(), "dialog");
			}
			break;
		case R.id.product_informations:
			Context ctx = ((View) v.getParent()).getContext();
			String  message;
			try
			{
				JsonProduct[] products = SearchProductService.execute(ctx, p.getCode(), false);
				// Only the first match is used; an empty array gives the not-found message, and
				// any of the four caught exceptions gives the error message.
				if (products.length > 0)
				{
					message = products[0].getDesignation();
				}
				else
				{
					message = mActivity.getString(R.string.product_list_productinfo_service_product_not_found);
				}
			}
			catch (InterruptedException | ExecutionException | JSONException | JsonProcessingException e)
			{
				message = mActivity.getString(R.string.product_list_productinfo_service_error);
			}
			Toast textToast = Toast.makeText(ctx, message, Toast.LENGTH_LONG);
			textToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
			textToast.show();
			break;
		}
	}

	@Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// The row's Produit is found through the edited field's parent, as in onClick.
		Produit p = (Produit) ((View) v.getParent()).getTag();

		switch (v.getId())
		{
		case R.id.quantity:
			if (actionId == EditorInfo.IME_ACTION_DONE)
			{
				String entered = v.getText().toString();

				// Empty input keeps the Produit unchanged, shows a toast and puts the stored
				// quantity back in the field.
				if (entered.equals(""))
				{
					Toast.makeText(mActivity,
								   mActivity.getResources().getString(R.string.msg_quantite_absente),
								   Toast.LENGTH_SHORT)
							.show();
					v.setText(String.valueOf(p.getQuantite()));
				}
				else
				{
					int value = Integer.parseInt(entered);
					p.setQuantite(value);
					// indexOf finds the row through the list's equals check on the Produit, then
					// that row is rebound.
					notifyItemChanged(mProducts.indexOf(p));

					// Entering 3 when getDatamatrixCount returns 5 shows the received-quantity
					// warning; 5 or more does not.
					if (Integer.parseInt(entered) < p.getDatamatrixCount())
					{
						Toast.makeText(mActivity,
									   mActivity.getString(R.string.product_list_fmd_control_received_quantity),
									   Toast.LENGTH_LONG)
								.show();
					}
				}
			}
			break;
		}
		// False leaves the action unconsumed, so the editor's default Done handling still runs.
		return false;
	}

	/**
	 * Remove product line
	 *
	 * @param position Position of the product line
	 */
	public void remove(int position)
	{
		mProducts.remove(position);
		// The list changes first and is notified with the same index; the callback fires only when
		// this removal empties the list.
		notifyItemRemoved(position);
		if (mProducts.isEmpty())
		{
			mListener.notifyProductListEmpty();
		}
	}

	/**
	 * Implemented by hosting activity.
	 */
	public interface ProduitListAdapterCallbacks
	{
		void notifyProductListEmpty();
	}

	public static class ProduitListHolder extends RecyclerView.ViewHolder
	{

		private final TextView mTvProductReference;
		private final TextView mTVDatamatrixQuantity;
		private final EditText mEtQuantity;
		private final ImageView mIvProductInfo;

		public ProduitListHolder(View view, boolean hasFMDControl)
		{
			super(view);
			mTvProductReference = itemView.findViewById(R.id.product_reference);
			mTVDatamatrixQuantity = itemView.findViewById(R.id.datamatrix_quantity);
			mEtQuantity = itemView.findViewById(R.id.quantity);
			mIvProductInfo = itemView.findViewById(R.id.product_informations);
			// hasFMDControl decides whether the DataMatrix count view takes up space in the row at
			// all.
			mTVDatamatrixQuantity.setVisibility(hasFMDControl ? View.VISIBLE : View.GONE);
		}

	}
}
