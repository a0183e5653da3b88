/*
 * Shows a list of Info items in a bottom sheet opened fully expanded, with a close button and a
 * divider between rows. The items come from the constructor and are handed to an InfoAdapter once
 * the view exists.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.packingInternet.adapter.InfoAdapter;
import com.obnorio.pdapharmagest.tiles.packingInternet.object.other.Info;

import java.util.List;

public class InfoBottomSheet extends BottomSheetDialogFragment {

    /**
     * Used only to build the layout manager; the adapter gets the fragment itself and the divider
     * takes the context of the RecyclerView.
     */
    private final Context context;
    private final List<Info> infoList;

    public InfoBottomSheet(Context context, List<Info> infoList) {
        this.context = context;
        this.infoList = infoList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_packings_internet_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent is the sheet container of the dialog; its layout params are cast to
        // CoordinatorLayout params, so it must sit in a CoordinatorLayout.
        View parent = (View) view.getParent();

        // On affiche le modal en full screen
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        CoordinatorLayout.Behavior<?> behavior = params.getBehavior();
        // Without a behavior the sheet keeps its default state.
        if (behavior != null) {
            BottomSheetBehavior<?> bottomSheetBehavior = (BottomSheetBehavior<?>) behavior;
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Skipping the collapsed state makes a downward drag hide the sheet instead of
            // stopping at a peek height.
            bottomSheetBehavior.setSkipCollapsed(true);
        }

        ImageButton close = view.findViewById(R.id.close);
        close.setOnClickListener(v -> dismiss());

        RecyclerView recyclerViewProductsPackingInternet = view.findViewById(R.id.recyclerView_info);

        // The fragment itself is passed so InfoAdapter inflates rows with this sheet's activity.
        recyclerViewProductsPackingInternet.setAdapter(new InfoAdapter(this, infoList));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerViewProductsPackingInternet.setLayoutManager(linearLayoutManager);

        // The divider follows the orientation of the LinearLayoutManager built just above,
        // vertical by default.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerViewProductsPackingInternet.getContext(),
                linearLayoutManager.getOrientation());

        recyclerViewProductsPackingInternet.addItemDecoration(dividerItemDecoration);
    }

}
