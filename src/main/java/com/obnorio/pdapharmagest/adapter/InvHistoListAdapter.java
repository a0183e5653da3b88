/*
 * Shows inventory history lines in a RecyclerView, each with its product code, its quantity in an
 * edit field, and a coloured background when the entry is highlighted. One adapter instance serves
 * as the click, focus and editor-action listener for every row. Each row's quantity field carries
 * its holder as a tag, so the shared handler can find the row that was tapped. Tapping the
 * quantity opens an InventaireExtendedDescriptionDialogFragment placed just above the row. The
 * adapter works on the caller's list directly, so remove() changes that list and reports through
 * the callback when it becomes empty.
 */
package com.obnorio.pdapharmagest.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.InventaireExtendedDescriptionDialogFragment;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.entities.Inventaire;
import com.obnorio.pdapharmagest.utils.StaticFunctions;

import java.util.List;
import java.util.Locale;

public class InvHistoListAdapter  extends RecyclerView.Adapter<InvHistoListAdapter.InvHistoListHolder>
        implements View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {

    /**
     * Fragment tag used both to find an earlier dialog to remove and to show the new one, so a
     * repeated tap replaces the earlier dialog instead of adding a second one.
     */
    private static String   PRODUCT_EXTENDED_NAME_DIALOG        = "PRODUCT_EXTENDED_NAME_DIALOG";

    private List<Inventaire>                mProduits           = null;
    private InvHistoListAdapterCallbacks    mListener           = null;
    private AppCompatActivity               mHostingActivity    = null;
    /**
     * Layout position of the selected row; -1 means no row is selected. deselectProduct resets it
     * to -1, and onEditorAction reads the entry at this index.
     */
    private int                             mSelectedItemIndex  = -1;
    /**
     * Captured when the adapter is attached; deselectProduct looks rows up through it, so it stays
     * null until the adapter is set on a RecyclerView.
     */
    private RecyclerView                    mRecyclerView       = null;


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    public List<Inventaire> getProduits() {
        return mProduits;
    }

    /**
     * The list is kept by reference: the adapter reads and removes entries in the caller's list,
     * not in a copy.
     */
    public InvHistoListAdapter(AppCompatActivity hostingActivity, List<Inventaire> Produits, InvHistoListAdapterCallbacks listener) {
        mHostingActivity    = hostingActivity;
        mProduits           = Produits;
        mListener           = listener;
    }

    @Override
    public InvHistoListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the row gets its layout params, but not attached, because
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(mHostingActivity).inflate(R.layout.historique_item_produit, parent, false);
        InvHistoListHolder holder = new InvHistoListHolder(view);
        // The tag lets the shared onClick recover this row's holder from the tapped field.
        holder.mProduitQuantityEditText.setTag(holder);
        holder.mProduitQuantityEditText.setOnClickListener(this);

        return holder;
    }

    private void enableProductQuantityEditing(InvHistoListHolder holder, boolean enable) {
    }

    @Override
    public void onBindViewHolder(InvHistoListHolder holder, int position) {
        Inventaire inventaire = mProduits.get(position);
        holder.bindInventaire(inventaire);

        enableProductQuantityEditing(holder, position == mSelectedItemIndex);
    }

    /**
     * Clears the selection first, then resets the old row if it is on screen.
     * findViewHolderForLayoutPosition returns null for a row that is not laid out; such a row gets
     * its state from mSelectedItemIndex when it is next bound.
     */
    private void deselectProduct() {
        if (mSelectedItemIndex >= 0) {
            InvHistoListHolder oldFocusedHolder = (InvHistoListHolder) mRecyclerView.findViewHolderForLayoutPosition(mSelectedItemIndex);
            mSelectedItemIndex = -1;
            if (oldFocusedHolder != null) {
                enableProductQuantityEditing(oldFocusedHolder, false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mProduits.size();
    }

    @Override
    public void onClick(View view) {
        // The tag is the holder stored in onCreateViewHolder; only the quantity field is
        // registered as a click source, so the identity check picks that case.
        InvHistoListHolder holder = (InvHistoListHolder) view.getTag();
        if (view == holder.mProduitQuantityEditText) {
            // The old dialog is removed and the new one is shown within the same transaction.
            FragmentTransaction fragmentTransaction = mHostingActivity.getSupportFragmentManager().beginTransaction();
            Fragment prev = mHostingActivity.getSupportFragmentManager().findFragmentByTag(PRODUCT_EXTENDED_NAME_DIALOG);
            if (prev != null) {
                fragmentTransaction.remove(prev);
            }

            // getLayoutPosition gives the row's current position, which indexes mProduits.
            Inventaire inventaire = mProduits.get(holder.getLayoutPosition());

            // Dialog position: left edge, shifted up by the toolbar and status bar heights
            int coordinates[] = new int[2];
            view.getLocationOnScreen(coordinates);


            float toolbarSize = 17.9f; // Toolbar size in dp
            coordinates[0] = 0;
            // y becomes the field's top on screen minus 17.9 dp in pixels and minus the status bar
            // height, and the compound assignment narrows the result to int. At a density of 2,
            // 17.9 dp is 35.8 px, so a field at y = 500 with a 48 px status bar yields about 416.
            coordinates[1] -= StaticFunctions.typedValueToPixels(mHostingActivity, TypedValue.COMPLEX_UNIT_DIP, toolbarSize) + StaticFunctions.getStatusBarHeight(mHostingActivity);

            Log.i(getClass().getSimpleName(), String.format("Coordinates = %d,%d", coordinates[0], coordinates[1]));

            InventaireExtendedDescriptionDialogFragment extendedNameDialogFragment = InventaireExtendedDescriptionDialogFragment.newInstance(inventaire, coordinates);
            extendedNameDialogFragment.show(fragmentTransaction, PRODUCT_EXTENDED_NAME_DIALOG);

        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus hides the soft keyboard from the field's window and ends the row selection;
        // gaining focus does nothing here.
        if (!hasFocus) {
            InputMethodManager inputMethodManager = (InputMethodManager) mHostingActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

            deselectProduct();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the Done action is handled. Every path returns false, which leaves the action
        // unconsumed, so the input method's default Done handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Requires a selected row: mSelectedItemIndex must be a valid index into mProduits
            // when Done is pressed.
            Inventaire produit = mProduits.get(mSelectedItemIndex);
            int previousQuantite = produit.getQuantite();

            String textQuantity = textView.getText().toString();
            // matches("") is true only for empty text. "12" stores 12 and "-3" is accepted as -3,
            // while text such as " 5" or "1,5" fails parseInt and lands in the catch.
            if (textQuantity.matches("")) {
                Toast.makeText(mHostingActivity, mHostingActivity.getResources().getString(R.string.msg_quantite_absente), Toast.LENGTH_SHORT).show();
                // Simply reset the value
                produit.setQuantite(previousQuantite);
                textView.setText("" + previousQuantite);
            } else {
                try {
                    produit.setQuantite(Integer.parseInt(textQuantity));
                } catch (NumberFormatException e) {
                    // Beyond the int range: the field gets the stored quantity back.
                    textView.setText("" + previousQuantite);
                    return false;
                }
                // The row is rebound so its field shows the value as it was stored.
                notifyItemChanged(mSelectedItemIndex);
            }
        }

        return false;
    }

    /**
     * The index must be within the list; the callback fires only when this removal leaves the list
     * empty.
     */
    public void remove(int index) {
        mProduits.remove(index);
        notifyItemRemoved(index);

        if (mProduits.isEmpty())    mListener.notifyProductListEmpty();
    }


    /**
     * Holds one row's views, which are looked up once when the row is inflated.
     */
    public static class InvHistoListHolder extends RecyclerView.ViewHolder  {

        public TextView mProduitRefTextView = null;
        public EditText mProduitQuantityEditText = null;

        public InvHistoListHolder(View itemView) {

            super(itemView);

            mProduitRefTextView = (TextView) itemView.findViewById(R.id.product_reference);
            mProduitQuantityEditText = (EditText) itemView.findViewById(R.id.quantity);
        }

        public void bindInventaire(Inventaire inventaire) {
            mProduitRefTextView.setText(inventaire.getCode());
            // %d with the default locale formats the stored quantity for the editable field.
            mProduitQuantityEditText.setText(String.format(Locale.getDefault(), "%d", inventaire.getQuantite()));

            // The background is set in both branches because a recycled row would otherwise keep
            // the previous item's highlight.
            if (inventaire.isHighlighted())  itemView.setBackgroundResource(R.color.colorInventairePrimary);
            else                            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }



    /**
     * Implemented by the host to react when the last entry has been removed.
     */
    public interface InvHistoListAdapterCallbacks {
        void    notifyProductListEmpty();
    }
}
