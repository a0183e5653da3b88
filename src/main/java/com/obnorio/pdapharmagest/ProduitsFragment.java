package com.obnorio.pdapharmagest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Placeholder of the product area in the XL pairing screen, shown while no product has been
 * scanned.
 */
public class ProduitsFragment extends Fragment {

    public ProduitsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_produits, container, false);
    }

    /**
     * Implemented by the XL pairing screen. No callback is needed yet.
     */
    public interface OnFragmentInteractionListener {
    }
}
