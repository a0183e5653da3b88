/*
 * Holds one row's views for a list of central entries. It finds the code text and the cross-shaped
 * removal layout once, then writes each bound item's code into the text.
 */
package com.obnorio.pdapharmagest.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.classes.CentralListItem;

class CentralCodeHolder extends RecyclerView.ViewHolder
{
    private TextView    mCommandeCodeTextView;
    /**
     * Public so an owning adapter can tag it and attach a click listener.
     */
    public ViewGroup    mCircledCrossLayout;

    public CentralCodeHolder( View itemView )
    {
        super( itemView );
        mCommandeCodeTextView = itemView.findViewById( R.id.commande_code_text_view );
        mCircledCrossLayout = itemView.findViewById( R.id.circled_cross_frame_layout );

    }

    public void bindCommandesItem( CentralListItem item )
    {
        mCommandeCodeTextView.setText( item.getCode() );
    }

}
