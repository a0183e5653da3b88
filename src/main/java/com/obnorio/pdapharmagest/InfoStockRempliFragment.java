/*
 * Shows a product's stock split by location in a list, along with the total stock and a warehouse
 * comment. newInstance keeps the product and the manual code entry field in instance fields.
 * onCreateView inflates the layout, binds the views in setupUI and then fills them in initData.
 * InfoStockAdapter computes the total, and it calls requestUpdateTotal whenever the shown total
 * has to be read from it again.
 */
package com.obnorio.pdapharmagest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.adapter.InfoStockAdapter;
import com.obnorio.pdapharmagest.entities.json.JsonProductGeographicalStock;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements the adapter callbacks so the adapter can ask this fragment to refresh the total
 * label.
 */
public class InfoStockRempliFragment extends Fragment implements InfoStockAdapter.InfoStockAdapterCallbacks {

    private RecyclerView mInfoStockRecyclerView;

    private TextView mStockTotalTextView;

    private TextView mCommentTextView;

    private SharedPreferences sharedPreferences;

    /**
     * Product whose stock is shown. It may be null, and initData then leaves every view empty.
     */
    private JsonProductInformation mRepInfoStock;
    /**
     * Held per instance, so it is released together with this fragment.
     */
    private EditText mProductCodeTextView;

    /**
     * The product and the entry field are stored directly on the new instance rather than in an
     * arguments Bundle. The field is passed as the same object the caller holds.
     */
    public static InfoStockRempliFragment newInstance(JsonProductInformation item,
                                                      EditText productCodeTextView) {
        InfoStockRempliFragment fragment = new InfoStockRempliFragment();
        fragment.mRepInfoStock = item;
        fragment.mProductCodeTextView = productCodeTextView;
        return fragment;
    }

    /**
     * Must run before initData, which writes into the views looked up here.
     */
    private void setupUI(View rootView) {
        mInfoStockRecyclerView = (RecyclerView) rootView.findViewById(R.id.info_stock_recycler_view);
        mStockTotalTextView = (TextView) rootView.findViewById(R.id.stock_total_text_view);
        mCommentTextView = (TextView) rootView.findViewById(R.id.info_stock_comment_text_view);
        // A vertical linear layout gives one row per geographical stock entry.
        mInfoStockRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initData() {
        if (mRepInfoStock != null) {
            // The location list goes to the adapter unchanged, together with the stock-management
            // flag and the product code.
            List<JsonProductGeographicalStock> itemsData = mRepInfoStock.getStocks().getGeographicalStocks();
            InfoStockAdapter adapter = new InfoStockAdapter((AppCompatActivity) getActivity(),
                    itemsData, this,
                    mRepInfoStock.isStockManagement(),
                    mRepInfoStock.getProductCode());
            mInfoStockRecyclerView.setAdapter(adapter);
            // The total comes from the adapter, not from the product, and is formatted as a plain
            // decimal in the device locale, e.g. 12 becomes "12".
            mStockTotalTextView.setText(String.format(Locale.getDefault(), "%d", adapter.getTotalStock()));
            // A null, empty or whitespace-only comment is shown as an empty label.
            mCommentTextView.setText(StringUtils.defaultIfBlank(mRepInfoStock.getCommentaireWms(), ""));
        } else {
            // With no product, any previous adapter and texts are cleared so no stale values
            // remain.
            mInfoStockRecyclerView.setAdapter(null);
            mStockTotalTextView.setText("");
            mCommentTextView.setText("");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_info_stock_rempli, container, false);
        sharedPreferences = getActivity().getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
        setupUI(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host is checked when the fragment attaches, so a host without the listener fails
        // before any view is built.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void requestUpdateTotal() {
        InfoStockAdapter adapter = (InfoStockAdapter) mInfoStockRecyclerView.getAdapter();
        mStockTotalTextView.setText(String.format(Locale.getDefault(), "%d", adapter.getTotalStock()));
    }

    /**
     * Hosts must provide a view that can take focus.
     */
    public interface OnFragmentInteractionListener {
        View getFocusableControl();
    }

}
