/*
 * Binds one depot row of a picking line, whose field holds the quantity given from that depot, or
 * the substitution quantity on a substitution row. The constructor wires a text watcher and the
 * caddie, minus and plus buttons only for an untreated line; each edit writes the number back into
 * the ZoneGeo kept as the view tag, or into the line's substitution, and the buttons ask the
 * shared adapter to rebind every row. bind sets the tag before the text, so the watcher writes
 * into the zone this row now shows.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.pickinginternet.adapter.DepotsAdapter;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.detailWaves.ObjectMatchHolder;

public class PickingInternetDepotsViewHolder extends RecyclerView.ViewHolder {

    private final TextView mDepot;
    private final EditText mGive;
    private final ImageButton mCaddie;
    private final ImageButton mMinus;
    private final ImageButton mPlus;
    private final boolean mTraited;

    public  PickingInternetDepotsViewHolder(final View itemView, final ObjectMatchHolder omh, boolean traited,
                                          final boolean isSubs, final int reliquats,
                                            final DepotsAdapter adapter) {
        super(itemView);
        mDepot = itemView.findViewById(R.id.depot_name);
        mGive = itemView.findViewById(R.id.to_give);
        mCaddie = itemView.findViewById(R.id.caddi);
        mMinus = itemView.findViewById(R.id.minus);
        mPlus = itemView.findViewById(R.id.plus);
        mTraited = traited;
        // A treated line gets a greyed, disabled field and no listeners, so its buttons do
        // nothing.
        if (traited) {
            mGive.setEnabled(false);
            mGive.setBackgroundColor(Color.GRAY);
        } else {
            mGive.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ObjectMatchHolder.ZoneGeo convert = (ObjectMatchHolder.ZoneGeo) itemView.getTag();
                    if (convert != null && s != null && s.length() != 0) {
                        // On a substitution row the first non-empty change, the value bind loads,
                        // is ignored; only later edits reach the substitution quantity.
                        if (isSubs && firstTimeSub != 0)
                            omh.getSubstitution().setQuantity(Integer.parseInt(s.toString()));
                        if (!isSubs)
                            convert.setQteGive(Integer.parseInt(s.toString()));
                        firstTimeSub = 1;
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Ordinary depots only: a value above the request turns red, then is reset to
                    // 0 with a message and the keyboard closed. Example: request 5, typed 7 goes
                    // red then 0; typed 5 stays black.
                    if (!mGive.getText().toString().equals("") && !isSubs) {
                        if (Integer.parseInt(mGive.getText().toString()) > omh.getRequest()) {
                            mGive.setTextColor(itemView.getResources().getColor(R.color.colorLightRed));
                        } else {
                            mGive.setTextColor(itemView.getResources().getColor(R.color.full_black));
                        }
                        if (Integer.parseInt(mGive.getText().toString()) > omh.getRequest()) {
                            // Posted rather than called directly, so the rebind runs after this
                            // watcher callback returns, not during the edit.
                            itemView.post(adapter::notifyDataSetChanged);
                            // This setText fires the watcher again, writing 0 into the zone; 0 is
                            // not above the request, so the reset does not loop.
                            mGive.setText("0");
                            Toast.makeText(itemView.getContext(), itemView.getContext().getString(R.string.pickings_internet_impossible_to_sub), Toast.LENGTH_SHORT).show();
                            InputMethodManager imm = (InputMethodManager)
                                    itemView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(mGive.getWindowToken(), 0);
                        }
                    }
                }
            });
            mCaddie.setOnClickListener(v -> {
                if (isSubs) {
                    // For a substitution the caddie fills in the reliquats value given to the
                    // constructor.
                    mGive.setText(String.valueOf(reliquats));
                } else {
                    if (mGive.getText().toString().equals("")) {
                        mGive.setText("0");
                    }
                    // Tops this depot up to cover what the others leave: sum every zone except
                    // this position, then set the field to request minus that sum. Example:
                    // request 10, others give 3 and 2, field shows 1; 1 + 5 differs from 10, so
                    // the field becomes 5.
                    int somme = 0;
                    for (int i = 0; i < omh.getZoneGeoList().size(); ++i) {
                        if (i != getPosition()) {
                            somme += omh.getZoneGeoList().get(i).getQteGive();
                        }
                    }
                    if (Integer.parseInt(mGive.getText().toString()) + somme != omh.getRequest()) {
                        mGive.setText(String.valueOf(omh.getRequest() - somme));
                    }
                }
                // Rebinding all rows refreshes each caddie's visibility, which depends on the
                // total given across zones.
                adapter.notifyDataSetChanged();
            });
            itemView.findViewById(R.id.minus).setOnClickListener(v -> {
                if (mGive.getText().toString().equals("")) {
                    mGive.setText("0");
                }
                if (Integer.parseInt(mGive.getText().toString()) > 0) {
                    mGive.setText(String.valueOf(Integer.parseInt(mGive.getText().toString()) - 1));
                    adapter.notifyDataSetChanged();
                }
            });
            itemView.findViewById(R.id.plus).setOnClickListener(v -> {
                if (mGive.getText().toString().equals("")) {
                    mGive.setText("0");
                }
                if (isSubs) {
                    mGive.setText(String.valueOf(Integer.parseInt(mGive.getText().toString()) + 1));
                } else {
                    // The total includes this row's stored quantity, which the watcher keeps equal
                    // to the field; plus adds one only while the total is below the request.
                    // Example: request 4, zones give 2 and 2, nothing is added. Substitutions have
                    // no cap.
                    int somme = 0;
                    for (ObjectMatchHolder.ZoneGeo zoneGeo : omh.getZoneGeoList()) {
                        somme += zoneGeo.getQteGive();
                    }
                    if (somme < omh.getRequest()) {
                        mGive.setText(String.valueOf(Integer.parseInt(mGive.getText().toString()) + 1));
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 0 until this holder's first non-empty text change, then 1 for good; read only on
     * substitution rows.
     */
    private int firstTimeSub = 0;

    public void bind(final ObjectMatchHolder.ZoneGeo zoneGeo, final ObjectMatchHolder omh, boolean isSubs) {
        itemView.setTag(zoneGeo);
        mDepot.setText(zoneGeo.getDepot());
        if (!isSubs) {
            mGive.setText(String.valueOf(zoneGeo.getQteGive()));
        } else {
            mGive.setText(String.valueOf(omh.getSubstitution().getQuantity()));
        }
        // The caddie shows only while the total given across all zones is below the request, as
        // otherwise nothing is left to fill.
        int qte = 0;
        for (ObjectMatchHolder.ZoneGeo zGeo : omh.getZoneGeoList()) {
            qte += zGeo.getQteGive();
        }
        if (qte == omh.getRequest()) {
            mCaddie.setVisibility(View.INVISIBLE);
        } else if (qte > omh.getRequest()) {
            mCaddie.setVisibility(View.INVISIBLE);
        } else {
            mCaddie.setVisibility(View.VISIBLE);
        }
        if (Integer.parseInt(mGive.getText().toString()) < 0) {
            mGive.setText("0");
            Toast.makeText(itemView.getContext(), itemView.getContext().getString(R.string.pickings_internet_impossible_to_sub), Toast.LENGTH_SHORT).show();
        }
        mMinus.setEnabled(!mTraited);
        mPlus.setEnabled(!mTraited);
        mGive.setEnabled(!mTraited);
    }

}
