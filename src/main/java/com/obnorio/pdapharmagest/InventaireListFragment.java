/*
 * Shows the scanned inventory entries in a RecyclerView, where a left swipe deletes a row and a
 * repeated scan of the same code is merged into its existing row when the "is_group_scan_product"
 * preference is on (the default). The adapter's product list is the shared state: updateData, the
 * search highlight, onDetach and createProduitsXML all read and change it through the adapter.
 * onCreateView must run first, because every one of those methods reaches the adapter through
 * mProduitListRecyclerView. createProduitsXML turns the list into an XML body and records a JSON
 * copy in a three-slot history in shared preferences. sendListeCommandeTask posts that body and
 * reports the result to the host activity.
 */
package com.obnorio.pdapharmagest;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnorio.pdapharmagest.adapter.InventaireListAdapter;
import com.obnorio.pdapharmagest.entities.Inventaire;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;
import com.obnorio.pdapharmagest.utils.LockEditText;
import com.obnorio.pdapharmagest.utils.StaticFunctions;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Acts as the adapter's callback target, so the adapter's empty-list signal reaches the host
 * through notifyProductListEmpty.
 */
public class InventaireListFragment extends Fragment implements InventaireListAdapter.InventaireListAdapterCallbacks {

    /**
     * Bundle key used by newInstance to store the product list and by onCreate to read it back.
     */
    private static final String ARG_PRODUITS = "produits";

    private RecyclerView mProduitListRecyclerView;
    private OnFragmentInteractionListener mListener;
    /**
     * Held per instance, so it is released together with this fragment. It is passed to the
     * adapter in setupData.
     */
    private LockEditText mManualBarcodeEntryEditText;

    /**
     * The list handed to the adapter in setupData; the adapter then owns and changes it.
     */
    private ArrayList<Inventaire> mProductsToInsert;
    /**
     * When true, onDetach empties the Inventaire table and does not save the current list back.
     */
    private boolean mDeleteOnExit = false;

    /**
     * The last request started, kept so that a new send can cancel it first.
     */
    private HttpTask mHttpTask;

    public boolean isDeleteOnExit() {
        return mDeleteOnExit;
    }

    public void setDeleteOnExit(boolean deleteOnExit) {
        mDeleteOnExit = deleteOnExit;
    }

    /**
     * Products go into the arguments bundle as Parcelables, but the edit text is assigned straight
     * to the field, so only instances built through this method have it set.
     */
    public static InventaireListFragment newInstance(ArrayList<Inventaire> produits, LockEditText manualBarcodeEntryEditText) {
        InventaireListFragment fragment = new InventaireListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PRODUITS, produits);
        fragment.setArguments(args);

        fragment.mManualBarcodeEntryEditText = manualBarcodeEntryEditText;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the fragment is built with its no-arg constructor,
        // the adapter starts from an empty list instead of null.
        if (getArguments() != null) {
            mProductsToInsert = getArguments().getParcelableArrayList(ARG_PRODUITS);
        } else {
            mProductsToInsert = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_produit_list, container, false);
        // setupUI must come before setupData, because setupData sets the adapter on the
        // RecyclerView that setupUI looks up.
        setupUI(rootView);
        setupData();
        return rootView;
    }

    void setupUI(View rootView) {
        mProduitListRecyclerView = (RecyclerView) rootView.findViewById(R.id.produit_list_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mProduitListRecyclerView.setLayoutManager(layoutManager);

        // Handles only left swipes to delete a row, and paints a red background with a white
        // trashcan icon behind the row while it slides.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {

            // These drawables are created lazily by init on the first draw, since building them
            // needs the activity's resources; mInitiated prevents creating them again.
            Drawable mBackground;
            Drawable mTrashcanIcon;
            int mTrashcanIconRightMargin;
            boolean mInitiated = false;


            private void init() {
                mBackground = new ColorDrawable(
                        ResourcesCompat.getColor(getActivity().getResources(), R.color.color_error, null));
                mTrashcanIcon = ContextCompat.getDrawable(getActivity(), R.drawable.trashcan);
                mTrashcanIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                mTrashcanIconRightMargin = (int) StaticFunctions.typedValueToPixels(getActivity(), TypedValue.COMPLEX_UNIT_DIP, 24.3f);
                mInitiated = true;
            }

            @Override
            public void onChildDraw(Canvas viewCanvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float deltaX, float deltaY, int actionState, boolean isCurrentlyActive) {
                View itemView = viewHolder.itemView;

                // -1 is RecyclerView.NO_POSITION, meaning the holder no longer maps to an item
                // (for example while it is being removed), so nothing is drawn for it.
                if (viewHolder.getAdapterPosition() == -1) {
                    return;
                }

                if (!mInitiated) {
                    init();
                }

                // On a left swipe deltaX is negative, so the red area grows from the right edge.
                // Example: with right = 1080 and deltaX = -300, it spans x 780 to 1080.
                mBackground.setBounds(
                        itemView.getRight() + (int) deltaX,
                        itemView.getTop(),
                        itemView.getRight(),
                        itemView.getBottom()
                );
                mBackground.draw(viewCanvas);

                int itemHeight = itemView.getBottom() - itemView.getTop();
                int intrinsicWidth = mTrashcanIcon.getIntrinsicWidth();
                int intrinsicHeight = mTrashcanIcon.getIntrinsicHeight();

                // The icon sits 24.3 dp in from the right edge and is centred vertically. Example:
                // a 120 px row with a 48 px icon gives trashcanTop = top + 36.
                int trashcanLeft = itemView.getRight() - mTrashcanIconRightMargin - intrinsicWidth;
                int trashcanRight = itemView.getRight() - mTrashcanIconRightMargin;
                int trashcanTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
                int trashcanBottom = trashcanTop + intrinsicHeight;

                mTrashcanIcon.setBounds(trashcanLeft, trashcanTop, trashcanRight, trashcanBottom);
                mTrashcanIcon.draw(viewCanvas);

                // The default implementation then applies the swipe offset to the row itself.
                super.onChildDraw(viewCanvas, recyclerView, viewHolder, deltaX, deltaY, actionState, isCurrentlyActive);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                // The swiped holder's current adapter position identifies which product the
                // adapter removes.
                int position = viewHolder.getAdapterPosition();
                InventaireListAdapter adapter = (InventaireListAdapter) mProduitListRecyclerView.getAdapter();
                adapter.remove(position);
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only the LEFT direction is allowed and no drag directions are given, so right
                // swipes and reordering never start.
                return makeFlag(ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.LEFT)
                        | makeFlag(ItemTouchHelper.ACTION_STATE_SWIPE, ItemTouchHelper.LEFT);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
                // Disabling drag and drop. Move not supported.
                return false;
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mProduitListRecyclerView);
    }

    void setupData() {
        // The cast requires the host to be an AppCompatActivity; otherwise it throws
        // ClassCastException.
        mProduitListRecyclerView.setAdapter(new InventaireListAdapter((AppCompatActivity) getActivity(), mProductsToInsert, this, mManualBarcodeEntryEditText));
    }

    /**
     * Adds a newly scanned product as a new row, or adds its quantity to the first row that has
     * the same code and highlights that row for 12 seconds.
     */
    public void updateData(Inventaire realProduit) {

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
        InventaireListAdapter adapter = (InventaireListAdapter) mProduitListRecyclerView.getAdapter();
        if (adapter != null) {
            List<Inventaire> produits = adapter.getProduits();

            int indexOfProduitToModify = -1;
            // The loop condition stops at the first row whose code equals the scanned one;
            // StringUtils.equals also counts two null codes as equal.
            for (int i = 0; i < produits.size() && indexOfProduitToModify == -1; i++) {

                if (StringUtils.equals(produits.get(i).getCode(), realProduit.getCode())) {
                    indexOfProduitToModify = i;
                } else {
                    indexOfProduitToModify = -1;
                }
            }


            // Clears any highlight left by an earlier merge, so that at most the row merged below
            // is highlighted.
            for (Inventaire produit :
                    produits) {
                if (produit.isHighlighted()) {
                    produit.setHighlighted(false);
                    adapter.notifyDataSetChanged();
                }
            }

            // A new row is appended when there is no match or when grouping is turned off; a
            // missing preference counts as on. Example: row X with quantity 2 plus a scan of X
            // with quantity 1 and grouping on gives row X with quantity 3, highlighted.
            if (indexOfProduitToModify < 0 || !sharedPreferences.getBoolean("is_group_scan_product", true)) {
                produits.add(realProduit);
                adapter.notifyDataSetChanged();
                mProduitListRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
            } else {

                Inventaire virtualProduit = produits.get(indexOfProduitToModify);

                virtualProduit.setQuantite(virtualProduit.getQuantite() + realProduit.getQuantite());
                virtualProduit.setHighlighted(true);

                adapter.notifyItemChanged(indexOfProduitToModify);

                Inventaire finalVirtualProduit = virtualProduit;
                // The highlight is cleared 12000 ms later on the main looper. If a later scan has
                // already cleared it, this only sets false again and refreshes.
                getActivity().runOnUiThread(() ->
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            finalVirtualProduit.setHighlighted(false);
                            adapter.notifyDataSetChanged();
                        }, 12000));

                mProduitListRecyclerView.scrollToPosition(indexOfProduitToModify);

            }
        }
    }

    public void removeAllItems() {
        InventaireListAdapter adapter = (InventaireListAdapter) mProduitListRecyclerView.getAdapter();
        adapter.removeAll();
    }

    /**
     * Highlights products whose code contains the search text, moves them to the top of the list
     * and scrolls there; an empty search clears every highlight.
     */
    public void highlightProductsCorrespondingToSearchArgument(String searchArgument) {


        InventaireListAdapter adapter = (InventaireListAdapter) mProduitListRecyclerView.getAdapter();
        List<Inventaire> produits = adapter.getProduits();

        boolean atLeastOneMatchingProductFound = false;

        if (!searchArgument.contentEquals("")) {
            // Input of 7 or 13 characters is used as typed. Anything longer or shorter is parsed
            // as a datamatrix, and its 13-character code replaces the input when one is found.
            if (searchArgument.length() == 7 || searchArgument.length() == 13) {
                // Loose search on the raw code.
            } else {
                String code13 = new DatamatrixContainer(searchArgument).getCode13();
                if (code13 != null) {
                    searchArgument = code13;
                }
            }
            // Pattern.quote makes the input a literal substring, so "3400" matches a code such as
            // "3400930000000" and regex characters in the input have no special meaning.
            Pattern matchingPattern = Pattern.compile(".*" + Pattern.quote(searchArgument) + ".*");

            for (Inventaire produit : produits) {
                Matcher matcher = matchingPattern.matcher(produit.getCode());
                produit.setHighlighted(matcher.matches());

                if (matcher.matches()) {
                    atLeastOneMatchingProductFound = true;
                }
            }
        } else {
            for (Inventaire produit : produits) {
                produit.setHighlighted(false);
            }
        }

        // Comparing p2 before p1 puts highlighted products first; List.sort is stable, so each
        // group keeps its previous order.
        produits.sort((p1, p2) -> Boolean.compare(p2.isHighlighted(), p1.isHighlighted()));

        adapter.notifyDataSetChanged();
        mProduitListRecyclerView.scrollToPosition(0);

        // An empty search also shows this message, because the match flag is only set in the
        // non-empty branch.
        if (!atLeastOneMatchingProductFound) {
            Toast.makeText(getContext(), R.string.no_results_found, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; attaching to any other context throws.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Writes the list to the Inventaire table on detach. Everything runs in one ActiveAndroid
     * transaction, so if a delete or a save throws, setTransactionSuccessful is skipped and
     * endTransaction in the finally block rolls the table back.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;

        ActiveAndroid.beginTransaction();

        try {
            // pas sur de l'utilité de delete, la table va être réécrite juste après
            new Delete().from(Inventaire.class).execute();

            if (!mDeleteOnExit) {
                InventaireListAdapter adapter = (InventaireListAdapter) mProduitListRecyclerView.getAdapter();
                List<Inventaire> produits = adapter.getProduits();

                for (Inventaire produit : produits) {
                    produit.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * When the list is not empty, stores a JSON copy of it in the history preferences. Then, in
     * every case, it returns the XML body for sendListeCommandeTask.
     */
    public String createProduitsXML() {
        InventaireListAdapter adapter = (InventaireListAdapter) mProduitListRecyclerView.getAdapter();
        List<Inventaire> produits = adapter.getProduits();

        if (CollectionUtils.isNotEmpty(produits)) {
            // Clones are what get serialized to JSON; only fields annotated with @Expose are
            // written.
            List<Inventaire> produitsClone = new ArrayList<>();
            for (Inventaire produit : produits) {
                produitsClone.add(produit.clone());
            }

            // TODO: This should probably be pushed somewhere else
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);

            Gson xmlBuilder = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            String produitsJSON = xmlBuilder.toJson(produitsClone);

            // The history date is stored as text in this pattern with the default locale; the
            // history screens read it back through makeHumanReadableDate.
            DateFormat df = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault());
            Date dateNow = new Date();

            // Keep the last three inventories; once full, the oldest one is dropped
            if (sharedPreferences.getString("inventaire_historique_1", null) == null) {
                sharedPreferences
                        .edit()
                        .putString("inventaire_historique_1", produitsJSON)
                        .commit();

                sharedPreferences
                        .edit()
                        .putString("date_inventaire_historique_1", df.format(dateNow))
                        .commit();
            } else if (sharedPreferences.getString("inventaire_historique_2", null) == null) {
                sharedPreferences
                        .edit()
                        .putString("inventaire_historique_2", produitsJSON)
                        .commit();

                sharedPreferences
                        .edit()
                        .putString("date_inventaire_historique_2", df.format(dateNow))
                        .commit();
            } else if (sharedPreferences.getString("inventaire_historique_3", null) == null) {
                sharedPreferences
                        .edit()
                        .putString("inventaire_historique_3", produitsJSON)
                        .commit();

                sharedPreferences
                        .edit()
                        .putString("date_inventaire_historique_3", df.format(dateNow))
                        .commit();
            } else {
                // When all three slots are full, slot 2 is copied into 1 before slot 3 is copied
                // into 2, so each value is read before it is overwritten; the new inventory then
                // goes into slot 3. Each key is written with its own synchronous commit.
                String histo2Value = sharedPreferences.getString("inventaire_historique_2", null);
                sharedPreferences
                        .edit()
                        .putString("inventaire_historique_1", histo2Value)
                        .commit();
                String dateHisto2Value = sharedPreferences.getString("date_inventaire_historique_2", null);
                sharedPreferences
                        .edit()
                        .putString("date_inventaire_historique_1", dateHisto2Value)
                        .commit();

                String histo3Value = sharedPreferences.getString("inventaire_historique_3", null);
                sharedPreferences
                        .edit()
                        .putString("inventaire_historique_2", histo3Value)
                        .commit();
                String dateHisto3Value = sharedPreferences.getString("date_inventaire_historique_3", null);
                sharedPreferences
                        .edit()
                        .putString("date_inventaire_historique_2", dateHisto3Value)
                        .commit();

                sharedPreferences
                        .edit()
                        .putString("inventaire_historique_3", produitsJSON)
                        .commit();
                sharedPreferences
                        .edit()
                        .putString("date_inventaire_historique_3", df.format(dateNow))
                        .commit();
            }

        }

        // Each product becomes one saisie element with its escaped code and quantity; an empty
        // list gives a root element with no children.
        StringBuilder xmlBuilder = new StringBuilder("<Inventaire xmlns=\"http://tempuri.org/XMLSchema.xsd\">");

        for (Inventaire produit : produits) {
            // Locale.ROOT keeps the %d quantity in ASCII digits whatever the device locale is. A
            // null code is returned unchanged by escapeXmlAttribute and printed by %s as "null".
            xmlBuilder.append(String.format(Locale.ROOT, "<saisie IdentProduit=\"%s\" Quantite=\"%d\" />", escapeXmlAttribute(produit.getCode()), produit.getQuantite()));
        }

        xmlBuilder.append("</Inventaire>");

        return xmlBuilder.toString();
    }

    // Escapes the characters that would break out of an XML attribute value
    private static String escapeXmlAttribute(String value) {
        if (value == null) {
            return null;
        }
        // The ampersand is replaced first, so the entities added by the later replacements are not
        // escaped a second time: "<" becomes "&lt;", not "&amp;lt;".
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    /**
     * Cancels any previous send, then POSTs the XML to the inventory endpoint with a progress
     * dialog and an authorization header. On success the host is notified; on failure a toast is
     * shown. requireContext throws if the fragment is not attached.
     */
    public void sendListeCommandeTask(String xml) {
        HttpTask.cancel(mHttpTask);

        String url = new RestUtils.UrlBuilder(requireContext())
                .addPath("lgpi.query/rest/v1/offipda/inventaire")
                .build();

        mHttpTask = new HttpTask(InventaireListFragment.class.getSimpleName(), getActivity(), RestUtils.HttpMethod.POST, url)
                .setProgressDialog()
                .setAuthorization()
                .setContentType("application/xml; charset=utf-8")
                .setBody(xml);

        mHttpTask.runAsyncTask(new HttpTask.TaskCallbackBuilder()
                .onSuccess(result -> mListener.notifyProductsInfoUploaded())
                .onError(result -> Toast.makeText(getContext(), "Erreur d'envoi", Toast.LENGTH_LONG).show())
                .build());
    }

    @Override
    public void notifyProductListEmpty() {
        // Forwards the adapter's signal to the host activity unchanged.
        mListener.notifyProductListEmpty();
    }

    /**
     * Contract the host activity must meet; onAttach enforces it.
     */
    public interface OnFragmentInteractionListener {

        void notifyProductsInfoUploaded();

        void notifyProductListEmpty();
    }
}
