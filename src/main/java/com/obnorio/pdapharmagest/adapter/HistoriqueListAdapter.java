/*
 * Shows a list of products, each row holding the product code and an editable quantity, and tracks
 * one selected row. Binding stores the Produit as the row view's tag, and the editor-action
 * handler later reads it back through the quantity field's parent to change the quantity in place.
 * Removing an item changes the same list the caller passed in and, once that list is empty, tells
 * the host through the callback.
 */
package com.obnorio.pdapharmagest.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.entities.Produit;

import java.util.List;
import java.util.Locale;

public class HistoriqueListAdapter extends RecyclerView.Adapter<HistoriqueListAdapter.HistoriqueListHolder> implements View.OnClickListener,
		View.OnFocusChangeListener, TextView.OnEditorActionListener {

	/**
	 * Liste des produits
	 */
	private final List<Produit> mProducts;
	/**
	 * Index de l'article séléctionné
	 */
	private int mSelectedIndex = -1;
	/**
	 * Callbacks
	 */
	private final HistoriqueListAdapterCallbacks mListener;
	/**
	 * Activité hôte
	 */
	private final AppCompatActivity mActivity;

	public HistoriqueListAdapter(AppCompatActivity activity, List<Produit> mProducts, HistoriqueListAdapterCallbacks listener) {
		this.mActivity = activity;
		// The list is kept by reference, so remove() and quantity edits change the caller's list,
		// which getProduits() also returns.
		this.mProducts = mProducts;
		this.mListener = listener;
	}

	public List<Produit> getProduits() {
		return mProducts;
	}

	@Override
	public HistoriqueListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		// Editor and focus listeners are set once per created holder rather than on each bind,
		// since this adapter serves them for every row.
		HistoriqueListHolder holder = new HistoriqueListHolder(inflater.inflate(R.layout.historique_item_produit, parent, false));
		holder.mEtQuantity.setOnEditorActionListener(this);
		holder.mEtQuantity.setOnFocusChangeListener(this);
		return holder;
	}

	@Override
	public void onBindViewHolder(HistoriqueListHolder holder, int position) {
		// The position is copied so the click listener below keeps this row's position as of this
		// bind.
		int selectedIndexCopy = holder.getAdapterPosition();

		Produit produit = mProducts.get(selectedIndexCopy);
		holder.itemView.setTag(produit);
		// A click moves the selection and redraws both the old and the new row, e.g. moving from
		// row 2 to row 5 refreshes rows 2 and 5.
		holder.itemView.setOnClickListener(v -> {
			int oldIndex = mSelectedIndex;
			mSelectedIndex = selectedIndexCopy;
			notifyItemChanged(oldIndex);
			notifyItemChanged(selectedIndexCopy);
		});
		holder.mTvProductReference.setText(produit.getCode());
		holder.mEtQuantity.setText(String.format(Locale.getDefault(), "%d", produit.getQuantite()));
	}

	@Override
	public int getItemCount() {
		return mProducts.size();
	}

	@Override
	public void onClick(View v) {
		HistoriqueListHolder holder = (HistoriqueListHolder) v.getTag();
		if (v == holder.mEtQuantity) {
			notifyItemChanged(mSelectedIndex);
			mSelectedIndex = holder.getLayoutPosition();
			notifyItemChanged(mSelectedIndex);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (v.getId() == R.id.quantity && actionId == EditorInfo.IME_ACTION_DONE) {
			// The Produit comes from the tag set on the item view, which is the quantity field's
			// parent only when the field sits directly in the row layout.
			Produit p = (Produit) ((View) v.getParent()).getTag();
			String quantity = v.getText().toString();
			// An empty entry is refused with a message and the field is refilled with the stored
			// quantity.
			if ("".equals(quantity)) {
				Toast.makeText(mActivity, mActivity.getResources().getString(R.string.msg_quantite_absente), Toast.LENGTH_SHORT).show();
				v.setText(String.valueOf(p.getQuantite()));
			} else {
				p.setQuantite(Integer.parseInt(quantity));
				notifyItemChanged(mSelectedIndex);
			}
		}
		// Returning false leaves the action unconsumed, so the framework still applies its default
		// handling.
		return false;
	}

	/**
	 * pos must be a valid list index; the empty-list callback fires only after the removal has
	 * been announced.
	 */
	public void remove(int pos) {
		mProducts.remove(pos);
		notifyItemRemoved(pos);
		if (mProducts.isEmpty()) {
			mListener.notifyProductListEmpty();
		}
	}

	public interface HistoriqueListAdapterCallbacks {
		void notifyProductListEmpty();
	}

	public static class HistoriqueListHolder extends RecyclerView.ViewHolder {
		private final TextView mTvProductReference;
		private final EditText mEtQuantity;

		public HistoriqueListHolder(View itemView) {
			super(itemView);
			mTvProductReference = itemView.findViewById(R.id.product_reference);
			mEtQuantity = itemView.findViewById(R.id.quantity);
		}
	}
}
