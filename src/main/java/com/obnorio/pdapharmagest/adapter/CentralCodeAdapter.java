/*
 * Shows each CentralListItem's code in a row with a remove control, and tapping that control
 * deletes the item and animates the row out. The list is kept by reference and not copied, so
 * removals change the caller's list, which getItems also returns.
 */
package com.obnorio.pdapharmagest.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.classes.CentralListItem;

import java.util.List;

public class CentralCodeAdapter extends RecyclerView.Adapter<CentralCodeAdapter.CentralCodeHolder> implements View.OnClickListener {

    private List<CentralListItem> mItems;

    private AppCompatActivity mHostingActivity;

    public List<CentralListItem> getItems() {
        return mItems;
    }

    /**
     * Swaps the list reference without notifying the RecyclerView, so the caller must request a
     * refresh after calling it.
     */
    public void setItems(List<CentralListItem> items) {
        mItems = items;
    }

    public CentralCodeAdapter(AppCompatActivity hostingActivity, List<CentralListItem> items) {
        mItems = items;
        mHostingActivity = hostingActivity;
    }

    @Override
    public CentralCodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mHostingActivity);
        View view = inflater.inflate(R.layout.list_item_commande_code, parent, false);
        CentralCodeHolder centralCodeHolder = new CentralCodeHolder(view);

        // The holder is stored as the tag so that the adapter's single onClick can tell which row
        // was tapped.
        centralCodeHolder.mCircledCrossLayout.setTag(centralCodeHolder);
        centralCodeHolder.mCircledCrossLayout.setOnClickListener(this);
        return centralCodeHolder;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(CentralCodeHolder holder, int position) {
        CentralListItem item = mItems.get(position);
        holder.bindCommandesItem(item);
    }

    @Override
    public void onClick(View v) {
        CentralCodeHolder viewHolder = (CentralCodeHolder) v.getTag();
        // A row that is being removed reports NO_POSITION, for example on a second quick tap
        // during the remove animation, and such a tap is ignored.
        int index = viewHolder.getAdapterPosition();
        if (index == RecyclerView.NO_POSITION) {
            return;
        }
        mItems.remove(index);
        notifyItemRemoved(index);
    }

    public static class CentralCodeHolder extends RecyclerView.ViewHolder {

        private TextView mCommandeCodeTextView;

        public ViewGroup mCircledCrossLayout;

        public CentralCodeHolder(View itemView) {
            super(itemView);
            mCommandeCodeTextView = (TextView) itemView.findViewById(R.id.commande_code_text_view);
            mCircledCrossLayout = (ViewGroup) itemView.findViewById(R.id.circled_cross_frame_layout);
        }

        public void bindCommandesItem(CentralListItem item) {
            mCommandeCodeTextView.setText(item.getCode());
        }
    }
}
