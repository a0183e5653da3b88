/*
 * Keeps one process-wide scanner receiver, picked by device model, for callers to register
 * against. getInstance builds it on first use, and refreshInstance rebuilds it from the saved
 * server index and the current model. Receivers follow ScannerReceiver and report decoded text
 * through ScannerDataListener.
 */
package com.obnorio.pdapharmagest.scanner;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.obnorio.pdapharmagest.BuildConfig;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import org.apache.commons.lang3.ArrayUtils;

public class ScannerManager {

    private final ScannerReceiver broadcastReceiver;

    private static ScannerManager scannerManager = null;

    public ScannerReceiver getBroadcastReceiver() {
        return broadcastReceiver;
    }

    public static ScannerManager getInstance(Context ctx) {
        if (scannerManager == null) {
            refreshInstance(ctx);
        }
        return scannerManager;
    }

    public static void refreshInstance(Context context) {
        // Replaces the instance outright and does not touch the old receiver's registration.
        scannerManager = new ScannerManager(context);
    }

    private ScannerManager(Context context) {
        // The app preferences hold the server index, which is 0 when none was saved. It is passed
        // unchanged to whichever receiver is built.
        int serverSelected = context.getSharedPreferences("obnorio_prefs", 0).getInt("serveur_selected",0);
        String deviceModel = Build.MODEL;
        // The model lists are tried in the order written, so a model in several lists gets the
        // first match. Any other model gets DefaultScannerReceiver and a warning log.
        if(ArrayUtils.contains(BuildConfig.CONFIG_PDA_ZEBRA, deviceModel)) {
            this.broadcastReceiver = new ZebraScannerReceiver(context, serverSelected);
        } else if (ArrayUtils.contains(BuildConfig.CONFIG_PDA_HONEYWELL, deviceModel)) {
            this.broadcastReceiver = new HoneywellScannerReceiver(context, serverSelected);
        } else if(ArrayUtils.contains(BuildConfig.CONFIG_PDA_DATALOGIC, deviceModel)) {
            this.broadcastReceiver = new DatalogicScannerReceiver(context, serverSelected);
        } else {
            this.broadcastReceiver = new DefaultScannerReceiver(context, serverSelected);
            Log.w(getClass().getSimpleName(),"Utilisez le programme du génial Bertrand pour simuler un scan ;)");
        }
    }

    public interface ScannerReceiver {
        void register(ScannerDataListener scannerDataListener);
        void unregister();
        void sendData(String data, boolean isDatamatrix);
    }

    public interface ScannerDataListener {
        void onScannerData(String data, String codeId, DatamatrixContainer container);

        void onUnexpectedData(String data);
    }

}
