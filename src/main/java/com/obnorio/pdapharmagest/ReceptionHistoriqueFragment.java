/*
 * Shows a list of Produit, received as a bundle argument, in a vertical RecyclerView through a
 * HistoriqueListAdapter. updateData merges a product by its code: a matching code adds the
 * quantities, and a new code is appended. The adapter's empty-list notice is passed on to
 * mListener.
 */
package com.obnorio.pdapharmagest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.adapter.HistoriqueListAdapter;
import com.obnorio.pdapharmagest.entities.Produit;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.IterableUtils;
import org.apache.commons.collections4.Predicate;

public class ReceptionHistoriqueFragment extends Fragment implements HistoriqueListAdapter.HistoriqueListAdapterCallbacks {

    private static final String ARG_PRODUITS = "produits";

    private RecyclerView mProduitListRecyclerView;

    private ArrayList<Produit> mProductsToInsert;

    /**
     * Callbacks for the host. Only notifyProductListEmpty is called from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void notifyProductListEmpty();

        void notifyProductsInfoUploaded();
    }

    private OnFragmentInteractionListener mListener;

    /**
     * The list travels in the arguments bundle as parcelables, so onCreate can read it back.
     */
    public static ReceptionHistoriqueFragment newInstance(ArrayList<Produit> produits) {
        ReceptionHistoriqueFragment fragment = new ReceptionHistoriqueFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PRODUITS, produits);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the fragment starts with an empty list.
        if (getArguments() != null) {
            mProductsToInsert = getArguments().getParcelableArrayList(ARG_PRODUITS);
        } else {
            mProductsToInsert = new ArrayList<Produit>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_produit_list, container, false);

        // setupUI must come first because setupData sets the adapter on the RecyclerView that
        // setupUI finds.
        setupUI(fragmentView);
        setupData();

        return fragmentView;
    }

    void setupUI(View view) {
        mProduitListRecyclerView = (RecyclerView) view.findViewById(R.id.produit_list_recycler_view);
        mProduitListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    void setupData() {
        ArrayList<Produit> _productsToInsert = mProductsToInsert;

        // The adapter receives mProductsToInsert itself, not a new list.
        HistoriqueListAdapter adapter = new HistoriqueListAdapter((AppCompatActivity) getActivity(), _productsToInsert, this);
        mProduitListRecyclerView.setAdapter(adapter);

    }

    /**
     * Before the adapter exists, the call does nothing. Codes are compared with contentEquals, so
     * matching is exact and case-sensitive. For example, with "A" at quantity 2, adding "A" at 1
     * gives 3 and refreshes only that row, while adding "B" appends it and refreshes the whole
     * list.
     */
    public void updateData(final Produit productToInsert) {
        HistoriqueListAdapter adapter = ((HistoriqueListAdapter) mProduitListRecyclerView.getAdapter());
        List<Produit> productList;

        if (adapter != null) {
            productList = adapter.getProduits();

            int productIndex = IterableUtils.indexOf(productList, new Predicate<Produit>() {
                @Override
                public boolean evaluate(Produit object) {
                    return object.getCode().contentEquals(productToInsert.getCode());
                }
            });

            if (productIndex >= 0) {
                Produit insertedProduct = productList.get(productIndex);

                insertedProduct.setQuantite(insertedProduct.getQuantite() + productToInsert.getQuantite());

                adapter.notifyItemChanged(productIndex);
            } else {
                productList.add(productToInsert);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Passes the adapter's notice to the host without checking that a listener was set.
     */
    @Override
    public void notifyProductListEmpty() {
        mListener.notifyProductListEmpty();
    }

}
