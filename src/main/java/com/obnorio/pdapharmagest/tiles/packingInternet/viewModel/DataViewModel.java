/*
 * Shares the selected lot, flag, order and order count as LiveData between the screens that use
 * this view model. Setters push values with setValue, so they must run on the main thread. Getters
 * return the mutable holders themselves, so callers can observe them or set values on them
 * directly.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.viewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obnorio.pdapharmagest.tiles.packingInternet.object.detailLot.Flag;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.detailLot.Order;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.listOperateur.Lot;

public class DataViewModel extends ViewModel {
    private final MutableLiveData<Lot> lotDataModel = new MutableLiveData<>();
    private final MutableLiveData<Flag> flagDataModel = new MutableLiveData<>();
    private final MutableLiveData<Order> orderDataModel = new MutableLiveData<>();
    /**
     * Empty until setOrderCountDataModel is called; observers get nothing before then.
     */
    private final MutableLiveData<Integer> orderCountDataModel = new MutableLiveData<>();


    public MutableLiveData<Lot> getLotDataModel() {
        return lotDataModel;
    }

    public MutableLiveData<Flag> getFlagDataModel() {
        return flagDataModel;
    }

    public MutableLiveData<Order> getOrderDataModel() {
        return orderDataModel;
    }

    public MutableLiveData<Integer> getOrderCountDataModel() {
        return orderCountDataModel;
    }

    public void setLotDataModel(Lot lotDataModel) {
        this.lotDataModel.setValue(lotDataModel);
    }

    public void setFlagDataModel(Flag flagDataModel) {
        this.flagDataModel.setValue(flagDataModel);
    }

    public void setOrderDataModel(Order orderDataModel) {
        this.orderDataModel.setValue(orderDataModel);
    }

    /**
     * The int is boxed to Integer before it is stored.
     */
    public void setOrderCountDataModel(int orderCountDataModel) {
        this.orderCountDataModel.setValue(orderCountDataModel);
    }
}
