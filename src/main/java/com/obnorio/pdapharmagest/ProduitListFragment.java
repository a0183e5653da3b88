/*
 * Shows a list of scanned products, merges new scans into it, and turns it into XML that is posted
 * to a server. The list arrives as a parcelable argument and is handed to ProductsAdapter in
 * onCreateView. After that, updateData and left swipes change it. On detach, the Produit table is
 * emptied and refilled from the adapter in one ActiveAndroid transaction, unless mDeleteOnExit is
 * set. createProduitsXML splits products by datamatrix code, keeps the JSON in a three-slot
 * history in SharedPreferences and returns the XML items. sendListeCommandeTask posts a given
 * order string and reports the outcome to the host activity, which must implement
 * OnFragmentInteractionListener.
 */
package com.obnorio.pdapharmagest;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnorio.pdapharmagest.adapters.ProductsAdapter;
import com.obnorio.pdapharmagest.classes.HttpTask;
import com.obnorio.pdapharmagest.entities.Produit;
import com.obnorio.pdapharmagest.utils.StaticFunctions;
import com.obnorio.pdapharmagest.utils.datamatrix.CodeDatamatrix;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringEscapeUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ProduitListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ProduitListFragment extends Fragment implements ProductsAdapter.ProduitListAdapterCallbacks {
    /**
     * Log tag for the server response and for send errors.
     */
    private static final String TAG = "ProduitListFragment";

    /**
     * The recycler view is found in setupUI. The adapter is created in setupData and is then read
     * by the swipe callback, search, onDetach and the XML export, so all of these need
     * onCreateView to have run first.
     */
    private RecyclerView mProduitListRecyclerView;
    private ProductsAdapter mProductsAdapter;

    /**
     * Products received through newInstance; setupData hands them to the adapter.
     */
    private ArrayList<Produit> mProductsToInsert;

    /**
     * Host activity, set in onAttach and cleared in onDetach; it receives the upload and
     * empty-list notifications.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * When true, onDetach only empties the Produit table and saves none of the listed products.
     */
    private boolean mDeleteOnExit = false;

    public boolean isDeleteOnExit() {
        return mDeleteOnExit;
    }

    public void setDeleteOnExit(boolean mDeleteOnExit) {
        this.mDeleteOnExit = mDeleteOnExit;
    }

    /**
     * The last POST task started; if it is still running when a new send starts, it is cancelled
     * first.
     */
    private HttpTask mHttpTask;
    /**
     * Progress dialog passed to HttpTask; a new one is created for each send.
     */
    private ProgressDialog mDialog;
    // the fragment initialization parameters
    private static final String ARG_PRODUITS = "produits";

    public ProduitListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param produits the items to display in the list.
     * @return A new instance of fragment ProduitListFragment.
     */
    public static ProduitListFragment newInstance(ArrayList<Produit> produits) {
        // Passing the list through the arguments Bundle lets the fragment get it back from
        // getArguments when Android recreates it.
        ProduitListFragment fragment = new ProduitListFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PRODUITS, produits);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the empty constructor has no arguments, so it gets an empty list
        // and the adapter is never given null.
        if (getArguments() != null)
            mProductsToInsert = getArguments().getParcelableArrayList(ARG_PRODUITS);
        else
            mProductsToInsert = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_produit_list, container, false);

        // setupUI must run before setupData, because setupData sets the adapter on the recycler
        // view that setupUI looks up.
        setupUI(view);

        setupData();

        return view;
    }

    /**
     * Gives the recycler view a linear layout and attaches an ItemTouchHelper. A left swipe
     * removes the row through the adapter, while an error-coloured background with a trashcan icon
     * is drawn behind it.
     */
    void setupUI(View view) {
        //region Configuration du recyclerview
        mProduitListRecyclerView = view.findViewById(R.id.produit_list_recycler_view);

        mProduitListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //endregion

        //region Configuration du swiper qui supprime des éléments
            ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
                // Drawing resources, created by init on the first draw; mInitiated makes sure they
                // are built only once.
                Drawable mBackground;
                Drawable mTrashcanIcon;
                int mTrashcanIconRightMargin;
                boolean mInitiated = false;

                private void init() {
                    mBackground = new ColorDrawable(ResourcesCompat.getColor(
                            getActivity().getResources(), R.color.color_error, null));

                    mTrashcanIcon = ContextCompat.getDrawable(getActivity(), R.drawable.trashcan);
                    // Tints the trashcan white so it stays visible on the coloured background.
                    mTrashcanIcon.setColorFilter(0xffffffff, PorterDuff.Mode.SRC_ATOP);

                    // The gap between the icon and the row's right edge: 24.3 dp converted to
                    // pixels for the current screen.
                    mTrashcanIconRightMargin = (int) StaticFunctions.typedValueToPixels(getActivity(),
                            TypedValue.COMPLEX_UNIT_DIP, 24.3f);

                    mInitiated = true;
                }

                @Override
                public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                      @NonNull RecyclerView.ViewHolder viewHolder1) {
                    // Returning false means dragging to reorder rows never moves anything.
                    return false;
                }

                @Override
                public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                    // Only left swipes are allowed, in both the idle and the swipe states.
                    return makeFlag(ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.LEFT) |
                            makeFlag(ItemTouchHelper.ACTION_STATE_SWIPE, ItemTouchHelper.LEFT);
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                    int position = viewHolder.getAdapterPosition();
                    mProductsAdapter.remove(position);
                }

                @Override
                public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                        float dX, float dY, int actionState, boolean isCurrentlyActive) {
                    View itemView = viewHolder.itemView;

                    // A row that is already out of the adapter, for example while it animates
                    // away, has NO_POSITION, so nothing is drawn for it.
                    if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    } else {
                        if (!mInitiated) {
                            init();
                        }

                        // dX is negative while swiping left, so the background fills the strip
                        // that the row uncovers. For example, with dX = -200 it covers the last
                        // 200 px of the row's width.
                        mBackground.setBounds(itemView.getRight() + (int) dX,
                                itemView.getTop(), itemView.getRight(), itemView.getBottom());
                        mBackground.draw(c);

                        int backgroundHeight = itemView.getBottom() - itemView.getTop();
                        int trashcanIntrinsicWidth = mTrashcanIcon.getIntrinsicWidth();
                        int trashcanIntrinsicHeight = mTrashcanIcon.getIntrinsicHeight();

                        int trashcanLeft = itemView.getRight() - mTrashcanIconRightMargin -
                                trashcanIntrinsicWidth;
                        int trashcanRight = itemView.getRight() - mTrashcanIconRightMargin;
                        // Centres the icon vertically. For example, a 120 px row and a 48 px icon
                        // give a top offset of (120-48)/2 = 36 px.
                        int trashcanTop = itemView.getTop() + (backgroundHeight-trashcanIntrinsicHeight)/2;
                        int trashcanBottom = trashcanTop + trashcanIntrinsicHeight;

                        mTrashcanIcon.setBounds(trashcanLeft, trashcanTop, trashcanRight,
                                trashcanBottom);
                        mTrashcanIcon.draw(c);

                        // The superclass draws the shifted row over the background and icon.
                        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                    }
                }
            };
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(mProduitListRecyclerView);
        //endregion
    }

    /**
     * The fragment passes itself as the callback, so the adapter's empty-list event reaches the
     * host through notifyProductListEmpty.
     */
    void setupData() {
        mProductsAdapter = new ProductsAdapter((AppCompatActivity) getActivity(), mProductsToInsert,
                this);
        mProduitListRecyclerView.setAdapter(mProductsAdapter);
    }

    /**
     * Merges one scanned product into the list. The first row with the same code
     * (StringUtils.equals, so two null codes also match) gets the scanned quantity and datamatrix
     * codes, and is highlighted. Otherwise the product is appended as a new row. When the
     * preference "is_group_scan_product" is false (it defaults to true), every scan is appended,
     * even if its code is already listed.
     */
    public void updateData(@NonNull Produit produit) {
        SharedPreferences sharedPref = getActivity().getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
        ProductsAdapter productsAdapter = (ProductsAdapter) mProduitListRecyclerView.getAdapter();

        if (productsAdapter != null) {
            List<Produit> listeProduits = productsAdapter.getProducts();

            //region Vérification de l'existence du produit dans la liste
            int productPosition = -1, counter = 0;
            // Stops at the first match; productPosition stays -1 if no row has this code.
            while(counter < listeProduits.size() && productPosition == -1) {
                if (StringUtils.equals(listeProduits.get(counter).getCode(), produit.getCode())) {
                    productPosition = counter;
                }
                ++counter;
            }
            //endregion

            //Remise à zéro du précédent produit surligné
            int itemToUnhighlight = productsAdapter.getHighlightedItem();
            // The old highlight is cleared and its row redrawn before any new highlight is set, so
            // at most one row is highlighted.
            productsAdapter.setHighlightedItem(-1);
            productsAdapter.notifyItemChanged(itemToUnhighlight);

            //region Mise à jour d'un produit référencé dans la liste
            if (productPosition >= 0 && sharedPref.getBoolean("is_group_scan_product", true)) {
                Produit produitInList = listeProduits.get(productPosition);
                //Incrémente la quantité du produit de celle ajoutée
                produitInList.setQuantite(produitInList.getQuantite() + produit.getQuantite());

                //Si des codes datamatrix ont été ajoutés
                if (!produit.getDataMatrixCodes().isEmpty()) {
                    //Vérifie si le code datamatrix ajouté existe dans la liste
                    //Si oui, on incrémente la quantité de ce code, sinon on crée une nouvelle entrée
                    Map.Entry foundEntry = null;
                    // Only the first datamatrix key of the scanned product is compared, by its
                    // code as read. foundEntry keeps the first listed entry that matches.
                    for (Map.Entry<CodeDatamatrix, Integer> dmtxEntry : produitInList.getDataMatrixCodes().entrySet()) {
                        if (foundEntry == null) {
                            if (StringUtils.equals(dmtxEntry.getKey().getCodeLu(),
                                    produit.getDataMatrixCodes().keySet().iterator().next().getCodeLu())) {
                                foundEntry = dmtxEntry;
                            }
                        }
                    }

                    if (foundEntry != null) {
                        // The count of the matching code goes up by one, whatever the scanned
                        // quantity.
                        foundEntry.setValue(((Integer)foundEntry.getValue()) + 1);
                    } else {
                        // With no match, all of the scanned product's datamatrix entries are
                        // copied into the listed product.
                        produitInList.getDataMatrixCodes().putAll(produit.getDataMatrixCodes());
                    }
                }

                // Highlights the merged row and scrolls to it so the user sees which row changed.
                productsAdapter.setHighlightedItem(productPosition);
                productsAdapter.notifyItemChanged(productPosition);

                mProduitListRecyclerView.scrollToPosition(productPosition);
            } else {
                //Ajout du produit à la liste si non référencé
                listeProduits.add(produit);

                // After an append the whole list is refreshed and scrolled to the new last row.
                productsAdapter.notifyDataSetChanged();
                mProduitListRecyclerView.scrollToPosition(productsAdapter.getItemCount() - 1);
            }
            //endregion
        }
    }

    public void highlightProductsCorrespondingToSearchArgument(@NonNull String searchArgument) {
        List<Produit> listeProduits = mProductsAdapter.getProducts();

        // An empty search argument skips the loop; the list is redrawn in either case.
        if (!searchArgument.contentEquals("")) {
            for (Produit item : listeProduits) {
                // The search argument is matched literally, not as a regular expression
                Pattern.compile(String.format(".*%s.*", Pattern.quote(searchArgument))).matcher(item.getCode());
            }
        }

        mProductsAdapter.notifyDataSetChanged();
    }

    /**
     * The host must implement OnFragmentInteractionListener; otherwise attaching throws a
     * RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Clears the listener, then replaces the stored products inside one transaction. If the delete
     * or any save throws, setTransactionSuccessful is never reached and endTransaction rolls
     * everything back, so the previously stored rows stay.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;

        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(Produit.class).execute();

            //Si suppression demandée
            //Sinon, sauvegarde des éléments dans la nouvelle table
            if (!mDeleteOnExit) {
                for (Produit pickedUpProduct : mProductsAdapter.getProducts()) {
                    pickedUpProduct.save();
                }
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Returns "" for a null or empty list. Otherwise it returns one saisie element per exported
     * row, followed by a closing </CdeRecept>. Building the export also stores its JSON in the
     * reception history.
     */
    public String createProduitsXML() {
        String xmlFormatedList = "";
        List<Produit> listeProduits = mProductsAdapter.getProducts();

        if (listeProduits != null && listeProduits.size() > 0) {
            int qteCodesDm = 0;
            Produit produit;
            ArrayList<Produit> listeProduitsSerialisable = new ArrayList<>();

            for (Produit produitEnCours : listeProduits) {
                //Si le produit en cours est associé à un code datamatrix, lui couplée avec la quantité
                //Si encore des produits restants de quantité différente, les inclus également dans l'xml
                if (!produitEnCours.getDataMatrixCodes().isEmpty() && produitEnCours.getQuantite() >= produitEnCours.getDatamatrixCount()) {
                    produit = null;
                    qteCodesDm = 0;

                    for (Map.Entry<CodeDatamatrix, Integer> codeDatamatrixEntry : produitEnCours.getDataMatrixCodes().entrySet()) {
                        // Each exported row is a copy, so the escaped code and the split quantity
                        // never change the listed product.
                        produit = new Produit(produitEnCours);
                        produit.setCode(StringEscapeUtils.escapeXml11(codeDatamatrixEntry.getKey().getCodeLu()));
                        produit.setQuantite(codeDatamatrixEntry.getValue());
                        listeProduitsSerialisable.add(produit);

                        qteCodesDm += codeDatamatrixEntry.getValue();
                    }

                    // The plain-code row is added only when the datamatrix counts do not add up to
                    // the full quantity.
                    if (qteCodesDm != produitEnCours.getQuantite()) {
                        produit = new Produit(produitEnCours);
                        produit.setCode(StringEscapeUtils.escapeXml11(produitEnCours.getCode()));
                        produit.setQuantite(produitEnCours.getQuantite()-qteCodesDm);
                        listeProduitsSerialisable.add(produit);
                    }
                }
                else {
                    // No split here: the copy keeps the product's full quantity.
                    produit = new Produit(produitEnCours);
                    produit.setCode(StringEscapeUtils.escapeXml11(produitEnCours.getCode()));
                    listeProduitsSerialisable.add(produit);
                }
            }

            SharedPreferences sharedPref = getContext().getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);

            // Only fields marked with @Expose go into the JSON history.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            String produits = gson.toJson(listeProduitsSerialisable);
            System.out.println("*********" + produits);

            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yy HH:mm");
            Date date = new Date();
            // The history has three slots. The new export goes into the first empty slot among 1,
            // 2 and 3. When all three are full, slot 2 moves to 1 and slot 3 moves to 2, and the
            // new export goes into 3, so the oldest is dropped. Each slot has a date stamp in
            // dd/MM/yy HH:mm format.
            if (sharedPref.getString("reception_historique_1", null) == null) {
                sharedPref.edit().putString("reception_historique_1", produits).commit();
                sharedPref.edit().putString("date_reception_historique_1", dateFormat.format(date)).commit();
            } else if (sharedPref.getString("reception_historique_2", null) == null) {
                sharedPref.edit().putString("reception_historique_2", produits).commit();
                sharedPref.edit().putString("date_reception_historique_2", dateFormat.format(date)).commit();
            } else if (sharedPref.getString("reception_historique_3", null) == null) {
                sharedPref.edit().putString("reception_historique_3", produits).commit();
                sharedPref.edit().putString("date_reception_historique_3", dateFormat.format(date)).commit();
            } else {
                sharedPref.edit().putString("reception_historique_1", sharedPref.getString("reception_historique_2", null)).commit();
                sharedPref.edit().putString("date_reception_historique_1", sharedPref.getString("date_reception_historique_2", null)).commit();
                sharedPref.edit().putString("reception_historique_2", sharedPref.getString("reception_historique_3", null)).commit();
                sharedPref.edit().putString("date_reception_historique_2", sharedPref.getString("date_reception_historique_3", null)).commit();
                sharedPref.edit().putString("reception_historique_3", produits).commit();
                sharedPref.edit().putString("date_reception_historique_3", dateFormat.format(date)).commit();
            }

            for (Produit item : listeProduitsSerialisable) {
                // Codes were XML-escaped earlier. For example, code ABC with quantity 2 gives
                // <saisie IdentProduit='ABC' Quantite='2' />.
                xmlFormatedList += "<saisie IdentProduit='" + item.getCode() + "' Quantite='" + String.valueOf(item.getQuantite()) + "' />";
            }

            xmlFormatedList += "</CdeRecept>";

        }

        return xmlFormatedList;
    }

    /**
     * Posts listeCommande with operator and device fields taken from preferences, to a URL built
     * from the "server_ip" preference. get() blocks the calling thread until the task finishes.
     */
    public void sendListeCommandeTask(String listeCommande) {
        SharedPreferences sharedPref = getActivity().getSharedPreferences("obnorio_prefs",
                Context.MODE_PRIVATE);
        Map<String, String> data = new HashMap<>();
        String url = "http://" + sharedPref.getString("server_ip", "10.2.1.14") + "/lgpi.query/rest/v1/offipda/commande";
        data.put("version", "1.1");
        data.put("request", "ASKCOM");
        data.put("pda", sharedPref.getString("device_name", ""));
        data.put("idope", sharedPref.getString("user_id_interne", ""));
        data.put("codeope", sharedPref.getString("user_name", ""));
        data.put("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        data.put("xsi:schemaLocation", "urn:officentral.obnorio.com:officentral " +
                "C:\\myofficentral\\officentral\\schema\\offipda.xsd");
        data.put("xmlns", "urn:officentral.obnorio.com:officentral");
        data.put("ListeCommande", listeCommande);
        System.out.println("Created XML test =>>>>> " + listeCommande);

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/xml; charset=utf-8");

        try {
            // Cancels a running earlier task so that only the latest send is in progress.
            if (mHttpTask != null && mHttpTask.getStatus() == AsyncTask.Status.RUNNING) {
                mHttpTask.cancel(true);
            }

            mDialog = new ProgressDialog(getActivity());
            mHttpTask = new HttpTask(getActivity(), mDialog, "POST", headers, data, true, true);

            // get() waits for the task to finish; any failure, including cancellation, ends in the
            // catch block, where it is logged and the user is told the send failed.
            String response = (String) mHttpTask.execute(new String[]{url}).get();

            Log.i(TAG, new String(response));

            // Any response that contains "OK" anywhere counts as success and notifies the host;
            // any other response shows an error toast.
            if (response.contains("OK")) {
                System.out.println("^^^^^^^^^^ Envoi OK");
                mListener.notifyProductsInfoUploaded();
            } else {
                Toast.makeText(getContext(), "Erreur envoi", Toast.LENGTH_LONG).show();
                System.out.println("^^^^^^^^^^ Envoi KO");
            }
        } catch (Exception ex) {
            Toast.makeText(getContext(), "Erreur envoi", Toast.LENGTH_LONG).show();
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Forwards the adapter's empty-list notification to the host activity.
     */
    @Override
    public void notifyProductListEmpty() {
        mListener.notifyProductListEmpty();
    }


    /**
     * Callbacks the host activity must provide: one for a successful upload, one for the list
     * becoming empty.
     */
    public interface OnFragmentInteractionListener {
        void notifyProductsInfoUploaded();
        void notifyProductListEmpty();
    }
}
