/*
 * Lists CentralListItem orders with code, supplier text, a formatted date and a selection
 * checkbox. Selection is kept in the items themselves. A tap on a row or its checkbox flips
 * isSelected and copies it back to the checkbox. When the row sits in a CentraliseesActivity, the
 * tap also calls that activity's TestClick. Because the state lives in the items, it survives
 * holder recycling and is read back on each bind.
 */
package com.obnorio.pdapharmagest.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.CentraliseesActivity;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.classes.CentralListItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CentraliseeAdapter extends RecyclerView.Adapter<CentraliseeAdapter.CommandesViewHolder> {

    /**
     * Context of this adapter; holders use the context of their own item view.
     */
    private Context mContext;

    private List<CentralListItem> mCommandesItems;

    public List<CentralListItem> getCommandesItems() {
        return mCommandesItems;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView.
     */
    public void setCommandesItems(List<CentralListItem> commandesItems) {
        mCommandesItems = commandesItems;
    }

    public CentraliseeAdapter(Context context, List<CentralListItem> commandesItems) {
        mContext = context;
        mCommandesItems = commandesItems;
    }

    @Override
    public CommandesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

    	View view = inflater.inflate(R.layout.list_item_commandes, parent, false);
        CommandesViewHolder centralCodeHolder = new CommandesViewHolder(view);
        
        return centralCodeHolder;
    }


    @Override
    public void onBindViewHolder(CommandesViewHolder holder, int position) {
        CentralListItem item = mCommandesItems.get(position);
        holder.bindReceptionCommandesListItem(mContext, item);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached while the list is
        // null.
        return (mCommandesItems == null) ? 0 : mCommandesItems.size();
    }

    public static class CommandesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mCodeTextView;

        private TextView mFournisseurTextView;

        private TextView mHeureDateTextView;

        private CheckBox mCommandesCheckBox;

        private CentralListItem mItem;

        public CommandesViewHolder(View itemView) {
            super(itemView);
            mCodeTextView = (TextView) itemView.findViewById(R.id.list_item_commandes_code_text_view);
            mFournisseurTextView = (TextView) itemView.findViewById(R.id.list_item_commandes_fournisseur_text_view);
            mHeureDateTextView = (TextView) itemView.findViewById(R.id.list_item_commandes_heure_date_text_view);
            mCommandesCheckBox = (CheckBox) itemView.findViewById(R.id.list_item_commandes_checkbox);

            // Row and checkbox share one handler. A checkbox tap first toggles the box itself,
            // then onClick flips the item and sets the box from it, so box and item agree after
            // either kind of tap.
            itemView.setOnClickListener(this);
            mCommandesCheckBox.setOnClickListener(this);
        }

        public void bindReceptionCommandesListItem(Context context, CentralListItem item) {
            mCodeTextView.setText(item.getCode());
            mFournisseurTextView.setText(item.getFournisseur());
     
            // getHeureDate() must match this pattern. If parsing fails, the error is logged and the raw text is shown.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            // Output is two-digit day, month and year, then the lbl_at string, then hour and
            // minute. Locale.getDefault() applies to both parsing and output.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy " + context.getString(R.string.lbl_at) + " HH:mm", Locale.getDefault());

            Date dateToUse = null;
			try {
				dateToUse = sdf.parse(item.getHeureDate());
			} catch (ParseException e) {
				Log.e(getClass().getSimpleName(), "bindReceptionCommandesListItem: ",e );
			}

            String dateString = (dateToUse != null) ? dateFormat.format(dateToUse) : item.getHeureDate();

            mHeureDateTextView.setText(dateString);
            mCommandesCheckBox.setChecked(item.isSelected());
            // Stored so that onClick and toggleSelectedState act on the item currently bound; a
            // recycled holder moves to its new item here.
            mItem = item;
            toggleSelectedState();
        }

        /**
         * Only copies the item's selection into the checkbox; the flip itself happens in onClick.
         */
        public void toggleSelectedState() {
            mCommandesCheckBox.setChecked(mItem.isSelected());
        }

        @Override
        public void onClick(View v) {
            mItem.setSelected(!mItem.isSelected());
            toggleSelectedState();
            
            Context context = itemView.getContext();
            // Uses the item view's context, so TestClick is called only when that context is a
            // CentraliseesActivity.
            if(context instanceof CentraliseesActivity){
            	((CentraliseesActivity)context).TestClick();
            }
        }
    }
}
