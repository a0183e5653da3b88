package com.obnorio.pdapharmagest;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Entry screen shown before a product is scanned: a barcode picture and a hint. Tapping the
 * barcode is forwarded to the host activity, which usually opens the camera ScannerFragment.
 * The host activity must implement OnFragmentInteractionListener.
 */
public class BarcodeFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    public BarcodeFragment() {
        // Required empty public constructor
    }

    public static BarcodeFragment newInstance() {
        return new BarcodeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_barcode, container, false);
        setupUI(view);
        return view;
    }

    private void setupUI(View view) {
        View barcode = view.findViewById(R.id.barcode_include);
        // mListener is null once detached, so a late click does nothing.
        barcode.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBarcodeClick(v);
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Failing at attach time surfaces a missing listener before the first click.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement BarcodeFragment.OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onBarcodeClick(View view);
    }
}
