/*
 * Shows product information entries as rows with a shortened name, the code, the price and a
 * delete icon. The adapter itself is the icon's click listener. A tap removes that entry from the
 * caller's list, then either tells the listener the list is now empty or makes the activity's
 * appairer_button visible. remove(index) performs the same removal for callers outside the row,
 * but it only reports the empty case.
 */
package com.obnorio.pdapharmagest.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;

import java.util.ArrayList;
import java.util.Locale;

public class ProduitsListXLAdapter extends RecyclerView.Adapter<ProduitsListXLAdapter.ProduitsListXLHolder>
    implements View.OnClickListener {

    private RecyclerView                        mRecyclerView = null;
    private ArrayList<JsonProductInformation>   mProduits = null;
    private ProduitsListXLAdapterCallbacks      mListener = null;
    private AppCompatActivity                   mHostingActivity = null;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    /**
     * Returns the adapter's own list, which is the same one the caller passed in.
     */
    public ArrayList<JsonProductInformation> getEtiquettes() {
        return mProduits;
    }

    /**
     * The list is held by reference, so removals change the caller's ArrayList.
     */
    public ProduitsListXLAdapter(AppCompatActivity hostingActivity, ArrayList<JsonProductInformation> etiquettes, ProduitsListXLAdapterCallbacks listener) {
        mHostingActivity = hostingActivity;
        mProduits = etiquettes;
        mListener = listener;
    }

    @NonNull
    @Override
    public ProduitsListXLHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mHostingActivity).inflate(R.layout.list_item_produits_xl, parent, false);
        ProduitsListXLHolder holder = new ProduitsListXLHolder(view);
        // The holder tag lets onClick find the row whose icon was tapped.
        holder.mSupprimmerEtiquetteButton.setTag(holder);
        holder.mSupprimmerEtiquetteButton.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ProduitsListXLHolder holder, int position) {
        JsonProductInformation etiquette = mProduits.get(position);
        holder.bindProduit(etiquette);
    }

    @Override
    public int getItemCount() {
        return mProduits.size();
    }

    @Override
    public void onClick(View view) {
        ProduitsListXLHolder holder = (ProduitsListXLHolder)view.getTag();
        // Remove this item

        int thisPosition = holder.getAdapterPosition();
        // getAdapterPosition returns NO_POSITION while the row is being removed or updates are
        // pending. Returning early avoids calling remove(-1), which would throw.
        if (thisPosition == RecyclerView.NO_POSITION)
            return;
        mProduits.remove(thisPosition);
        notifyItemRemoved(thisPosition);

        // The count is read after the removal. A count of 0 fires the callback; any other count
        // looks up appairer_button in the activity and shows it.
        if (getItemCount() == 0)
            mListener.notifyEtiquettesListEmpty();
        else {
            ViewGroup bulkMarkAsTreatedButton = (ViewGroup) mHostingActivity.findViewById(R.id.appairer_button);
            bulkMarkAsTreatedButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike a tap, this path leaves the activity's button as it is.
     */
    public void remove(int index) {
        mProduits.remove(index);
        notifyItemRemoved(index);

        if (mProduits.isEmpty())    mListener.notifyEtiquettesListEmpty();
    }


    public static class ProduitsListXLHolder extends RecyclerView.ViewHolder
    {

        public TextView     mTxtDesignationProduit = null;
        public TextView     mTxtCodeProduit = null;
        public TextView     mTxtPrixProduit = null;

        public ImageView    mSupprimmerEtiquetteButton = null;
        public ImageView    mWarningButton = null;

        public ProduitsListXLHolder(View itemView) {
            super(itemView);

            mTxtDesignationProduit = (TextView)itemView.findViewById(R.id.designationProduitXL);
            mTxtCodeProduit = (TextView)itemView.findViewById(R.id.codeProduitXL);
            mTxtPrixProduit = (TextView)itemView.findViewById(R.id.prixProduitXL);

            mSupprimmerEtiquetteButton = (ImageView)itemView.findViewById(R.id.etiquette_remove_item_button);
            mWarningButton = (ImageView)itemView.findViewById(R.id.etiquette_warning_item_imageview);
        }

        public void bindProduit(JsonProductInformation etiquette) {

            String productName = etiquette.getProductName();

            // replaceAll takes a regex and replaces each pair of spaces in one left-to-right pass.
            // Three spaces become two and four become two; only a run of exactly two ends as one
            // space.
            productName = productName.replaceAll("  " , " ");               // IN : '<>BOUCHON PREDECOUPE REFERME ROSE  360 RW<>'   -   OUT : '<>BOUCHON PREDECOUPE REFERME ROSE 360 RW<>'


            // Names over 29 characters keep their first 26 characters and gain "...", ending at
            // exactly 29. A 35-character name becomes 26 + 3 characters, while a 29-character name
            // is left whole.
            int MAXLENGTH = 29;
            if (productName.length() > MAXLENGTH) {
                productName = productName.substring(0, MAXLENGTH - 3) + "...";     // "NESOBLOOD GLUCO+6X10'AIGUIL" (big name)
            }

            String productCode = etiquette.getProductCode();
            // %.2f uses the default locale, so 12.5 shows as "12.50" in an English locale and
            // "12,50" in a French one.
            String productPrice = String.format(Locale.getDefault(), "%.2f", etiquette.getPublicPrice());

            mTxtDesignationProduit.setText(productName);
            mTxtCodeProduit.setText(productCode);
            mTxtPrixProduit.setText(productPrice);

        }
    }

    /**
     * Implemented by the host to react once the last entry is gone.
     */
    public interface ProduitsListXLAdapterCallbacks {
        void notifyEtiquettesListEmpty();
    }

}
