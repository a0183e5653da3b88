/*
 * Feeds a RecyclerView with central products from a list shared with the caller, one row per
 * product, each built by ProduitCentralListViewHolder with its datamatrix column hidden.
 * Confirming a row's quantity parses it into the product, redraws that row and returns focus to
 * the barcode entry field for the next scan. Row clicks record the selected index, and remove
 * tells the listener once the last product is gone.
 */
package com.obnorio.pdapharmagest.tiles.officentral.ordersreceipts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.entities.ProduitCentral;
import com.obnorio.pdapharmagest.tiles.officentral.ordersreceipts.viewholders.ProduitCentralListViewHolder;

import java.util.List;

public class ProduitCentralListAdapter extends RecyclerView.Adapter<ProduitCentralListViewHolder> {

	private final Context mContext;
	private final List<ProduitCentral> mProducts;
	private final ProduitListAdapterCallbacks mListener;
	private final EditText mManualBarcodeEntryEditText;
	/**
	 * -1 means no row has been selected yet.
	 */
	private int mSelectedIndex = -1;

	public ProduitCentralListAdapter(Context context, List<ProduitCentral> produitList, ProduitListAdapterCallbacks listener,
	                                 EditText manualBarcodeEntryEditText) {
		mContext = context;
		mProducts = produitList;
		mListener = listener;
		mManualBarcodeEntryEditText = manualBarcodeEntryEditText;
	}

	public List<ProduitCentral> getProduits() {
		return mProducts;
	}

	@Override
	public ProduitCentralListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Create a new view, which defines the UI of the list item
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.list_item_produit, parent, false);
		return new ProduitCentralListViewHolder(mContext, view, false, (produit, quantityView) -> {
			String quantiteStr = quantityView.getText().toString();
			// Empty text shows a message and restores the stored quantity; any other text goes to
			// parseInt, so "12" sets the quantity to 12, while "abc" or " " throws and is restored
			// silently, with no redraw and no focus move.
			if (quantiteStr.equals("")) {
				Toast.makeText(mContext, mContext.getResources().getString(R.string.msg_quantite_absente), Toast.LENGTH_SHORT).show();
				quantityView.setText(String.valueOf(produit.getQuantite()));
			} else {
				try {
					produit.setQuantite(Integer.parseInt(quantiteStr));
				} catch (NumberFormatException e) {
					quantityView.setText(String.valueOf(produit.getQuantite()));
					return;
				}
				// A product not found in the list gives -1, so only a listed row is redrawn.
				int produitIndex = mProducts.indexOf(produit);
				if (produitIndex >= 0) {
					notifyItemChanged(produitIndex);
				}
				// Next product
				mManualBarcodeEntryEditText.clearFocus();
				// Moving focus to the barcode field takes it from the quantity field, whose
				// focus-loss listener in the view holder then hides the keyboard.
				mManualBarcodeEntryEditText.requestFocus();
			}
		});
	}

	@Override
	public void onBindViewHolder(@NonNull ProduitCentralListViewHolder holder, int position) {
		// The click listener reads the row's current position to record the selection.
		int destinationIndex = holder.getAbsoluteAdapterPosition();
		// Associer un listener sur la ligne afin de mémoriser l'item sélectionné
		holder.itemView.setOnClickListener((view) -> {
			int clickedIndex = holder.getAbsoluteAdapterPosition();
			if (clickedIndex == RecyclerView.NO_POSITION) {
				return;
			}
			// The old index is kept so that both the previously selected row and the clicked one
			// are refreshed.
			int priorSelectedIndex = mSelectedIndex;
			mSelectedIndex = clickedIndex;
			notifyItemChanged(priorSelectedIndex);
			notifyItemChanged(clickedIndex);
		});
		// Bind data to the view
		holder.bind(mProducts.get(destinationIndex));
	}


	@Override
	public int getItemCount() {
		return mProducts.size();
	}

	public void remove(int index) {
		mProducts.remove(index);
		notifyItemRemoved(index);
		// Checked after the removal, so the callback fires when the last product goes, e.g.
		// removing index 0 from a one-item list.
		if (mProducts.isEmpty()) {
			mListener.notifyProductListEmpty();
		}
	}

	public interface ProduitListAdapterCallbacks {
		void notifyProductListEmpty();
	}
}
