/*
 * Holds one label row showing the label id text. It scans every label in the GlobalVariables
 * singleton and makes the warning icon visible when any stored label has the same id.
 */
package com.obnorio.pdapharmagest.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.classes.Etiquette;
import com.obnorio.pdapharmagest.utils.GlobalVariables;

class EtiquettesListHolder  extends RecyclerView.ViewHolder
    {
        /**
         * Public so an adapter can attach the removal click handling to it.
         */
        public ViewGroup    mSupprimmerEtiquetteButton;
        public TextView     mEtiquetteTextView;
        public ImageView    mWarningButton;

        public EtiquettesListHolder( View itemView )
        {
            super( itemView );
            mEtiquetteTextView = itemView.findViewById( R.id.etiquette_item_text_view );
            mSupprimmerEtiquetteButton = itemView.findViewById( R.id.etiquette_remove_item_button );
            mWarningButton = itemView.findViewById( R.id.etiquette_warning_item_imageview );
        }

        public void bindEtiquette( String s )
        {
        	mEtiquetteTextView.setText( s );
            // The comparison is an exact, case-sensitive equals on the id; a duplicate match just
            // sets the same visibility again.
            for( final Etiquette etiquetteCourante : GlobalVariables.getInstance().getArray())
            if ( etiquetteCourante.getIdEtiquette().equals( s ) )
            	mWarningButton.setVisibility( View.VISIBLE );
        }
    }
