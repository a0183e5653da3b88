/*
 * Abstract base for the packing-internet screens. Each subclass supplies setupFrag and
 * setupCartouche and shares getInfoAtm, which turns order lines into the rows shown by
 * InfoBottomSheet.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.fragments;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.obnorio.pdapharmagest.AViewModelFragment;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.lotdetail.Line;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.other.Info;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.viewmodels.DataViewModel;

import java.util.ArrayList;
import java.util.List;

public abstract class APackingInternetBaseFragment<T extends ViewDataBinding, K extends ViewModel> extends AViewModelFragment<T, K> {
    
    /**
     * Only DataViewModel's class can be passed, and it is cast to Class<K>. Subclasses therefore
     * use DataViewModel as K, as FifthScreenFragment and FirstScreenFragment do.
     */
    protected APackingInternetBaseFragment(Class<DataViewModel> dataViewModelClass) {
        super((Class<K>) dataViewModelClass);
    }
    
    protected abstract void setupFrag();
    
    protected abstract void setupCartouche();
    
    /**
     * Get info to display in bottom sheet.
     *
     * @param lines Line to show
     * @return List of info
     */
    protected List<Info> getInfoAtm(List<Line> lines) {
        List<Info> infoList = new ArrayList<>();
        for (Line line : lines) {
            infoList.add(new Info(line.getDesignation(), line.getCode(), line.getScanned(), line.getQtepac(), line.getQtefin()));
        }
        return infoList;
    }
}
