/*
 * Shows a list of JsonProductInformation entries that a left swipe removes, and lets the host
 * append entries and count them. The entries come from the arguments or start empty, and setupData
 * creates the adapter over that list, mProduits. insertEtiquette puts a new adapter over the same
 * mProduits on the RecyclerView before appending, and getEtiquettes reads the list through yet
 * another new adapter. Every swipe is reported through OnListFragmentInteractionListener, which
 * the host activity must implement.
 */
package com.obnorio.pdapharmagest;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.adapter.ProduitsListXLAdapter;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;

import java.util.ArrayList;

public class ProduitsListXLFragment extends Fragment  implements ProduitsListXLAdapter.ProduitsListXLAdapterCallbacks {

    private static final String ARG_PRODUCT_INFO = "info_produit";

    /**
     * Backing list handed to each adapter this fragment creates.
     */
    private ArrayList<JsonProductInformation> mProduits;

    private RecyclerView mProduitsListXLRecyclerView;
    private OnListFragmentInteractionListener mListener;

    public ProduitsListXLFragment() {
    }

    public static ProduitsListXLFragment newInstance(ArrayList<JsonProductInformation> informations) {
        ProduitsListXLFragment fragment = new ProduitsListXLFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PRODUCT_INFO, informations);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No arguments are set, so onCreate starts with an empty list.
     */
    public static ProduitsListXLFragment newInstance() {
        ProduitsListXLFragment fragment = new ProduitsListXLFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bundle with no keys is treated like no bundle, and mProduits becomes a new empty list.
        if (getArguments() != null && !getArguments().isEmpty()) {
            this.mProduits = getArguments().getParcelableArrayList(ARG_PRODUCT_INFO);
        } else {
            this.mProduits = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_produits_list_xl, container, false);
        setupUI(view);
        setupData();
        return view;
    }

    void setupUI(View view) {
        // Set up the list
        mProduitsListXLRecyclerView = view.findViewById(R.id.produit_list_xl_recycler_view);
        mProduitsListXLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

                // Do not support movement
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                // Removes the row at its current adapter position, then reports to the host after
                // every swipe, whether or not the list is now empty.
                int position = viewHolder.getAdapterPosition();

                ((ProduitsListXLAdapter) mProduitsListXLRecyclerView.getAdapter()).remove(position);
                notifyEtiquettesListEmpty();

            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                // Left swipe only; nothing can be dragged.
                return makeFlag(ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.LEFT) |
                        makeFlag(ItemTouchHelper.ACTION_STATE_SWIPE, ItemTouchHelper.LEFT);

            }


        };

        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mProduitsListXLRecyclerView);
    }

    void setupData() {

        // The fragment is the adapter's callback, so the adapter can call
        // notifyEtiquettesListEmpty.
        mProduitsListXLRecyclerView.setAdapter(new ProduitsListXLAdapter((AppCompatActivity) getActivity(), mProduits, this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;

    }

    public interface OnListFragmentInteractionListener {
        void notifyEtiquettesListEmpty();
    }

    @Override
    public void notifyEtiquettesListEmpty() {
        mListener.notifyEtiquettesListEmpty();
    }

    /**
     * Needs the fragment's view to exist. Replaces the attached adapter with a new one over
     * mProduits, appends the entry to its list and scrolls to getEtiquettes().size() - 1, so with
     * 3 entries after the insert it scrolls to position 2.
     */
    public void insertEtiquette(JsonProductInformation etiquette) {

        final ProduitsListXLAdapter Produits_XL_adpater = new ProduitsListXLAdapter((AppCompatActivity) getActivity(), mProduits, this);

        mProduitsListXLRecyclerView = (RecyclerView) getView().findViewById(R.id.produit_list_xl_recycler_view);
        mProduitsListXLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mProduitsListXLRecyclerView.setAdapter(Produits_XL_adpater);

        Produits_XL_adpater.getEtiquettes().add(etiquette);
        Produits_XL_adpater.notifyDataSetChanged();

        mProduitsListXLRecyclerView.scrollToPosition(getEtiquettes().size()-1);

    }

    /**
     * Builds a separate adapter over mProduits only to return its getEtiquettes list; the adapter
     * attached to the RecyclerView is not used.
     */
    public ArrayList<JsonProductInformation> getEtiquettes() {

        ProduitsListXLAdapter Produits_XL_adpater = new ProduitsListXLAdapter((AppCompatActivity) getActivity(), mProduits, this);
        return  Produits_XL_adpater.getEtiquettes();
    }

    /**
     * Counts through the adapter attached to the RecyclerView, so onCreateView must have run
     * first.
     */
    public int Count() {

        return  mProduitsListXLRecyclerView.getAdapter().getItemCount();

    }

    public void removeAll(){

        // Signals the attached adapter that its data changed, so the rows are redrawn from its
        // current list.
        mProduitsListXLRecyclerView.getAdapter().notifyDataSetChanged();
    }
}
