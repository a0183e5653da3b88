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

/**
 * Shows products with at most one selected row. mSelectedIndex is -1 when no row is selected.
 */
public class ProduitCentralListAdapter extends RecyclerView.Adapter<ProduitCentralListViewHolder> {

    private final Context mContext;
    private final List<ProduitCentral> mProducts;
    private final ProduitListAdapterCallbacks mListener;

    private final EditText mManualBarcodeEntryEditText;

    private int mSelectedIndex = -1;

    public ProduitCentralListAdapter(Context context, List<ProduitCentral> products, ProduitListAdapterCallbacks listener, EditText manualBarcodeEntryEditText) {
        this.mContext = context;
        this.mProducts = products;

        this.mListener = listener;
        this.mManualBarcodeEntryEditText = manualBarcodeEntryEditText;
    }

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

            // An empty quantity is rejected and the field is reset to the stored value. Any other
            // text must parse as an int.
            if (quantityStr.equals("")) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.msg_quantite_absente), Toast.LENGTH_SHORT).show();
                quantityEditText.setText(String.valueOf(produit.getQuantite()));
            } else {
                produit.setQuantite(Integer.parseInt(quantityStr));

                // Only the selected row is redrawn. Clearing and then requesting focus puts the
                // cursor back in the manual barcode field for the next entry.
                this.notifyItemChanged(mSelectedIndex);
                mManualBarcodeEntryEditText.clearFocus();
                mManualBarcodeEntryEditText.requestFocus();
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ProduitCentralListViewHolder holder, int position) {
        int pos = holder.getAbsoluteAdapterPosition();
        // pos is captured at bind time. Selecting a row redraws both the previously selected row
        // and the new one.
        holder.itemView.setOnClickListener(v -> {
            int oldIndex = mSelectedIndex;
            mSelectedIndex = pos;
            notifyItemChanged(oldIndex);
            notifyItemChanged(pos);
        });
        holder.bind(mProducts.get(pos));
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    /**
     * The callback fires only when the removal leaves the list empty.
     */
    public void remove(int pos) {
        mProducts.remove(pos);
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
