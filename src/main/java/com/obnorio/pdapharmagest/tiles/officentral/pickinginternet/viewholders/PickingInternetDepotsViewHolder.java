/*
 * Shows one depot row of an order line and lets the user set how many units that depot gives. The
 * constructor wires the SpinEdit and the caddie button so that edits go straight into the shared
 * ObjectMatchHolder, either into its substitution quantity or into the ZoneGeo held in the item
 * view's tag. bind refreshes the row from that same data and must run after construction. In main
 * mode, the quantity can't be edited.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.viewholders;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails.ObjectMatchHolder;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails.ObjectMatchHolder.ZoneGeo;
import com.obnorio.pdapharmagest.utils.components.SpinEdit;

public class PickingInternetDepotsViewHolder extends RecyclerView.ViewHolder {

    private final TextView mDepot;
    private final SpinEdit mGive;
    private final ImageButton mCaddie;
    private final boolean mMain;

    public PickingInternetDepotsViewHolder(View itemView, ObjectMatchHolder current, boolean main, boolean substitution, int remaining) {
        super(itemView);

        mMain = main;
        mDepot = itemView.findViewById(R.id.depot_name);
        mGive = itemView.findViewById(R.id.to_give);
        // In substitution mode the maximum is 0; otherwise it is the holder's total stock across
        // all zones.
        mGive.setMax(substitution ? 0 : current.getStockTotal());
        mGive.setSpinEditValueChangedListener(newValue -> {
            // A value above the order's request is refused. For example, with a request of 3, a
            // value of 4 resets the field to the stored quantity and shows a toast.
            if (newValue <= current.getRequest()) {
                if (substitution) {
                    current.getSubstitution().setQuantity(newValue);
                } else {
                    // The zone is read from the view's tag when the event fires, so the value goes
                    // to whichever zone the row holds at that moment. With no tag, nothing is
                    // stored.
                    ZoneGeo z = (ZoneGeo) itemView.getTag();
                    if (z != null) {
                        z.setQteGive(newValue);
                    }
                }
            } else {
                if (substitution) {
                    mGive.setValue(current.getSubstitution().getQuantity());
                } else {
                    ZoneGeo z = (ZoneGeo) itemView.getTag();
                    if (z != null) {
                        mGive.setValue(z.getQteGive());
                    }
                }
                Toast.makeText(itemView.getContext(), itemView.getContext().getString(R.string.pickings_internet_impossible_to_sub), Toast.LENGTH_SHORT).show();
            }
        });
        mCaddie = itemView.findViewById(R.id.caddie);
        mCaddie.setOnClickListener(v -> {
            if (substitution) {
                // remaining is the value captured when the holder was built, not one recomputed at
                // click time.
                mGive.setValue(remaining);
            } else {
                int tot = 0;
                // Sums what every other zone gives, skipping the entry whose index equals this
                // holder's adapter position. It relies on the list order matching the row order.
                for (int i = 0; i < current.getZoneGeoList().size(); i++) {
                    if (i != getAbsoluteAdapterPosition()) {
                        tot += current.getZoneGeoList().get(i).getQteGive();
                    }
                }
                // Fills this row with what is left. For example, a request of 10 with 6 given
                // elsewhere sets 4. If the row already completes the request, it is left as is.
                if (mGive.getValue() + tot != current.getRequest()) {
                    mGive.setValue(current.getRequest() - tot);
                }
            }
        });
        // Main rows are greyed out and disabled from the start.
        if (main) {
            mGive.setEnabled(false);
            mGive.setBackgroundColor(Color.GRAY);
        }
    }

    public void bind(ZoneGeo current, ObjectMatchHolder wave, boolean substitution) {
        mDepot.setText(current.getDepot());
        mGive.setText(String.valueOf(substitution ? wave.getSubstitution().getQuantity() : current.getQteGive()));
        int tot = 0;
        for (ZoneGeo zoneGeo : wave.getZoneGeoList()) {
            tot += zoneGeo.getQteGive();
        }
        // The caddie is hidden once the sum given across all zones reaches the request, for
        // example 5 of 5.
        mCaddie.setVisibility((tot >= wave.getRequest()) ? View.INVISIBLE : View.VISIBLE);
        // A negative value, such as an over-given substitution, is shown as 0 with a warning
        // toast.
        if (mGive.getValue() < 0) {
            mGive.setText("0");
            Toast.makeText(itemView.getContext(), itemView.getContext().getString(R.string.pickings_internet_impossible_to_sub), Toast.LENGTH_SHORT).show();
        }
        // Setting the text may change the enabled state, so it is set again here. It is always off
        // for main rows.
        mGive.setEnabled(!mMain);
    }
}
