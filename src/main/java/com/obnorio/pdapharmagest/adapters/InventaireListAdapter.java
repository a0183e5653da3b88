/*
 * Lists Inventaire lines in a RecyclerView, where at most one row at a time is in quantity-editing
 * mode, marked by mSelectedItemIndex. Tapping a quantity text sets that index, and the rebind
 * swaps the row's text for an edit field with the keyboard shown. Done parses the value into the
 * Inventaire, rebinds the row and moves focus to the shared manual barcode field. Losing focus
 * leaves editing mode. Tapping the name opens an InventaireExtendedDescriptionDialogFragment
 * placed from the row's screen position. remove and removeAll keep the list and the selection
 * aligned and tell the hosting activity when no line remains.
 */
package com.obnorio.pdapharmagest.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.InventaireExtendedDescriptionDialogFragment;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.classes.XMLDownloader;
import com.obnorio.pdapharmagest.entities.Inventaire;
import com.obnorio.pdapharmagest.utils.LockEditText;
import com.obnorio.pdapharmagest.utils.StaticFunctions;

import java.util.List;

public class InventaireListAdapter extends RecyclerView.Adapter<InventaireListHolder>
                                        implements View.OnClickListener,
                                                   View.OnFocusChangeListener,
                                                   TextView.OnEditorActionListener
{
    /**
     * Fragment tag used both to find an earlier description dialog and to show the new one.
     */
    private static String PRODUCT_EXTENDED_NAME_DIALOG = "PRODUCT_EXTENDED_NAME_DIALOG";
    /**
     * Static, so every adapter instance shares the barcode field passed to the most recent
     * constructor.
     */
    private static LockEditText mManualBarcodeEntryEditText;

    private AppCompatActivity mHostingActivity;
    private InventaireListAdapterCallbacks mListener;
    private ProgressDialog mPDialog;
    /**
     * -1 when no row is being edited; otherwise the position whose row binds with the quantity
     * EditText visible.
     */
    private int mSelectedItemIndex = -1;
    private List<Inventaire> mProduits;
    private SharedPreferences mSharedPreferences;
    private XMLDownloader mDownloader;
    /**
     * Set in onAttachedToRecyclerView, so deselectProduct can find the holder shown at a position.
     * Null until the adapter is attached.
     */
    private RecyclerView mRecyclerView;

    /**
     * Constructor
     *
     * @param activity The hosting activity
     * @param produits         Inventaire products.
     * @param listener         The adpater callbacks.
     * @param manualBarcodeEntryEditText The manual scanning edit text
     */
    public InventaireListAdapter(AppCompatActivity activity, List<Inventaire> produits, InventaireListAdapterCallbacks listener, LockEditText manualBarcodeEntryEditText)
    {
        mHostingActivity = activity;
        mProduits = produits;
        mListener = listener;

        mManualBarcodeEntryEditText = manualBarcodeEntryEditText;
    }

    /**
     * Gets the product list.
     */
    public List<Inventaire> getProduits()
    {
        return mProduits;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    public InventaireListHolder onCreateViewHolder(ViewGroup root, int type)
    {
        LayoutInflater inflater = LayoutInflater.from(mHostingActivity);
        View v = inflater.inflate(R.layout.list_item_produit_inventaire, root, false);
        InventaireListHolder holder = new InventaireListHolder(v);

        // Set these here so they won't be done for each view binding.
        holder.mProduitQuantityTextView.setTag(holder);
        // Each clickable view carries its holder as tag and this adapter as listener. onClick
        // relies on both to tell which row and which view was tapped.
        holder.mProduitQuantityTextView.setOnClickListener(this);

        holder.mProduitNameTextView.setTag(holder);
        holder.mProduitNameTextView.setOnClickListener(this);

        holder.mProduitRefTextView.setTag(holder);
        holder.mProduitRefTextView.setOnClickListener(this);

        return holder;
    }

    /**
     * Switches a row between display and edit mode. Enabling hides the text, shows and focuses the
     * EditText, forces the soft keyboard and attaches this adapter's focus and editor listeners.
     * Disabling restores visibility and detaches both listeners, so a recycled row stops reacting
     * as the edited line.
     */
    private void enableProductQuantityEditing(InventaireListHolder holder, boolean enabled)
    {
        if (enabled)
        {
            holder.mProduitQuantityTextView.setVisibility(View.GONE);
            holder.mProduitQuantityEditText.setVisibility(View.VISIBLE);
            holder.mProduitQuantityEditText.setFocusableInTouchMode(true);
            holder.mProduitQuantityEditText.requestFocus();

            InputMethodManager imm = (InputMethodManager)mHostingActivity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED asks the input method to open the keyboard even though no touch on the
            // field started the editing.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            holder.mProduitQuantityEditText.setOnFocusChangeListener(this);
            holder.mProduitQuantityEditText.setOnEditorActionListener(this);
        }
        else
        {
            // Reset state
            holder.mProduitQuantityTextView.setVisibility(View.VISIBLE);
            holder.mProduitQuantityEditText.setVisibility(View.GONE);
            holder.mProduitQuantityEditText.setOnFocusChangeListener(null);
            holder.mProduitQuantityEditText.setOnEditorActionListener(null);
        }
    }

    public void onBindViewHolder(InventaireListHolder holder, int position)
    {
        Inventaire produit = mProduits.get(position);
        // Every bind puts the row in one of the two modes, so a recycled holder never keeps the
        // edit state of another position; with mSelectedItemIndex 2, only position 2 binds in edit
        // mode.
        holder.bindInventaire(holder, produit);

        if (position == mSelectedItemIndex)
        {
            enableProductQuantityEditing(holder, true);
        }
        else
        {
            enableProductQuantityEditing(holder, false);
        }
    }

    /**
     * Clears the selection, and if the edited row is laid out, restores its display mode directly
     * instead of waiting for a rebind.
     */
    private void deselectProduct()
    {
        if (mSelectedItemIndex >= 0){// make sure we don't get a crash if no item was selected
            // findViewHolderForLayoutPosition gives null when that position has no laid-out
            // holder; the index is cleared in either case.
            InventaireListHolder holder = (InventaireListHolder) mRecyclerView.findViewHolderForLayoutPosition(mSelectedItemIndex);
            mSelectedItemIndex = -1;
            // only restore the item if it exists
            if (holder != null) {
                enableProductQuantityEditing(holder, false);
            }
        }
    }

    @Override public int getItemCount()
    {
        return mProduits.size();
    }

    public void onClick(View view)
    {
        // The tag is the holder set in onCreateViewHolder, which identifies the row and lets the
        // view be compared with its fields.
        InventaireListHolder holder = (InventaireListHolder)view.getTag();
        if (view == holder.mProduitQuantityTextView)
        {
            // User selected a different quantity value.
            notifyItemChanged(mSelectedItemIndex);
            // The old row is notified before the index moves, so it rebinds in display mode, and
            // the new row rebinds in edit mode; moving from row 1 to row 4 notifies 1 and then 4.
            mSelectedItemIndex = holder.getLayoutPosition();
            notifyItemChanged(mSelectedItemIndex);

        }
        else if (view == holder.mProduitNameTextView)
        {
            // Show extended product description.
            FragmentTransaction ft = mHostingActivity.getSupportFragmentManager().beginTransaction();
            // Any dialog already shown under the same tag is removed in the same transaction, so
            // only one description dialog stays open.
            Fragment prev = mHostingActivity.getSupportFragmentManager().findFragmentByTag(PRODUCT_EXTENDED_NAME_DIALOG);
            if (prev != null)
            {
                ft.remove(prev);
            }

            int position = holder.getLayoutPosition();
            Inventaire inventaire = mProduits.get(position);

            int[] viewLocation = new int[2];
            // Fills the array with the name view's x and y on screen, in pixels.
            view.getLocationOnScreen(viewLocation);

            // Derive start location for the dialog in X
            viewLocation[0] = 0;
            // Derive start location for the dialog in Y
            viewLocation[1] = (int)(viewLocation[1] - (StaticFunctions.typedValueToPixels(mHostingActivity, TypedValue.COMPLEX_UNIT_DIP,17.9f) + StaticFunctions.getStatusBarHeight(mHostingActivity)));


            // X is forced to 0 and Y is moved up by 17.9dp converted to pixels plus the status bar
            // height, then truncated; if those come to 27 and 24 px, a view at y=500 gives 449.
            Log.i("TAG",String.format("Coordinates = %d,%d",viewLocation[0],viewLocation[1]));
            // Create and show the dialog.
            DialogFragment dialog = InventaireExtendedDescriptionDialogFragment.newInstance(inventaire,viewLocation);
            // show adds the dialog to the transaction opened above and commits it under the tag.
            dialog.show(ft, PRODUCT_EXTENDED_NAME_DIALOG);
        }
        else if (view == holder.mProduitRefTextView)
        {
            mSharedPreferences = mHostingActivity.getSharedPreferences("obnorio_prefs",Context.MODE_PRIVATE);
            String serverIP = mSharedPreferences.getString("server_ip","10.2.1.14");

            holder.mProduitRefTextView.getText();

            serverIP = mSharedPreferences.getString("server_ip","10.2.1.14");

            holder.mProduitRefTextView.getText();
        }
    }

    public void onFocusChange(View v, boolean hasFocus)
    {
        if (!hasFocus)
        {
            InputMethodManager imm = (InputMethodManager) mHostingActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the window token of the field that lost focus to close its keyboard.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // Leave editing mode once the quantity field loses focus.
            deselectProduct();
        }
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        // Only the focused quantity view would be registered with a listener.

        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            // The line is found through mSelectedItemIndex rather than through the view, so this
            // relies on the index set when editing started.
            Inventaire inventaire = mProduits.get(mSelectedItemIndex);

            int defaultQuantiteInventorie = inventaire.getQuantite();

            String entered = view.getText().toString();
            // matches("") holds only for empty text. The stored quantity is written back unchanged
            // and shown again, and the method returns early without moving focus.
            if (entered.matches(""))
            {
                // No quantity entered.
                Toast.makeText(mHostingActivity, mHostingActivity.getResources().getString(R.string.msg_quantite_absente), Toast.LENGTH_SHORT).show();
                inventaire.setQuantite(defaultQuantiteInventorie);
                view.setText("" + defaultQuantiteInventorie);
                return false;
            }
            else
            {
                int value;
                try
                {
                    // For example "15" parses to 15 and is stored on the line.
                    value = Integer.parseInt(entered);
                }
                catch (NumberFormatException e)
                {
                    // Beyond the int range: the field gets the stored quantity back.
                    view.setText("" + defaultQuantiteInventorie);
                    return false;
                }
                inventaire.setQuantite(value);
                // The rebind writes the new value into both the quantity text and the edit field
                // of the row.
                notifyItemChanged(mSelectedItemIndex);

                // Give focus back to the manual barcode entry field.
                mManualBarcodeEntryEditText.clearFocus();
                // Moving focus to the barcode field makes the quantity field lose focus, which
                // runs onFocusChange: the keyboard closes and editing ends.
                mManualBarcodeEntryEditText.requestFocus();
            }
        }
        // False leaves the action unconsumed, so the editor's default handling still runs.
        return false;
    }

    /**
     * Remove product line
     *
     * @param position Position of the product line
     */
    public void remove(int position)
    {
        // The list is changed before notifying with the same position. The callback fires only
        // when the last line is removed. The edited row leaves editing with its line; a line above
        // it moves it up by one.
        if (position == mSelectedItemIndex)
        {
            deselectProduct();
        }
        else if (position < mSelectedItemIndex)
        {
            // With row 5 in edit mode, removing row 2 makes the edited line row 4.
            mSelectedItemIndex--;
        }
        mProduits.remove(position);
        notifyItemRemoved(position);

        if (mProduits.size() == 0)
        {
            mListener.notifyProductListEmpty();
        }
    }

    /**
     * Remove all product lines
     *
     */
    public void removeAll()
    {
        // notifyDataSetChanged redraws everything after the clear; the size is always 0 at the
        // check, so every call notifies the listener.
        mProduits.clear();
        notifyDataSetChanged();
        if (mProduits.size() == 0)
        {
            mListener.notifyProductListEmpty();
        }
    }

    /**
     * Implemented by hosting activity.
     */
    public interface InventaireListAdapterCallbacks
    {
        void notifyProductListEmpty();
    }
}
