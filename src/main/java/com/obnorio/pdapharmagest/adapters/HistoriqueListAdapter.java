/*
 * Shows a list of Produit as rows with a code and a quantity field, and keeps one selected row
 * index. A row click moves the selection and refreshes both the old and the new row. The
 * editor-action method writes a typed quantity back into the Produit stored as the tag of the
 * field's parent view. The focus method hides the keyboard. remove deletes a line and tells the
 * hosting activity through HistoriqueListAdapterCallbacks once the list is empty.
 */
package com.obnorio.pdapharmagest.adapters;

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

public class HistoriqueListAdapter extends RecyclerView.Adapter<HistoriqueListAdapter.HistoriqueListHolder>
											implements View.OnClickListener,
														  View.OnFocusChangeListener,
														  TextView.OnEditorActionListener
{
	private final AppCompatActivity mActivity;
	private final HistoriqueListAdapterCallbacks mListener;
	private final List<Produit> mProducts;
	/**
	 * -1 until the first row click stores a real index.
	 */
	private       int                            mSelectedIndex = -1;

	/**
	 * Constructor
	 *
	 * @param context  Current Activity
	 * @param products Historique products.
	 * @param listener The adapter callbacks.
	 */
	public HistoriqueListAdapter(AppCompatActivity context, List<Produit> products, HistoriqueListAdapterCallbacks listener)
	{
		mActivity = context;
		mProducts = products;
		mListener = listener;
	}

	public List<Produit> getProduits()
	{
		return mProducts;
	}

	public HistoriqueListHolder onCreateViewHolder(ViewGroup root, int type)
	{
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		View           item     = inflater.inflate(R.layout.historique_item_produit, root, false);

		return new HistoriqueListHolder(item);
	}

	public void onBindViewHolder(HistoriqueListHolder holder, final int pos)
	{
		// The position comes from the holder. The click listener below reads it again at click
		// time, so a click uses the current row index.
		int     position = holder.getAdapterPosition();
		Produit produit  = mProducts.get(position);

		// The Produit is stored on the row view. onEditorAction reads it back through the quantity
		// field's parent, so the field must be a direct child of the row.
		holder.itemView.setTag(produit);
		holder.itemView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				int current = holder.getAdapterPosition();
				// NO_POSITION means the holder has no current place in the adapter, for example
				// during removal, so the click is ignored.
				if (current == RecyclerView.NO_POSITION)
				{
					return;
				}
				// The previous index is refreshed as well, so that row is redrawn unselected. On
				// the very first click previous is -1, and moving from row 2 to row 5 notifies 2
				// and then 5.
				int previous = mSelectedIndex;
				mSelectedIndex = current;
				notifyItemChanged(previous);
				notifyItemChanged(current);
			}
		});

		holder.mTvProductReference.setText(produit.getCode());
		// %d prints the int quantity as is; for example 12 shows as "12".
		holder.mEtQuantity.setText(String.format("%d", produit.getQuantite()));
	}

	@Override public int getItemCount()
	{
		return mProducts.size();
	}

	/**
	 * Expects the clicked view's tag to be a HistoriqueListHolder. It notifies the old index,
	 * stores the holder's layout position at click time, then notifies the new one.
	 */
	public void onClick(View v)
	{
		// User selected a different quantity value.
		HistoriqueListAdapter.HistoriqueListHolder holder = (HistoriqueListAdapter.HistoriqueListHolder) v.getTag();
		if (v == holder.mEtQuantity)
		{
			notifyItemChanged(mSelectedIndex);
			mSelectedIndex = holder.getLayoutPosition();
			notifyItemChanged(mSelectedIndex);
		}
	}

	public void onFocusChange(View v, boolean hasFocus)
	{
		if (!hasFocus)
		{
			InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The window token of the view that lost focus identifies the window whose keyboard is
			// closed.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// Only the Done action on the view with id quantity is handled; any other view or action
		// falls through to return false.
		if ((v.getId() == R.id.quantity) && (actionId == EditorInfo.IME_ACTION_DONE))
		{
			Produit produit  = (Produit) ((View) v.getParent()).getTag();
			String  entered  = v.getText().toString();

			// Empty input leaves the Produit untouched: a toast explains why, and the field gets
			// the stored quantity back.
			if (entered.equals(""))
			{
				Toast.makeText(mActivity, mActivity.getResources().getString(R.string.msg_quantite_absente), Toast.LENGTH_SHORT).show();
				v.setText(String.valueOf(produit.getQuantite()));
			}
			else
			{
				// Non-empty text is parsed and stored; for example "007" stores 7, then the
				// selected row is refreshed.
				int value = Integer.parseInt(entered);
				produit.setQuantite(value);
				notifyItemChanged(mSelectedIndex);
			}
		}

		// Returning false leaves the event unconsumed, so the editor's default handling for the
		// action still runs.
		return false;
	}

	// Remove product line
	public void remove(int position)
	{
		// The list changes first and is then notified with the same index, so position must lie in
		// 0..size-1.
		mProducts.remove(position);
		notifyItemRemoved(position);
		if (mProducts.isEmpty())
		{
			// Notify activity that there aren't any products remaining in the list.
			mListener.notifyProductListEmpty();
		}
	}

	// Implemented by hosting activity.
	public interface HistoriqueListAdapterCallbacks
	{
		void notifyProductListEmpty();
	}

	// Deals with view recycling.
	static class HistoriqueListHolder extends RecyclerView.ViewHolder
	{
		private final TextView mTvProductReference;
		private final EditText mEtQuantity;

		public HistoriqueListHolder(View view)
		{
			// Both child views are looked up once per holder, not on every bind.
			super(view);
			mTvProductReference = view.findViewById(R.id.product_reference);
			mEtQuantity = view.findViewById(R.id.quantity);
		}
	}
}
