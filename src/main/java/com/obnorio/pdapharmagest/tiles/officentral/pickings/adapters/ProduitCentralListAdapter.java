/*
 * Lists central products with an editable quantity per row, tracks one selected row, and removes
 * rows on request. Each row holder gets a callback that validates and stores the typed quantity,
 * then sends focus back to the manual barcode field. A tap on a row moves mSelectedIndex and
 * redraws the old and new rows. remove keeps mSelectedIndex on the same product and tells the
 * listener once the list becomes empty.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.adapters;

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
import com.obnorio.pdapharmagest.tiles.officentral.pickings.viewholders.ProduitCentralListViewHolder;

import java.util.List;

public class ProduitCentralListAdapter extends RecyclerView.Adapter<ProduitCentralListViewHolder> {

    private final Context mContext;
    private final List<ProduitCentral> mProducts;
    private final ProduitListAdapterCallbacks mListener;

    private final EditText mManualBarcodeEntryEditText;

    /**
     * Index of the selected row in mProducts, or -1 when no row is selected.
     */
    private int mSelectedIndex = -1;

    public ProduitCentralListAdapter(Context context, List<ProduitCentral> products, ProduitListAdapterCallbacks listener, EditText manualBarcodeEntryEditText) {
        this.mContext = context;
        this.mProducts = products;

        this.mListener = listener;
        this.mManualBarcodeEntryEditText = manualBarcodeEntryEditText;
    }

    /**
     * Returns the adapter's own list, so quantity edits and removals made here are visible to the
     * caller.
     */
    public List<ProduitCentral> getProduits() {
        return mProducts;
    }

    @NonNull
    @Override
    public ProduitCentralListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.list_item_produit, parent, false);

        return new ProduitCentralListViewHolder(mContext, view, false, (produit, quantityEditText) -> {
            String quantityStr = quantityEditText.getText().toString();

            // An empty quantity is rejected and the field is reset to the stored value, as is text
            // that does not parse as an int.
            if (quantityStr.equals("")) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.msg_quantite_absente), Toast.LENGTH_SHORT).show();
                quantityEditText.setText(String.valueOf(produit.getQuantite()));
            } else {
                try {
                    // Any text Integer.parseInt accepts is stored, including 0, negatives and a
                    // leading sign. Text such as "12a", or a value beyond int range, takes the
                    // catch branch.
                    produit.setQuantite(Integer.parseInt(quantityStr));
                } catch (NumberFormatException e) {
                    quantityEditText.setText(String.valueOf(produit.getQuantite()));
                    return;
                }

                // Only the edited row is redrawn. Clearing and then requesting focus puts the
                // cursor back in the manual barcode field for the next entry.
                int editedIndex = mProducts.indexOf(produit);
                if (editedIndex >= 0) {
                    this.notifyItemChanged(editedIndex);
                }
                mManualBarcodeEntryEditText.clearFocus();
                mManualBarcodeEntryEditText.requestFocus();
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ProduitCentralListViewHolder holder, int position) {
        int pos = holder.getAbsoluteAdapterPosition();
        // The clicked position is read at click time. Selecting a row redraws both the previously
        // selected row and the new one.
        holder.itemView.setOnClickListener(v -> {
            int clickedPos = holder.getAbsoluteAdapterPosition();
            if (clickedPos == RecyclerView.NO_POSITION) {
                return;
            }
            int oldIndex = mSelectedIndex;
            mSelectedIndex = clickedPos;
            notifyItemChanged(oldIndex);
            notifyItemChanged(clickedPos);
        });
        holder.bind(mProducts.get(pos));
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    /**
     * pos must be a valid index. The selection index shifts so it still names the same product.
     * With row 3 selected, removing row 1 makes it 2, removing row 3 clears it, and removing row 5
     * leaves it at 3. The listener fires only when this removal empties the list.
     */
    public void remove(int pos) {
        mProducts.remove(pos);
        if (pos == mSelectedIndex) {
            mSelectedIndex = -1;
        } else if (pos < mSelectedIndex) {
            mSelectedIndex--;
        }
        notifyItemRemoved(pos);

        if (mProducts.isEmpty()) {
            mListener.notifyProductListEmpty();
        }
    }

    /* Listener */
    public interface ProduitListAdapterCallbacks {
        void notifyProductListEmpty();
    }

}
