/*
 * Lists history Inventaire products in a RecyclerView through InvHistoListAdapter. The products go
 * into the arguments in newInstance, are read back in onCreate and are handed to the adapter in
 * onCreateView. updateData merges another product into the adapter's list by code. The adapter's
 * empty-list callback is forwarded to the host listener.
 */
package com.obnorio.pdapharmagest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.adapter.InvHistoListAdapter;
import com.obnorio.pdapharmagest.entities.Inventaire;

import java.util.ArrayList;

import org.apache.commons.collections4.IterableUtils;
import org.apache.commons.collections4.Predicate;

public class InventaireHistoriqueFragment extends Fragment implements InvHistoListAdapter.InvHistoListAdapterCallbacks {

    private static final String ARG_PRODUITS = "produits";

    private OnFragmentInteractionListener mListener;

    private RecyclerView mProduitListRecyclerView;

    private ArrayList<Inventaire> mProductsToInsert;

    /**
     * A public no-argument constructor lets the framework recreate the fragment, and any data
     * comes back through the arguments.
     */
    public InventaireHistoriqueFragment() {
    }

    public static InventaireHistoriqueFragment newInstance(ArrayList<Inventaire> produits) {
        InventaireHistoriqueFragment fragment = new InventaireHistoriqueFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PRODUITS, produits);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the fragment starts with an empty list rather than null.
        if (getArguments() != null) {
            mProductsToInsert = getArguments().getParcelableArrayList(ARG_PRODUITS);
        } else {
            mProductsToInsert = new ArrayList<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_produit_list, container, false);
        setupUI(rootView);
        setupData();
        return rootView;
    }

    void setupUI(View rootView) {
        mProduitListRecyclerView = (RecyclerView) rootView.findViewById(R.id.produit_list_recycler_view);
        mProduitListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * The adapter receives the list read in onCreate itself, not a copy made here.
     */
    void setupData() {
        ArrayList<Inventaire> data = mProductsToInsert;
        InvHistoListAdapter adapter = new InvHistoListAdapter((AppCompatActivity) getActivity(), data, this);

        mProduitListRecyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing before the view exists, because the adapter is only set in setupData.
     */
    public void updateData(final Inventaire productToInsert) {
        InvHistoListAdapter adapter = (InvHistoListAdapter) mProduitListRecyclerView.getAdapter();
        if (adapter != null) {
            ArrayList<Inventaire> data = (ArrayList<Inventaire>) adapter.getProduits();
            // Finds the first product whose code has exactly the same characters as the new one,
            // or -1 if there is none.
            int index = IterableUtils.indexOf(data, new Predicate<Inventaire>() {
                @Override
                public boolean evaluate(Inventaire object) {
                    return object.getCode().contentEquals(productToInsert.getCode());
                }
            });

            // Codes that already exist have their quantities added. For example, an existing
            // quantity of 3 plus an incoming 1 gives 4, and only that row is redrawn.
            if (index >= 0) {
                Inventaire product = data.get(index);
                int quantity = product.getQuantite() + productToInsert.getQuantite();
                product.setQuantite(quantity);
                adapter.notifyItemChanged(index);
            } else {
                // A new code is appended as a separate row, and the whole list is refreshed.
                data.add(productToInsert);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Passes the adapter's notice that the list is empty on to the host listener.
     */
    @Override
    public void notifyProductListEmpty() {
        mListener.notifyProductListEmpty();
    }


    public interface OnFragmentInteractionListener {
        void notifyProductsInfoUploaded();

        void notifyProductListEmpty();
    }

}
