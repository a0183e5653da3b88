/*
 * Shows a list of label strings, each with a remove button and a warning icon. The icon appears
 * when the string equals the id of an Etiquette in the GlobalVariables array. Removing a row
 * deletes it from the caller's ArrayList and calls the listener when the list becomes empty. It
 * also makes the hosting activity's appairer_button visible while multi_etiquettes_switch is on.
 * The list is held by reference, so getEtiquettes returns the same list that removals change.
 */
package com.obnorio.pdapharmagest.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.classes.Etiquette;
import com.obnorio.pdapharmagest.utils.GlobalVariables;

import java.util.ArrayList;
import java.util.List;

public class EtiquettesListAdapter extends RecyclerView.Adapter<EtiquettesListAdapter.EtiquettesListHolder> implements View.OnClickListener  {

    public List<String> getEtiquettes() {
        return mEtiquettes;
    }

    private ArrayList<String> mEtiquettes;

    private AppCompatActivity mHostingActivity;

    private EtiquettesListAdapterCallbacks mListener;

    private RecyclerView mRecyclerView;

    public EtiquettesListAdapter(AppCompatActivity hostingActivity, ArrayList<String> etiquettes, EtiquettesListAdapterCallbacks listener) {
        mHostingActivity = hostingActivity;
        mEtiquettes = etiquettes;
        mListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public EtiquettesListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mHostingActivity);
        View view = inflater.inflate(R.layout.list_item_etiquettes, parent, false);
        EtiquettesListHolder centralCodeHolder = new EtiquettesListHolder(view);

        // Tagging the remove button with its holder lets the one adapter-wide onClick find the
        // tapped row.
        centralCodeHolder.mSupprimmerEtiquetteButton.setTag(centralCodeHolder);
        centralCodeHolder.mSupprimmerEtiquetteButton.setOnClickListener(this);
        return centralCodeHolder;
    }

    @Override
    public void onBindViewHolder(EtiquettesListHolder holder, int position) {
        String etiquette = mEtiquettes.get(position);
        holder.bindEtiquette(etiquette);
    }

    @Override
    public int getItemCount() {
        return mEtiquettes.size();
    }

    @Override
    public void onClick(View v) {
        EtiquettesListHolder viewHolder = (EtiquettesListHolder) v.getTag();
        // NO_POSITION is returned while the row is already being removed, for example on a double
        // tap during the animation, and such a click does nothing.
        int index = viewHolder.getAdapterPosition();
        if (index == RecyclerView.NO_POSITION) {
            return;
        }
        mEtiquettes.remove(index);
        notifyItemRemoved(index);


        // Checked after the removal, so the callback fires for the click that removes the last
        // label.
        if(getItemCount() == 0) {
            mListener.notifyEtiquettesListEmpty();
        }

        // Both views are looked up in the hosting activity on every click. This step can only show
        // appairer_button, never hide it, and it leaves the button unchanged while the switch is
        // off.
        SwitchCompat multiEtiquettesSwitch = (SwitchCompat) mHostingActivity.findViewById(R.id.multi_etiquettes_switch);
        ViewGroup appairerButton = (ViewGroup) mHostingActivity.findViewById(R.id.appairer_button);

        if(multiEtiquettesSwitch.isChecked()) {
            appairerButton.setVisibility(View.VISIBLE);
        }
    }

    public static class EtiquettesListHolder extends RecyclerView.ViewHolder {

        public TextView mEtiquetteTextView;

        public ViewGroup mSupprimmerEtiquetteButton;

        public ImageView mWarningButton;

        public EtiquettesListHolder(View itemView) {
            super(itemView);

            mEtiquetteTextView = (TextView) itemView.findViewById(R.id.etiquette_item_text_view);
            mSupprimmerEtiquetteButton = (ViewGroup) itemView.findViewById(R.id.etiquette_remove_item_button);
            mWarningButton = (ImageView) itemView.findViewById(R.id.etiquette_warning_item_imageview);
        }

        /**
         * Runs on every bind, including for recycled holders, so the warning must be reset before
         * the scan or it would linger from the row the holder showed before.
         */
        public void bindEtiquette(String etiquette) {

            mEtiquetteTextView.setText(etiquette);

            // Compares each entry's getIdEtiquette() with equals and checks every entry, even
            // after a match. The icon is hidden first, then shown on a match.
            mWarningButton.setVisibility(View.GONE);
            for(Etiquette local : GlobalVariables.getInstance().getArray()){
                if(local.getIdEtiquette().equals(etiquette)){
                    mWarningButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Receives a call each time a removal leaves the list empty.
     */
    public interface EtiquettesListAdapterCallbacks {
        public void notifyEtiquettesListEmpty();
    }
}
