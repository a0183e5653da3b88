/*
 * Holds one row's views for the order-code list built by CommandeCodeAdapter. It finds the code
 * text and the removal cross once, then writes each bound item's order number into the text.
 */
package com.obnorio.pdapharmagest.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.classes.CommandesListItem;

class CommandeCodeHolder extends RecyclerView.ViewHolder
{
    private TextView    mCommandeCodeTextView;
    /**
     * Public so CommandeCodeAdapter can tag it with this holder and listen for its clicks.
     */
    public ViewGroup    mCircledCrossLayout;

    public CommandeCodeHolder( View itemView )
    {
        super( itemView );
        mCommandeCodeTextView = itemView.findViewById( R.id.commande_code_text_view );
        mCircledCrossLayout = itemView.findViewById( R.id.circled_cross_frame_layout );

    }

    public void bindCommandesItem( CommandesListItem item )
    {
        mCommandeCodeTextView.setText( item.getNumCommande() );
    }

    }
