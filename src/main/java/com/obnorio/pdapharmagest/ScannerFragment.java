/*
 * Scans barcodes with the camera through a ZXingScannerView and reports each decoded text to the
 * host activity, which must implement OnActivityInteractionListener. The camera starts in onResume
 * and stops in onPause. After each result the preview pauses for two seconds before this fragment
 * handles results again.
 */
package com.obnorio.pdapharmagest;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerFragment extends Fragment implements ZXingScannerView.ResultHandler
{

    private ZXingScannerView mScannerView;
    private OnActivityInteractionListener mListener;

    public static ScannerFragment newInstance()
    {
        return new ScannerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mScannerView = new ZXingScannerView(getActivity());

        return mScannerView;
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // Fails at attach time, so handleResult can call mListener without a null check.
        if (context instanceof OnActivityInteractionListener)
        {
            mListener = (OnActivityInteractionListener) context;
        }
        else
        {
            throw new RuntimeException(context + " must implement ScannerFragment.OnActivityInteractionListener");
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult)
    {

        mListener.finishedScanningBarcode(rawResult.getText());

        // Stopping the preview and resuming it 2000 ms later, with this fragment as handler,
        // spaces reported codes at least two seconds apart.
        mScannerView.stopCameraPreview();

        final int SPLASH_TIME_OUT = 2000;
        new Handler(Looper.getMainLooper()).postDelayed(() -> mScannerView.resumeCameraPreview(ScannerFragment.this), SPLASH_TIME_OUT);
    }

    public interface OnActivityInteractionListener
    {
        void finishedScanningBarcode(String aBarcode);
    }
}
