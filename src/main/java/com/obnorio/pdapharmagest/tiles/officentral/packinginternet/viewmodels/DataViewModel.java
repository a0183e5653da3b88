/*
 * Holds the current lot, flag, order and order count as LiveData, so screens sharing this
 * ViewModel observe the same values. Each setter pushes its value through setValue, so observers
 * are notified at once and the setters must be called from the main thread. The getters return the
 * mutable holders themselves, so callers can observe them or set values directly.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.lotdetail.Flag;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.lotdetail.Order;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.operator.Lot;

public class DataViewModel extends ViewModel {

    private MutableLiveData<Lot> lotDataModel;
    private final MutableLiveData<Flag> flagDataModel;
    private final MutableLiveData<Order> orderDataModel;
    private final MutableLiveData<Integer> orderCountDataModel;

    public DataViewModel() {
        this.lotDataModel = new MutableLiveData<>();
        this.flagDataModel = new MutableLiveData<>();
        this.orderDataModel = new MutableLiveData<>();
        this.orderCountDataModel = new MutableLiveData<>();
    }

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
        return this.orderCountDataModel;
    }

    public void setLotDataModel(final Lot pLot) {
        this.lotDataModel.setValue(pLot);
    }

    public void setFlagDataModel(final Flag pFlag) {
        this.flagDataModel.setValue(pFlag);
    }

    public void setOrderDataModel(final Order pOrder) {
        this.orderDataModel.setValue(pOrder);
    }

    /**
     * The primitive count is boxed to an Integer; an observer that reads the holder before any
     * call gets null rather than zero.
     */
    public void setOrderCountDataModel(final int pCount) {
        this.orderCountDataModel.setValue(pCount);
    }
}
