/*
 * Feeds a RecyclerView with one row per CodeDatamatrix in the given list. Each row is inflated
 * from data_matrix_informations_item and filled by ViewHolderDataMatrixInformations.bind. The list
 * is kept by reference, so its current size sets the row count.
 */
package com.obnorio.pdapharmagest.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.utils.datamatrix.CodeDatamatrix;

import java.util.List;

public class DataMatrixInformationsAdapter extends RecyclerView.Adapter<ViewHolderDataMatrixInformations>
{

	private final Context mContext;
	private final List<CodeDatamatrix> mDataMatrixInformations;

	public DataMatrixInformationsAdapter(Context context, List<CodeDatamatrix> codeDatamatrices)
	{
		mContext = context;
		mDataMatrixInformations = codeDatamatrices;
	}

	public ViewHolderDataMatrixInformations onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// Inflated against the parent but not attached (false), because RecyclerView adds the row
		// view itself.
		View v = LayoutInflater.from(parent.getContext())
								.inflate(R.layout.data_matrix_informations_item, parent, false);

		return new ViewHolderDataMatrixInformations(mContext, v);
	}

	@Override
	public void onBindViewHolder(ViewHolderDataMatrixInformations holder, int position)
	{
		final CodeDatamatrix dmi = mDataMatrixInformations.get(position);

		// A null entry still counts as a row in getItemCount, but bind is skipped for it.
		if (dmi != null) holder.bind(dmi);
	}

	@Override
	public int getItemCount()
	{
		return mDataMatrixInformations.size();
	}

}
