/*
 * Holds six LiveData values that several screens can observe together: the list of wave lines, a
 * chosen depot string and the depot list, one ObjectMatchHolder, and two lists of
 * ObjectMatchHolder (one named as grouped). Each setter passes its value to LiveData.setValue,
 * which must be called on the main thread and notifies active observers straight away. The getters
 * hand out the MutableLiveData objects themselves, so observers subscribe through them and callers
 * may also set values directly without going through the setters.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.ListWaves;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails.ObjectMatchHolder;

import java.util.List;

public class DataViewModel extends ViewModel {
    private final MutableLiveData<List<ListWaves.Line>> wavesDataModel = new MutableLiveData<>();

    private final MutableLiveData<String> depotDataModel = new MutableLiveData<>();

    private final MutableLiveData<List<String>> depotListDataModel = new MutableLiveData<>();

    private final MutableLiveData<ObjectMatchHolder> objectMatchHolderDataModel = new MutableLiveData<>();

    private final MutableLiveData<List<ObjectMatchHolder>> objectMatchHolderListDataModel = new MutableLiveData<>();

    private final MutableLiveData<List<ObjectMatchHolder>> objectMatchHolderListGroupedDataModel = new MutableLiveData<>();

    /**
     * Returns the holder itself rather than its value, so callers attach observers here and
     * receive every later change made through setWavesDataModel.
     */
    public MutableLiveData<List<ListWaves.Line>> getWavesDataModel() {
        return wavesDataModel;
    }

    public MutableLiveData<String> getDepotDataModel() {
        return depotDataModel;
    }

    public MutableLiveData<List<String>> getDepotListDataModel() {
        return depotListDataModel;
    }

    public MutableLiveData<ObjectMatchHolder> getObjectMatchHolderDataModel() {
        return objectMatchHolderDataModel;
    }

    public MutableLiveData<List<ObjectMatchHolder>> getObjectMatchHolderListDataModel() {
        return objectMatchHolderListDataModel;
    }

    public MutableLiveData<List<ObjectMatchHolder>> getObjectMatchHolderListGroupedDataModel() {
        return objectMatchHolderListGroupedDataModel;
    }

    /**
     * Null is accepted and is delivered to observers like any other value, so observers should
     * expect a null list.
     */
    public void setWavesDataModel(List<ListWaves.Line> lines) {
        wavesDataModel.setValue(lines);
    }

    public void setDepotDataModel(String depot) {
        depotDataModel.setValue(depot);
    }

    public void setDepotListDataModel(List<String> depots) {
        depotListDataModel.setValue(depots);
    }

    public void setObjectMatchHolderDataModel(ObjectMatchHolder object) {
        objectMatchHolderDataModel.setValue(object);
    }

    public void setObjectMatchHolderListDataModel(List<ObjectMatchHolder> objects) {
        objectMatchHolderListDataModel.setValue(objects);
    }

    public void setObjectMatchHolderListGroupedDataModel(List<ObjectMatchHolder> objects) {
        objectMatchHolderListGroupedDataModel.setValue(objects);
    }
}
