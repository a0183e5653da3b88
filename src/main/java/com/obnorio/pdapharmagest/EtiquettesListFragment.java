/*
 * Shows a scrolling list of label codes passed in as arguments and lets the host append new ones.
 * onCreate reads the list, and onCreateView builds the recycler view and its adapter. The adapter
 * reports an empty list through this fragment to the host activity, which must implement
 * OnListFragmentInteractionListener. insertEtiquette and getEtiquettes each build a fresh adapter
 * over mEtiquettes rather than reuse the one on screen.
 */
package com.obnorio.pdapharmagest;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.adapter.EtiquettesListAdapter;

import java.util.ArrayList;

public class EtiquettesListFragment extends Fragment implements EtiquettesListAdapter.EtiquettesListAdapterCallbacks{

    private static final String ARG_ETIQUETTES = "etiquettes";

    private ArrayList<String> mEtiquettes;
    private RecyclerView mEtiquettesListRecyclerView;

    private OnListFragmentInteractionListener mListener;

    public static EtiquettesListFragment newInstance() {
        return new EtiquettesListFragment();
    }

    public static EtiquettesListFragment newInstance(ArrayList<String> etiquettes) {
        EtiquettesListFragment etiquettesListFragment = new EtiquettesListFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_ETIQUETTES, etiquettes);
        etiquettesListFragment.setArguments(args);

        return etiquettesListFragment;
    }

    public EtiquettesListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as with the no-argument newInstance, the list starts empty.
        if (getArguments() != null) {
            mEtiquettes = getArguments().getStringArrayList(ARG_ETIQUETTES);
        }
        else{
            mEtiquettes = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_etiquettes_list, container, false);

        // The recycler view must exist, with its layout manager, before setupData attaches the
        // adapter.
        setupUI(view);
        setupData();

        return view;
    }

    void setupUI(View view){

        mEtiquettesListRecyclerView = view.findViewById(R.id.etiquettes_list_recycler_view);
        mEtiquettesListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    void setupData(){
        mEtiquettesListRecyclerView.setAdapter(new EtiquettesListAdapter((AppCompatActivity) getActivity(), mEtiquettes, this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity without the listener fails at once with a RuntimeException
        // naming that context.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void notifyEtiquettesListEmpty() {
        // Passes the adapter's empty-list signal on to the host activity.
        mListener.notifyEtiquettesListEmpty();
    }


    /**
     * Needs the fragment's view, so it works only after onCreateView. It rebinds the recycler view
     * to a new adapter, appends the code through that adapter's list and redraws. It then scrolls
     * to the last position, for example index 3 when getEtiquettes reports 4 items.
     */
    public void insertEtiquette(String codeEtiquette) {

        EtiquettesListAdapter listEtiquettesAdapter = new EtiquettesListAdapter((AppCompatActivity) getActivity(), mEtiquettes, this);

        mEtiquettesListRecyclerView  = getView().findViewById(R.id.etiquettes_list_recycler_view);
        mEtiquettesListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity())); mEtiquettesListRecyclerView.setAdapter(listEtiquettesAdapter);

        listEtiquettesAdapter.getEtiquettes().add(codeEtiquette);
        listEtiquettesAdapter.notifyDataSetChanged();
        mEtiquettesListRecyclerView.scrollToPosition(this.getEtiquettes().size() - 1);
    }

    public ArrayList<String> getEtiquettes(){

        // Reads the list through a temporary adapter and casts it to ArrayList; the cast throws
        // ClassCastException if the adapter returns another List type.
        ArrayList<String> etiquettes = (ArrayList<String>) new EtiquettesListAdapter((AppCompatActivity) getActivity(), mEtiquettes, this).getEtiquettes();
        return etiquettes;
    }

    public interface OnListFragmentInteractionListener {
        void notifyEtiquettesListEmpty();
    }

}
