/*
 * Shows order entries as rows with a removal cross, and deletes an entry when its cross is tapped.
 * onCreateViewHolder tags each cross with its holder and registers the adapter itself as the
 * listener. onClick then recovers the row's current position and removes that entry from the held
 * list. That list is the same object passed to the constructor or setItems.
 */
package com.obnorio.pdapharmagest.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.classes.CommandesListItem;

import java.util.List;

public class CommandeCodeAdapter // specializing the generic RecyclerView.Adapter class
        extends RecyclerView.Adapter<CommandeCodeHolder> implements View.OnClickListener
{
    private List<CommandesListItem> mItems;
    private static final String     TAG = "CommandeCodeAdapter";


    public List<CommandesListItem> getItems()
    {
        return mItems;
    }

    public void setItems( List<CommandesListItem> items )
    {
        mItems = items;
    }

    private AppCompatActivity mHostingActivity;

	public AppCompatActivity getHostingActivity()
	{
		return mHostingActivity;
	}

	/**
     * The constructor receives the list of items it must manage and the activity
     * in which it is being held, used to inflate the item layouts.
     */
    public CommandeCodeAdapter( AppCompatActivity hostingActivity, List<CommandesListItem> items )
    {
        mItems = items;
        mHostingActivity = hostingActivity;
    }

    @NonNull
    @Override
    public CommandeCodeHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType )
    {
		View view = LayoutInflater.from( mHostingActivity ).inflate( R.layout.list_item_commande_code, parent, false );

		CommandeCodeHolder holder = new CommandeCodeHolder( view );
		// The tag lets the single shared listener find which holder was tapped.
		holder.mCircledCrossLayout.setTag( holder );
		holder.mCircledCrossLayout.setOnClickListener( this );

		return holder;
	}


    @Override
    public int getItemCount()
    {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder( @NonNull CommandeCodeHolder holder, int position )
    {
        CommandesListItem item = mItems.get( position );
        holder.bindCommandesItem( item );
    }

    public void onClick( View v )
    {
        final CommandeCodeHolder vh = (CommandeCodeHolder) v.getTag();
        final int i = vh.getAdapterPosition();
        // NO_POSITION is reported while a removal or refresh for this row is still pending, such
        // as on a quick second tap on a cross already removed. Passing it on as remove(-1) would
        // throw.
        if ( i == RecyclerView.NO_POSITION )
        {
            return;
        }
        mItems.remove( i );

        // ask the adapter to update the rv
        notifyItemRemoved( i );
    }
}
