/*
 * Holds the order receipt screen's shared state in observable, lifecycle-aware holders: the order
 * list, the transmission, the supplier, splitter and ascending flags, and the sort choice. Each
 * getter returns the holder itself so callers can observe it, and each setter replaces its value
 * with setValue, which notifies observers. The holders have no value until a setter runs.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obnorio.pdapharmagest.tiles.orderreceipt.object.database.Transmission;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.pojo.OrderReceiptSort;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.work.OrderReceiptList;

import org.apache.commons.collections4.CollectionUtils;

public class DataViewModel extends ViewModel {
    /**
     * All holders are final and created here, so the getters never return null, though getValue
     * can until the first set.
     */
    private final MutableLiveData<OrderReceiptList> orderDataModel = new MutableLiveData<>();
    private final MutableLiveData<Transmission> transmissionDataModel = new MutableLiveData<>();
    private final MutableLiveData<Boolean> supplierDataModel = new MutableLiveData<>();
    private final MutableLiveData<Boolean> splitterDataModel = new MutableLiveData<>();
    private final MutableLiveData<Boolean> ascendingDataModel = new MutableLiveData<>();

    private final MutableLiveData<OrderReceiptSort> sortDataModel = new MutableLiveData<>();

    public MutableLiveData<OrderReceiptList> getOrderDataModel() {
        return orderDataModel;
    }

    public MutableLiveData<Transmission> getTransmissionDataModel() {
        return transmissionDataModel;
    }

    public MutableLiveData<Boolean> getSupplierDataModel() {
        return supplierDataModel;
    }

    public MutableLiveData<Boolean> getSplitterDataModel() {
        return splitterDataModel;
    }

    public MutableLiveData<OrderReceiptSort> getSortDataModel() {
        return sortDataModel;
    }

    public MutableLiveData<Boolean> getAscendingDataModel() {
        return ascendingDataModel;
    }

    /**
     * LiveData.setValue must run on the main thread, and the same holds for every setter below;
     * background code has to call postValue on the holder instead.
     */
    public void setSortDataModel(final @NonNull OrderReceiptSort sortDataModel) {
        this.sortDataModel.setValue(sortDataModel);
    }

    public void setAscendingDataModel(final boolean ascendingDataModel) {
        this.ascendingDataModel.setValue(ascendingDataModel);
    }

    public void setSupplierDataModel(boolean supplierDataModel) {
        this.supplierDataModel.setValue(supplierDataModel);
    }

    public void setSplitterDataModel(boolean splitterDataModel) {
        this.splitterDataModel.setValue(splitterDataModel);
    }

    public void setTransmissionDataModel(Transmission transmissionDataModel) {
        this.transmissionDataModel.setValue(transmissionDataModel);
    }

    public void setOrderDataModel(OrderReceiptList orderDataModel) {
        this.orderDataModel.setValue(orderDataModel);
    }

    /**
     * True only when a list has been set and its receipts are non-empty;
     * CollectionUtils.isNotEmpty treats a null collection as empty, so a list whose receipts are
     * null also gives false.
     */
    public boolean hasOrders() {
        return getOrderDataModel() != null
                && getOrderDataModel().getValue() != null
                && CollectionUtils.isNotEmpty(getOrderDataModel().getValue().getOrderReceipts());
    }
}
