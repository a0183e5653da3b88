/*
 * Lists orders as selectable rows showing the order number, the supplier and a reformatted date.
 * Each holder keeps a reference to its bound item. Clicking the row or its checkbox flips that
 * item's selected flag in the shared list and resyncs the checkbox. When the context is a
 * CommandesActivity, the click also calls its TestClick. Selection lives in the list items rather
 * than the views, so it survives row recycling.
 */
package com.obnorio.pdapharmagest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.CommandesActivity;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.classes.CommandesListItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommandesAdapter extends RecyclerView.Adapter<CommandesAdapter.CommandesViewHolder>
{
	private List<CommandesListItem>     mCommandesItems;
	private Context              mContext;

	public List<CommandesListItem> getCommandesItems()
	{
		return mCommandesItems;
	}

	public void setCommandesItems( List<CommandesListItem> commandesItems )
	{
		mCommandesItems = commandesItems;
	}

	public CommandesAdapter( Context context, List<CommandesListItem> commandesItems )
	{
		mContext = context;
		mCommandesItems = commandesItems;
	}

	@NonNull
	@Override
    public CommandesViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType )
    {
		 View rowView = LayoutInflater.from( mContext ).inflate( R.layout.list_item_commandes, parent, false );
        return new CommandesViewHolder( rowView );
    }

    @Override
    public void onBindViewHolder( @NonNull CommandesViewHolder holder, int position )
    {
        CommandesListItem commandesItem = mCommandesItems.get( position );
        holder.bindReceptionCommandesListItem( mContext, commandesItem );
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty, giving zero rows instead of a failure.
        return mCommandesItems == null ? 0 : mCommandesItems.size();
    }

    static class CommandesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private CommandesListItem   mItem;
        /**
         * Set on each bind; onClick uses it to reach the hosting activity.
         */
        private Context             mContext;
        private TextView            mCodeTextView;
        private TextView            mFournisseurTextView;
        private TextView            mHeureDateTextView;
        private CheckBox            mCommandesCheckBox;

        public CommandesViewHolder( View itemView )
        {
            super( itemView );
            mCodeTextView = itemView.findViewById( R.id.list_item_commandes_code_text_view );
            mFournisseurTextView = itemView.findViewById( R.id.list_item_commandes_fournisseur_text_view );
            mHeureDateTextView = itemView.findViewById( R.id.list_item_commandes_heure_date_text_view );
            mCommandesCheckBox = itemView.findViewById( R.id.list_item_commandes_checkbox );

           // The row and its checkbox share one listener, so tapping either flips the same item.
           itemView.setOnClickListener( this );
           mCommandesCheckBox.setOnClickListener( this );
        }

        public void bindReceptionCommandesListItem( Context context, CommandesListItem item )
        {
            mContext = context;
            mCodeTextView.setText( item.getNumCommande() );
            mFournisseurTextView.setText( item.getNomFournisseur() );
            // Order dates are parsed from year/month/day hour:minute:second text. They are shown
            // again as day/month/two-digit year, the localized lbl_at string, then hour:minute.
            SimpleDateFormat webServiceDateFormat = new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss" );


            SimpleDateFormat commandesDateFormat = new SimpleDateFormat( "dd/MM/yy " + context.getString( R.string.lbl_at ) + " HH:mm" );
			try
			{
				// A missing or unparseable date clears the text, so a recycled row never keeps an
				// earlier row's date.
				if( item.getDateCommande() != null )
				{
					Date d = webServiceDateFormat.parse(item.getDateCommande());
					mHeureDateTextView.setText(commandesDateFormat.format(d));
				}
				else
				{
					mHeureDateTextView.setText( "" );
				}
			}
			catch( ParseException e )
			{
				e.printStackTrace();
				mHeureDateTextView.setText( "" );
			}
			mCommandesCheckBox.setChecked( item.isSelected() );
            mItem = item;
            toggleSelectedState();
        }

        /**
         * Only copies the item's current selected flag onto the checkbox; the actual flip happens
         * in onClick.
         */
        public void toggleSelectedState()
        {
            mCommandesCheckBox.setChecked( mItem.isSelected() );
        }

        @Override
        public void onClick( View view )
        {
            // The model flag is flipped first and the checkbox then mirrors it. The item stays the
            // source of truth even though the checkbox already changed itself on the tap.
            mItem.setSelected( !mItem.isSelected() );
            toggleSelectedState();
            if(mContext instanceof CommandesActivity){
                ((CommandesActivity) mContext).TestClick();
            }
        }
    }
}
