/*
 * Shows the scanned central products in a swipe-to-delete list, keeps that list in the local
 * ProduitCentral table, sends it to the server and records sent lists in a short history. The list
 * from the arguments goes to ProduitCentralListAdapter together with the manual barcode EditText,
 * and later methods read and change it through the adapter's getProduits. updateData adds each
 * scan, merging it into the last row when grouping is on. onDetach rewrites the table from the
 * adapter, or only clears it when setDeleteOnExit(true) was called. The host activity must
 * implement OnFragmentInteractionListener, which is told when an upload succeeds and when the
 * adapter reports an empty list.
 */
package com.obnorio.pdapharmagest;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.google.gson.GsonBuilder;
import com.obnorio.pdapharmagest.entities.ProduitCentral;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.tiles.officentral.ordersreceipts.adapters.ProduitCentralListAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.rest.ProduitCentralService;
import com.obnorio.pdapharmagest.utils.StaticFunctions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProduitCentralListFragment extends Fragment implements ProduitCentralListAdapter.ProduitListAdapterCallbacks {

    private static final String ARG_PRODUITS = "produits";

    /**
     * Held per instance, so it is released together with this fragment. It is not stored in the
     * arguments and does not come back with them.
     */
    private EditText mManualBarcodeEntryEditText;
    /**
     * Products the adapter starts with: the list from the arguments, or an empty list when there
     * are no arguments.
     */
    private ArrayList<ProduitCentral> mProductsToInsert;
    private RecyclerView mProduitListRecyclerView;
    private OnFragmentInteractionListener mListener;
    /**
     * When true, onDetach empties the ProduitCentral table without saving the current list.
     */
    private boolean mDeleteOnExit = false;
    /**
     * The obnorio_prefs file, holding the grouping setting read by updateData and the reception
     * history slots written by saveHistorique.
     */
    private SharedPreferences sharedprefs;


    public ProduitCentralListFragment() {
    }

    public void setDeleteOnExit(boolean deleteOnExit){
        this.mDeleteOnExit = deleteOnExit;
    }

    public static ProduitCentralListFragment newInstance(ArrayList<ProduitCentral> produits, EditText manualBarcode) {

        ProduitCentralListFragment fragment = new ProduitCentralListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PRODUITS, produits);
        fragment.setArguments(args);

        // Set directly on the instance, so a fragment built with the default constructor hands
        // null to the adapter.
        fragment.mManualBarcodeEntryEditText = manualBarcode;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loaded in onCreate so it is ready before any scan reaches updateData or an upload calls
        // saveHistorique.
        sharedprefs = requireContext().getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);

        if (getArguments() != null) {
            this.mProductsToInsert = getArguments().getParcelableArrayList(ARG_PRODUITS);
        } else {
            this.mProductsToInsert = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_produit_list, container, false);
        setupUI(view);
        // setupUI must come first, because setupData sets the adapter on the RecyclerView that
        // setupUI looks up.
        setupData();
        return view;
    }

    void setupUI(View view) {
        // Set up the list
        mProduitListRecyclerView = view.findViewById(R.id.produit_list_recycler_view);
        mProduitListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Rows cannot be dragged, and a left swipe removes the row through the adapter. While the
        // row moves, a red band with a white trash can is drawn behind it.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {

            Drawable mBackground;
            Drawable mTrashcanIcon;
            int mTrashcanIconRightMargin;
            boolean mInitiated = false;

            // Runs on the first draw rather than in setupUI; the icon is tinted white and its
            // 24.3dp right margin is converted to pixels.
            private void init() {
                mBackground = new ColorDrawable(ResourcesCompat.getColor(getActivity().getResources(), R.color.color_error, null));
                mTrashcanIcon = ContextCompat.getDrawable(getActivity(), R.drawable.trashcan);
                mTrashcanIcon.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
                mTrashcanIconRightMargin = (int) StaticFunctions.typedValueToPixels(getActivity(), TypedValue.COMPLEX_UNIT_DIP, 24.3f);
                mInitiated = true;
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                View itemView = viewHolder.itemView;

                // sanity check
                if (viewHolder.getAdapterPosition() == -1) {
                    return;
                }

                if (!mInitiated) {
                    init();
                }

                // draw red background
                mBackground.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                // dX is negative on a left swipe, so the band spans from right + dX to the right
                // edge: a row with its right edge at 1080 swiped by -200 is filled from 880 to
                // 1080.
                mBackground.draw(c);

                // draw x mark
                int itemHeight = itemView.getBottom() - itemView.getTop();
                int intrinsicWidth = mTrashcanIcon.getIntrinsicWidth();
                int intrinsicHeight = mTrashcanIcon.getIntrinsicHeight();

                // The icon's horizontal place depends only on the margin and not on dX, so it
                // stays fixed while the band grows under it.
                int xMarkLeft = itemView.getRight() - mTrashcanIconRightMargin - intrinsicWidth;
                int xMarkRight = itemView.getRight() - mTrashcanIconRightMargin;
                // Centres the icon at its intrinsic size: a 100px row with a 40px icon puts the
                // icon's top 30px below the row's top.
                int xMarkTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
                int xMarkBottom = xMarkTop + intrinsicHeight;
                mTrashcanIcon.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);

                mTrashcanIcon.draw(c);

                // The default handling moves the row by dX.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Do not support movement
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The position is read at swipe time, so the adapter removes the row that is
                // currently in that place.
                int position = viewHolder.getAdapterPosition();
                ((ProduitCentralListAdapter)mProduitListRecyclerView.getAdapter()).remove(position);
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Left only, in both the idle and swipe states, with no drag flags, matching
                // onMove returning false.
                return makeFlag(ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.LEFT) |
                        makeFlag(ItemTouchHelper.ACTION_STATE_SWIPE, ItemTouchHelper.LEFT);
            }
        };

        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mProduitListRecyclerView);
    }

    /**
     * The fragment itself is the adapter's callback, so the adapter's empty-list notice reaches
     * notifyProductListEmpty below.
     */
    void setupData() {
        // Assumes the host is an AppCompatActivity. The EditText given to newInstance is passed to
        // the adapter.
        mProduitListRecyclerView.setAdapter(new ProduitCentralListAdapter((AppCompatActivity) getActivity(), mProductsToInsert, this, mManualBarcodeEntryEditText));
    }


    /**
     * Only the last row is compared, by product code. With grouping on (is_group_scan_product,
     * default true), scanning A with quantity 1 after a last row A of 2 makes that row 3. A after
     * a last row B adds a new row even if A exists higher up. Nothing happens before an adapter is
     * set.
     */
    public void updateData(ProduitCentral prod) {

        ProduitCentralListAdapter adapter = (ProduitCentralListAdapter) this.mProduitListRecyclerView.getAdapter();
        if (adapter != null) {
            // The adapter's list is changed in place and then the adapter is notified; getProduits
            // has to return an ArrayList for this cast.
            ArrayList<ProduitCentral> produitList = (ArrayList<ProduitCentral>) adapter.getProduits();

            int index = -1;
            //check if the last product of the list is the same product
            if (!produitList.isEmpty() && produitList.get(produitList.size()-1).getCode().contentEquals(prod.getCode())){
                index =  produitList.size()-1;
            }
            if (index >= 0 && sharedprefs.getBoolean("is_group_scan_product", true)){
                // -- In case the scanned item is already in list we only update the number
                ProduitCentral moddedItem = produitList.get(index);
                moddedItem.setQuantite(moddedItem.getQuantite() + prod.getQuantite());
                adapter.notifyItemChanged(index);
                mProduitListRecyclerView.scrollToPosition(index);
            }
            else{
                // -- if new item we add it to list and update UI
                produitList.add(prod);
                // Refreshes every row after the append, then scrolls to the new last position so
                // that the added product is visible.
                adapter.notifyDataSetChanged();
                mProduitListRecyclerView.scrollToPosition(adapter.getItemCount()-1);
            }
        }
    }

    public void highlightProductsCorrespondingToSearchArgument(String searchArgument) {
        ProduitCentralListAdapter adapter = (ProduitCentralListAdapter) this.mProduitListRecyclerView.getAdapter();

        // Makes the adapter redraw every row.
        adapter.notifyDataSetChanged();
    }

    public interface OnFragmentInteractionListener {
        void notifyProductsInfoUploaded();
        void notifyProductListEmpty();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other context fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;

        // => ActiveAndroid Délète toutes les données de la table ProduitCentral et, sauf si mDeleteOnExit, y insère les données actuellement présentes dans la recyclerView
        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(ProduitCentral.class).execute();
            if (!this.mDeleteOnExit) {
                // The table is rebuilt from the adapter's current list, so rows merged by grouping
                // or removed by swiping are stored as they appear on screen.
                List<ProduitCentral> produitsList = ((ProduitCentralListAdapter) this.mProduitListRecyclerView.getAdapter()).getProduits();
                for (ProduitCentral prod : produitsList) {
                    prod.save();
                }
            }
            // Reached only if the delete and every save succeed; without it, endTransaction
            // discards the delete and the table keeps its previous rows.
            ActiveAndroid.setTransactionSuccessful();
        }
        finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Builds one self-closing saisie element per product, in list order, with no enclosing root
     * element; an empty list gives an empty string.
     */
    public String createProduitsXML() {
        // Construire une chaine formatée en XML à partir des données de l'adapter.
        List<ProduitCentral> produitsList = ((ProduitCentralListAdapter) this.mProduitListRecyclerView.getAdapter()).getProduits();
        StringBuilder XMLProduits = new StringBuilder();

        // A null code stays null and String.format writes it as the text null; Locale.ROOT keeps
        // the quantity in ASCII digits whatever the device language.
        for (ProduitCentral prod : produitsList) {
            // échappe les caractères spéciaux XML du code produit
            String code = prod.getCode() == null ? null : prod.getCode().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
            // & is replaced first so the & of the entities added after it is not escaped twice. A
            // code of A&B with quantity 3 gives <saisie CodeProduit="A&amp;B" Quantite="3" />.
            XMLProduits.append(String.format(Locale.ROOT, "<saisie CodeProduit=\"%s\" Quantite=\"%d\" />", code, prod.getQuantite()));
        }
        return XMLProduits.toString();
    }

    /**
     * query is passed unchanged to ProduitCentralService. On success the history is saved from the
     * adapter's current list before the host is notified; on failure only a toast is shown and
     * nothing is saved.
     */
    public void sendListeCommandeTask(String query) {
        // Exécute la tâche http
        ProduitCentralService.execute(requireContext(),
                query, (new HttpTask.TaskCallbackBuilder()
                        .onSuccess(result -> {
                            saveHistorique();
                            mListener.notifyProductsInfoUploaded();
                        })
                        .onError(result -> Toast.makeText(getContext(), "Erreur d'envoi", Toast.LENGTH_LONG).show()))
                        .build()
        );
    }

    /**
     * Keeps the sent products in the reception history that ListeHistoriqueReceptionActivity shows:
     * three slots filled in order; when they are full, 2 moves to 1, 3 to 2 and the new one goes
     * into 3.
     */
    private void saveHistorique() {
        // Gson writes only fields marked @Expose, so the history keeps just those fields of each
        // product.
        String produits = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .toJson(((ProduitCentralListAdapter) this.mProduitListRecyclerView.getAdapter()).getProduits());
        String date = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault()).format(new Date());
        SharedPreferences.Editor editor = sharedprefs.edit();
        int slot = 1;
        // Finds the first empty slot: with slots 1 and 2 filled it stops at 3, and with all three
        // filled it ends at 4.
        while (slot <= 3 && sharedprefs.getString("reception_historique_" + slot, null) != null) {
            slot++;
        }
        if (slot > 3) {
            // The shift reads from sharedprefs, which still holds the old values because nothing
            // is committed yet. The loop leaves slot at 3, where the new entry is then written.
            for (slot = 1; slot < 3; slot++) {
                editor.putString("reception_historique_" + slot, sharedprefs.getString("reception_historique_" + (slot + 1), null))
                        .putString("date_reception_historique_" + slot, sharedprefs.getString("date_reception_historique_" + (slot + 1), null));
            }
        }
        // The list and its date are written together for the same slot, and commit() writes them
        // synchronously.
        editor.putString("reception_historique_" + slot, produits).putString("date_reception_historique_" + slot, date).commit();
    }

    @Override
    public void notifyProductListEmpty() {
        mListener.notifyProductListEmpty();
    }
}
