/*
 * Displays inventory lines with name, code and quantity, and lets the user edit a quantity in
 * place. Tapping the quantity marks that row as selected and rebinds it, which swaps its read-only
 * text for an edit field, focuses that field and toggles the soft keyboard. On valid input, Done
 * stores the parsed value in the Inventaire and moves focus to the manual barcode field; the
 * resulting focus loss hides the keyboard and clears the selection. mSelectedItemIndex links these
 * steps, and remove() keeps it in line with the list. Tapping the name opens a description dialog,
 * and the info icon shows the product name fetched through ProductInformationService.
 */
package com.obnorio.pdapharmagest.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.InventaireExtendedDescriptionDialogFragment;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.entities.Inventaire;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;
import com.obnorio.pdapharmagest.utils.LockEditText;
import com.obnorio.pdapharmagest.utils.StaticFunctions;

import java.util.List;
import java.util.Locale;

public class InventaireListAdapter extends RecyclerView.Adapter<InventaireListAdapter.InventaireListHolder>
        implements View.OnClickListener, View.OnFocusChangeListener,
        TextView.OnEditorActionListener {

    /**
     * Fragment tag shared by the lookup of an earlier dialog and the show of the new one, so a
     * repeated tap replaces that dialog.
     */
    private static String PRODUCT_EXTENDED_NAME_DIALOG = "PRODUCT_EXTENDED_NAME_DIALOG";
    /**
     * Loaded only when a row's reference is tapped.
     */
    private SharedPreferences                      mSharedPreferences;

    private List<Inventaire>                        mProduits = null;
    private InventaireListAdapterCallbacks          mListener = null;
    private AppCompatActivity                       mHostingActivity = null;
    /**
     * Layout position of the row in edit mode, or -1 for none. onClick sets it, deselectProduct
     * clears it, remove shifts it, and onEditorAction writes to the entry at this index.
     */
    private int                                     mSelectedItemIndex = -1;
    /**
     * Set on attach; deselectProduct needs it to find the edited row's holder.
     */
    private RecyclerView                            mRecyclerView = null;
    /**
     * Held per instance, so it is released together with this adapter.
     */
    private LockEditText                            mManualBarcodeEntryEditText = null;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    public List<Inventaire> getProduits() {
        return mProduits;
    }

    /**
     * The list is kept by reference, so remove and removeAll change the caller's list.
     * manualEntryEditText receives focus after a quantity is confirmed.
     */
    public InventaireListAdapter(AppCompatActivity hostingActivity, List<Inventaire> etiquettes, InventaireListAdapterCallbacks listener, LockEditText manualEntryEditText) {
        mHostingActivity = hostingActivity;
        mProduits = etiquettes;
        mListener = listener;
        mManualBarcodeEntryEditText = manualEntryEditText;
    }

    @NonNull
    @Override
    public InventaireListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, because RecyclerView adds
        // rows itself.
        View view = LayoutInflater.from(mHostingActivity).inflate(R.layout.list_item_produit_inventaire, parent, false);
        InventaireListHolder holder = new InventaireListHolder(view);
        // All three tappable views share this adapter as listener and carry the holder as tag;
        // onClick tells them apart by identity.
        holder.mProduitQuantityTextView.setTag(holder);
        holder.mProduitQuantityTextView.setOnClickListener(this);
        holder.mProduitNameTextView.setTag(holder);
        holder.mProduitNameTextView.setOnClickListener(this);
        holder.mProduitRefTextView.setTag(holder);
        holder.mProduitRefTextView.setOnClickListener(this);
        return holder;
    }

    /**
     * Swaps the read-only quantity text for the edit field, or back. The focus and editor-action
     * listeners are attached only in edit mode and removed otherwise, so a recycled row's hidden
     * field cannot reach onFocusChange or onEditorAction with another row's index.
     */
    private void enableProductQuantityEditing(InventaireListHolder holder, boolean enable) {
        if (enable) {
            holder.mProduitQuantityTextView.setVisibility(View.GONE);
            holder.mProduitQuantityEditText.setVisibility(View.VISIBLE);
            holder.mProduitQuantityEditText.setFocusableInTouchMode(true);

            // Request focus and show soft keyboard automatically
            holder.mProduitQuantityEditText.requestFocus();
            // toggleSoftInput flips the keyboard state with SHOW_FORCED as the show flag;
            // onFocusChange hides the keyboard again when the field loses focus.
            InputMethodManager inputMethodManager = (InputMethodManager) mHostingActivity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            holder.mProduitQuantityEditText.setOnFocusChangeListener(this);
            holder.mProduitQuantityEditText.setOnEditorActionListener(this);
        } else {
            holder.mProduitQuantityTextView.setVisibility(View.VISIBLE);
            holder.mProduitQuantityEditText.setVisibility(View.GONE);

            holder.mProduitQuantityEditText.setOnFocusChangeListener(null);
            holder.mProduitQuantityEditText.setOnEditorActionListener(null);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull InventaireListHolder holder, int position) {
        Inventaire inventaire = mProduits.get(position);
        holder.bindInventaire(holder, inventaire);

        // Each bind derives the mode from mSelectedItemIndex, so a recycled view matches the
        // current selection.
        enableProductQuantityEditing(holder, position == mSelectedItemIndex);
    }

    private void deselectProduct() {
        if (mSelectedItemIndex >= 0) {
            // The holder is null when the row is not laid out. The index is still cleared, and
            // that row binds in read-only mode when it next appears.
            InventaireListHolder oldFocusedHolder = (InventaireListHolder) mRecyclerView.findViewHolderForLayoutPosition(mSelectedItemIndex);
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
        InventaireListHolder holder = (InventaireListHolder) view.getTag();
        if (view == holder.mProduitQuantityTextView) {
            // The quantity has been clicked: move the editing selection to this row
            notifyItemChanged(mSelectedItemIndex);
            mSelectedItemIndex = holder.getLayoutPosition();
            notifyItemChanged(mSelectedItemIndex);

        } else if (view == holder.mProduitNameTextView) {
            // The old dialog is removed and the new one is shown in one transaction.
            FragmentTransaction fragmentTransaction = mHostingActivity.getSupportFragmentManager().beginTransaction();
            Fragment prev = mHostingActivity.getSupportFragmentManager().findFragmentByTag(PRODUCT_EXTENDED_NAME_DIALOG);
            if (prev != null) {
                fragmentTransaction.remove(prev);
            }

            Inventaire inventaire = mProduits.get(holder.getLayoutPosition());

            // Dialog position: left edge, shifted up by the toolbar and status bar heights
            int coordinates[] = new int[2];
            view.getLocationOnScreen(coordinates);

            float toolbarSize = 17.9f; // Toolbar size in dp
            coordinates[0] = 0;
            // y ends up as the name's top on screen less 17.9 dp in pixels and less the status bar
            // height, narrowed to int by the compound assignment. At density 2 with a 48 px status
            // bar, a top of 500 gives about 416.
            coordinates[1] -= StaticFunctions.typedValueToPixels(mHostingActivity, TypedValue.COMPLEX_UNIT_DIP, toolbarSize) + StaticFunctions.getStatusBarHeight(mHostingActivity);

            Log.i(getClass().getSimpleName(), String.format("Coordinates = %d,%d", coordinates[0], coordinates[1]));

            InventaireExtendedDescriptionDialogFragment extendedNameDialogFragment = InventaireExtendedDescriptionDialogFragment.newInstance(inventaire, coordinates);
            extendedNameDialogFragment.show(fragmentTransaction, PRODUCT_EXTENDED_NAME_DIALOG);

        } else if (view == holder.mProduitRefTextView) {
            // Mode 0 is Context.MODE_PRIVATE.
            mSharedPreferences = mHostingActivity.getSharedPreferences("obnorio_prefs", 0);


        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus hides the keyboard from the field's window and leaves edit mode through
        // deselectProduct.
        if (!hasFocus) {

            InputMethodManager inputMethodManager = (InputMethodManager) mHostingActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

            deselectProduct();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only Done is handled. Every path returns false, leaving the action unconsumed so the
        // input method's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Needs a selected row. This listener is attached only while a row is in edit mode,
            // which is when mSelectedItemIndex is set.
            Inventaire produit = mProduits.get(mSelectedItemIndex);
            int previousQuantite = produit.getQuantite();

            String textQuantity = textView.getText().toString();
            // Empty text restores the stored value and keeps focus in the field, so the row stays
            // in edit mode; only a parsed value moves focus on.
            if (textQuantity.matches("")) {
                Toast.makeText(mHostingActivity, mHostingActivity.getResources().getString(R.string.msg_quantite_absente), Toast.LENGTH_SHORT).show();
                // Simply reset the value
                produit.setQuantite(previousQuantite);
                textView.setText("" + previousQuantite);
            } else {
                try {
                    // parseInt accepts a sign, so "-3" is stored as -3; text such as " 5" or "1,5"
                    // also lands in the catch.
                    produit.setQuantite(Integer.parseInt(textQuantity));
                } catch (NumberFormatException e) {
                    // Beyond the int range: the field gets the stored quantity back.
                    textView.setText("" + previousQuantite);
                    return false;
                }
                // Rebinding redraws the row from the updated entry.
                notifyItemChanged(mSelectedItemIndex);

                // Moving focus to the barcode field takes it from the quantity field, whose
                // onFocusChange then hides the keyboard and ends the selection.
                mManualBarcodeEntryEditText.clearFocus();
                mManualBarcodeEntryEditText.requestFocus();
            }
        }

        return false;
    }

    /**
     * The selection is adjusted before the entry is removed, so deselectProduct finds the edited
     * row at its old layout position. With row 4 selected, removing row 2 moves the selection to
     * 3, removing row 4 clears it, and removing row 6 leaves it at 4.
     */
    public void remove(int index) {
        // The edited row leaves editing with its line; a line above it moves it up by one.
        if (index == mSelectedItemIndex)
            deselectProduct();
        else if (index < mSelectedItemIndex)
            mSelectedItemIndex--;
        mProduits.remove(index);
        notifyItemRemoved(index);
        // The callback fires only when this removal leaves the list empty.
        if (mProduits.isEmpty())
            mListener.notifyProductListEmpty();
    }

    /**
     * Empties the caller's list, redraws every row and notifies the listener, even if the list was
     * already empty.
     */
    public void removeAll() {
        mProduits.clear();
        notifyDataSetChanged();
        mListener.notifyProductListEmpty();
    }


    /**
     * Implemented by the host to react when no entry remains.
     */
    public interface InventaireListAdapterCallbacks {
        void notifyProductListEmpty();
    }

    /**
     * Holds one row's views, looked up once at inflation. The info icon's listener is set here
     * because it uses no adapter state.
     */
    public static class InventaireListHolder extends RecyclerView.ViewHolder {

        public TextView mProduitNameTextView = null;
        public TextView mProduitRefTextView = null;
        public TextView mProduitQuantityTextView = null;
        public EditText mProduitQuantityEditText = null;
        public ImageView mProduitInfoImageView = null;


        public InventaireListHolder(View itemView) {

            super(itemView);

            mProduitNameTextView = (TextView) itemView.findViewById(R.id.produit_name_text_view);
            mProduitRefTextView = (TextView) itemView.findViewById(R.id.produit_ref_text_view);
            mProduitQuantityTextView = (TextView) itemView.findViewById(R.id.produit_quantity_text_view);
            mProduitQuantityEditText = (EditText) itemView.findViewById(R.id.produit_quantity_edit_text);
            mProduitInfoImageView = (ImageView) itemView.findViewById(R.id.produit_info_image_view);

            // The entry comes from the tag that bindInventaire puts on itemView, reached as the
            // icon's parent's parent. This depends on the icon sitting two levels below the row
            // root in the layout.
            mProduitInfoImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Inventaire productInformation = (Inventaire) ((View) view.getParent().getParent()).getTag();
                    Context context = ((View) view.getParent()).getContext();

                    // A null result shows nothing; otherwise the product name appears in a long
                    // toast at the screen centre.
                    JsonProductInformation infoProduit = ProductInformationService.execute(context, productInformation.getCode(), false);

                    if (infoProduit != null) {
                        Toast toast = Toast.makeText(context, infoProduit.getProductName(), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });
        }

        /**
         * The tag on itemView holds the Inventaire for the info icon, while the text views' tags
         * hold the holder for the adapter's onClick.
         */
        public void bindInventaire(InventaireListHolder holder, Inventaire inventaire) {

            // Save the Inventaire object in the tag for later retrieval
            holder.itemView.setTag(inventaire);

            mProduitNameTextView.setText(inventaire.getShortDescription());
            mProduitRefTextView.setText(inventaire.getCode());
            // Both quantity views get the same text, so switching to edit mode starts from the
            // stored value.
            mProduitQuantityTextView.setText(String.format(Locale.getDefault(), "%d", inventaire.getQuantite()));
            mProduitQuantityEditText.setText(String.format(Locale.getDefault(), "%d", inventaire.getQuantite()));

            // Both branches set the background, so a recycled row drops an earlier highlight.
            if (inventaire.isHighlighted()) {
                itemView.setBackgroundResource(R.color.colorInventairePrimary);
            } else {
                itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
}
