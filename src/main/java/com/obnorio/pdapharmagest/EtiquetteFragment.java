package com.obnorio.pdapharmagest;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Placeholder of the label area in the product-first pairing screen, shown while no label has
 * been scanned. Tapping the label picture is forwarded to the host activity, which opens the
 * camera scanner in its place. The host activity must implement OnFragmentInteractionListener.
 */
public class EtiquetteFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    public EtiquetteFragment() {
        // Required empty public constructor
    }

    public static EtiquetteFragment newInstance() {
        return new EtiquetteFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_etiquettes_new, container, false);
        setupUI(view);
        return view;
    }

    private void setupUI(View view) {
        View etiquette = view.findViewById(R.id.layout_etiquettes);
        etiquette.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onEtiquetteClick(v);
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement EtiquetteFragment.OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onEtiquetteClick(View view);
    }
}
