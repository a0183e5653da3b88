/*
 * Base for activities that receive scans. On each resume the scanner is initialised with the
 * activity passed in both arguments and then started, and on each pause it is stopped.
 */
package com.obnorio.pdapharmagest.scanner;

import android.util.Log;

import com.obnorio.pdapharmagest.AOffipdaBaseActivity;

public abstract class AOffipdaScannerActivity extends AOffipdaBaseActivity implements AsyncDataScannerUpdate.ScannerDataListener {


    @Override
    protected void onResume() {
        super.onResume();
        try{
            ZebraScannerManager.initialize(this,this);
            ZebraScannerManager.start();
        }catch (RuntimeException ex){
            Log.w(AOffipdaScannerActivity.class.getName(), "Scanner inutilisable");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try{
            ZebraScannerManager.stop();
        }catch (RuntimeException ex){
        }

    }
}
