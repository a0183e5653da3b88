/*
 * Bottom sheet that lists Info rows in a RecyclerView, with a divider between rows and a close
 * button that dismisses it. The host fragment passes the list to the constructor, setupUI binds it
 * once through InfoAdapter, and setupData does nothing.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.dialogs;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obnorio.pdapharmagest.AOffipdaBaseBottomSheet;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.BottomSheetPackingsInternetInfoBinding;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.adapters.InfoAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.other.Info;

import java.util.List;

public class InfoBottomSheet extends AOffipdaBaseBottomSheet<BottomSheetPackingsInternetInfoBinding> {
    
    /**
     * Fragment context.
     */
    private final Fragment context;
    
    /**
     * List of info to display.
     */
    private final List<Info> infoList;
    
    /**
     * Default constructor.
     *
     * @param context   Fragment context
     * @param infoList  List of info to display
     */
    public InfoBottomSheet(Fragment context, List<Info> infoList) {
        this.context = context;
        this.infoList = infoList;
    }
    
    @Override
    protected int getContentView() {
        return R.layout.bottom_sheet_packings_internet_info;
    }
    
    @Override
    protected void setupUI(View view) {
        binding.close.setOnClickListener(element -> this.dismiss());
        InfoAdapter adapter = new InfoAdapter(this, infoList);
        binding.recyclerViewInfo.setAdapter(adapter);
        // Built from the host fragment's activity, so the host must still be attached when the
        // sheet sets up its UI.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context.getActivity());
        binding.recyclerViewInfo.setLayoutManager(linearLayoutManager);
        // The divider uses the layout manager's orientation, so a line separates each pair of
        // rows.
        DividerItemDecoration decoration = new DividerItemDecoration(this.requireActivity(), linearLayoutManager.getOrientation());
        binding.recyclerViewInfo.addItemDecoration(decoration);
    }
    
    @Override
    protected void setupData() {
        //Unnecessary
    }
}
