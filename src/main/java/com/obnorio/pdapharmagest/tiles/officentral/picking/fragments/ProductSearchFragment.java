/*
 * Searches products by code or by typed text and sends the user to a destination screen with the
 * chosen product. A search starts either in onCreate from a productCode argument or from the
 * toolbar SearchView on submit. ProductSearchService reports back through the TaskCallback
 * methods, and both of them end in onSearchTaskCompleted. That method picks the outcome from the
 * result size: go back to the barcode screen, navigate straight away, warn about too many results,
 * or show a list. Picking from the list goes through onProductSelectedClick, which navigates to
 * the destination read in onCreate.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.fragments;

import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.obnorio.pdapharmagest.ABaseFragment;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.FragmentOfficentralProductSearchBinding;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.ProductSearchAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.listeners.OnProductSelectedClickListener;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonProduct;
import com.obnorio.pdapharmagest.tiles.officentral.picking.rest.ProductSearchService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;

public class ProductSearchFragment extends ABaseFragment<FragmentOfficentralProductSearchBinding>
        implements HttpTask.TaskCallback, OnProductSelectedClickListener {

    /**
     * These keys name both the incoming arguments and the product id and code passed on in
     * onProductSelectedClick.
     */
    public static final String ARG_DESTINATION = "destination";
    public static final String ARG_PRODUCT_CODE = "productCode";
    public static final String ARG_PRODUCT_ID = "productId";

    /**
     * Navigation id read from the arguments; it stays 0 when the fragment has no arguments.
     */
    private int mDestination;

    public static ProductSearchFragment newInstance(int destination, String productCode) {

        ProductSearchFragment fragment = new ProductSearchFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DESTINATION, destination);
        args.putString(ARG_PRODUCT_CODE, productCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mDestination = getArguments().getInt(ARG_DESTINATION);
            String productCode = getArguments().getString(ARG_PRODUCT_CODE);
            // A blank or missing code skips the automatic search and leaves the user with the
            // search field.
            if (StringUtils.isNotBlank(productCode)) {
                ProductSearchService.execute(requireContext(), productCode, this);
            }
        }
        this.setHasOptionsMenu(true);
    }

    @Override
    protected int getContentView() {

        return R.layout.fragment_officentral_product_search;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {

        MenuItem searchItem = menu.findItem(R.id.search);
        if (searchItem != null) {

            searchItem.setVisible(true);

            View searchView = searchItem.getActionView();
            if (searchView instanceof SearchView) {

                // Each menu preparation clears the previous text and opens the search field with
                // focus.
                EditText et = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
                et.setText("");
                SearchView sv = (SearchView) searchView;
                sv.setIconified(false);
                searchView.setFocusable(true);
                searchView.requestFocusFromTouch();
                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {

                        // Example: submitting ab (2 characters) only shows a toast, while abc
                        // starts a search. StringUtils.length treats null as 0.
                        if (StringUtils.length(query) >= 3) {
                            ProductSearchService.execute(requireContext(), query, ProductSearchFragment.this);
                        } else {
                            Toast.makeText(requireContext(), R.string.officentral_search_product_not_enough_char,
                                    Toast.LENGTH_SHORT).show();
                        }
                        // Refocuses and selects the whole query so that the next typing replaces
                        // it.
                        et.requestFocus();
                        et.selectAll();
                        hideKeyboard(false);
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // comportement par défaut
                        return false;
                    }
                });
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void setupData() {

    }

    @Override
    public void onTaskSuccess(Result result) {

        // A result can arrive after the fragment is detached; requireContext would throw then, so
        // the callback returns first.
        if (!isAdded()) return;

        // Only ProductSearchService results are handled; their lignes array is read as a list of
        // JsonProduct.
        if (Objects.equals(result.getServiceId(), "ProductSearchService")) {
            try {
                onSearchTaskCompleted(result.readJsonChildAs("lignes",
                        new TypeReference<List<JsonProduct>>() {
                        }));
            } catch (JSONException | JsonProcessingException e) {
                // A parse failure only shows the error with the search endpoint; nothing is
                // navigated or listed.
                Toast.makeText(requireContext(), getString(R.string.officentral_json_error,
                        "/api/pda/produit/recherche", e.getMessage()), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onTaskError(Result result) {

        if (!isAdded()) return;

        // Not-found and not-executed results pass silently; any other error shows a toast. A
        // search error then counts as an empty result, which leads back to the barcode screen.
        if (!result.notFound() && !result.notExecuted()) {
            Toast.makeText(requireContext(), getString(R.string.officentral_json_error,
                    "/api/pda/produit/recherche", result.getMessage()), Toast.LENGTH_LONG).show();
        }

        if (Objects.equals(result.getServiceId(), "ProductSearchService")) {
            onSearchTaskCompleted(new ArrayList<>());
        }
    }

    public void onSearchTaskCompleted(List<JsonProduct> products) {

        // Example: 0 products go back to the barcode screen, 1 product navigates at once without
        // showing a list, 101 products only show a toast and leave the list as it was, and 2 to
        // 100 products fill the list.
        if (products.isEmpty()) {
            navController.navigate(R.id.barcodeFragment);
            Toast.makeText(requireContext(), R.string.no_result, Toast.LENGTH_LONG).show();
        } else if (products.size() == 1) {
            onProductSelectedClick(products.get(0));
        } else if (products.size() > 100){
            Toast.makeText(requireContext(), R.string.too_many_results, Toast.LENGTH_LONG).show();
        } else {

            binding.products.setAdapter(new ProductSearchAdapter(requireContext(), products, this));
            LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
            binding.products.setLayoutManager(layoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(binding.products.getContext(),
                    layoutManager.getOrientation());
            // Repeated searches reuse the same RecyclerView, so the divider is added only once.
            if (binding.products.getItemDecorationCount() == 0) {
                binding.products.addItemDecoration(dividerItemDecoration);
            }
        }
        hideKeyboard(false);
    }

    @Override
    public void onProductSelectedClick(JsonProduct product) {
        // Hands the product id and code to the destination under the same argument keys.
        navController.navigate(mDestination, bundleOf(
                new Pair<>(ARG_PRODUCT_ID, product.getId()),
                new Pair<>(ARG_PRODUCT_CODE, product.getProductCode())
        ));
    }
}
