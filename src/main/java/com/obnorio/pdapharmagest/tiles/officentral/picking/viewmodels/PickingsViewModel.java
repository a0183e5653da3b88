/*
 * Holds the picking screen's shared state as LiveData: the picking requests, their products and a
 * filtered subset, the warehouse and geographical-area lists, the active product filters, and the
 * sort field and direction. Screens observe these values, and the setters push new ones with
 * setValue, which LiveData requires on the main thread. Loading a new picking list clears the
 * derived lists so that data from earlier pickings is not shown with it.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.PickingRequest;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductRequest;
import com.obnorio.pdapharmagest.tiles.officentral.picking.enums.ProductFilter;
import com.obnorio.pdapharmagest.tiles.officentral.picking.enums.ProductsSort;

import java.util.List;
import java.util.Map;

public class PickingsViewModel extends ViewModel {

    private final MutableLiveData<List<PickingRequest>> pickings = new MutableLiveData<>();
    private final MutableLiveData<List<ProductRequest>> products = new MutableLiveData<>();
    private final MutableLiveData<List<ProductRequest>> filteredProducts = new MutableLiveData<>();
    private final MutableLiveData<List<String>> warehouses = new MutableLiveData<>();
    private final MutableLiveData<List<String>> geographicalAreas = new MutableLiveData<>();

    /**
     * Keys are filter kinds, each mapped to a list of string values.
     */
    private final MutableLiveData<Map<ProductFilter, List<String>>> productsFilters = new MutableLiveData<>();

    private final MutableLiveData<ProductsSort> productsSort = new MutableLiveData<>();
    /**
     * A Boolean wrapper, so it stays null until set; observers must handle null as unset.
     */
    private final MutableLiveData<Boolean> productsAscendingSort = new MutableLiveData<>();


    /**
     * The getters return the mutable holders themselves, so observers and any caller that sets
     * values share the same instances.
     */
    public MutableLiveData<List<PickingRequest>> getPickings() {
        return pickings;
    }

    public MutableLiveData<List<ProductRequest>> getProducts() {
        return products;
    }

    public MutableLiveData<List<ProductRequest>> getFilteredProducts() {
        return filteredProducts;
    }

    public MutableLiveData<List<String>> getWarehouses() {
        return warehouses;
    }

    public MutableLiveData<List<String>> getGeographicalAreas() {
        return geographicalAreas;
    }

    public MutableLiveData<Map<ProductFilter, List<String>>> getProductsFilters() {
        return productsFilters;
    }

    public MutableLiveData<ProductsSort> getProductsSort() {
        return productsSort;
    }


    public MutableLiveData<Boolean> getProductsAscendingSort() {
        return productsAscendingSort;
    }

    /**
     * Only the four lists derived from pickings become null; filters and sort settings survive a
     * reload. Because of this call order, observers see the new pickings before the derived lists
     * are cleared.
     */
    public void setPickingsRequests(List<PickingRequest> pickingRequestList) {

        pickings.setValue(pickingRequestList);

        products.setValue(null);
        filteredProducts.setValue(null);

        warehouses.setValue(null);
        geographicalAreas.setValue(null);
    }

    public void setProductsRequests(List<ProductRequest> productsRequests) {
        products.setValue(productsRequests);
    }

    public void setFilteredProductsRequests(List<ProductRequest> productsRequests) {
        filteredProducts.setValue(productsRequests);
    }

    public void setWarehouses(List<String> strings) {
        warehouses.setValue(strings);
    }

    public void setGeographicalAreas(List<String> strings) {
        geographicalAreas.setValue(strings);
    }

    public void setProductsFilters(Map<ProductFilter, List<String>> productsFiltersMap) {
        productsFilters.setValue(productsFiltersMap);
    }

    public void setProductsSort(ProductsSort productsSortValue) {
        productsSort.setValue(productsSortValue);
    }

    public void setProductsAscendingSort(Boolean productsAscendingSortBoolean) {
        productsAscendingSort.setValue(productsAscendingSortBoolean);
    }
}
