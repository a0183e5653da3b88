/*
 * Receives scans from an intent wedge and turns them into listener calls through sendData.
 * register stores the listener, broadcasts a configuration commit that sets the intent wedge flag
 * to true and the keyboard and web wedge flags to false while enabling a set of symbologies, then
 * listens for decode broadcasts. unregister broadcasts a stop-decode action before the parent
 * removes the receiver. Each scan goes to whichever listener register last stored.
 */
package com.obnorio.pdapharmagest.scanner;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;

/**
 * Classe de lecture des données du scanner pour le matériel Datalogic.
 */
public class DatalogicScannerReceiver extends AScannerReceiver {

    /**
     * Action and category a decode broadcast must carry to match the filter built in register.
     */
    public final static String OFFIPDA_DATALOGIC_SCANNER_ACTION = "com.datalogic.decodewedge.decode_action";
    public static final String OFFIPDA_DATALOGIC_SCANNER_CATEGORY = "com.datalogic.decodewedge.decode_category";

    /**
     * Extra keys of a decode broadcast carrying the decoded text and the name of its symbology.
     */
    public final static String OFFIPDA_DATALOGIC_SCANNER_BARCODE_STRING = "com.datalogic.decode.intentwedge.barcode_string";
    public static final String OFFIPDA_DATALOGIC_SCANNER_BARCODE_TYPE = "com.datalogic.decode.intentwedge.barcode_type";
    public static final String OFFIPDA_DATALOGIC_SCANNER_BARCODE_DATA = "com.datalogic.decode.intentwedge.barcode_data";
    public static final String OFFIPDA_DATALOGIC_SCANNER_BARCODE_AIM_ID = "com.datalogic.decode.intentwedge.barcode_aim_id";
    public static final String OFFIPDA_DATALOGIC_SCANNER_BARCODE_USER_ID = "com.datalogic.decode.intentwedge.barcode_user_id";

    public static final String OFFIPDA_DATALOGIC_SCANNER_START_DECODE = "com.datalogic.decode.action.START_DECODE";
    public static final String OFFIPDA_DATALOGIC_SCANNER_STOP_DECODE = "com.datalogic.decode.action.STOP_DECODE";

    /**
     * Symbology name that routes a scan to datamatrix decoding; any other type, or none, is
     * decoded as a plain product code.
     */
    public static final String SYMBOLOGY_DATAMATRIX = "Data Matrix";

    /**
     * Configuration property keys, used as the integer keys of the map in claimScanner, whose
     * values are the strings true or false.
     */
    public static final Integer WEDGE_INTENT_ENABLE = 0x030D40;
    public static final Integer WEDGE_KEYBOARD_ENABLE = 0x011170;
    public static final Integer WEDGE_WEB_ENABLE = 0x030E40;
    public static final Integer CODE128_GS1_ENABLE = 0x00040C;
    public static final Integer ISBT_128_ENABLE = 0x000D00;
    public static final Integer MAXICODE_ENABLE = 0x000B08;
    public static final Integer MSI_ENABLE = 0x000608;
    public static final Integer MICROPDF417_ENABLE = 0x000A08;
    public static final Integer CODE39_ENABLE = 0x000100;
    public static final Integer EAN8_ENABLE = 0x000518;
    public static final Integer UPCA_ENABLE = 0x000500;
    public static final Integer EAN13_ENABLE = 0x000510;
    public static final Integer EAN8_SEND_CHECK = 0x00051A;
    public static final Integer EAN13_SEND_CHECK = 0x000512;
    public static final Integer UPCA_SEND_CHECK = 0x000502;
    public static final Integer UPCA_SEND_SYS = 0x000503;
    public static final Integer UPCA_TO_EAN13 = 0x000504;

    public static final String OFFIPDA_DATALOGIC_CONFIGURATION_CHANGED_MAP = "com.datalogic.device.intent.extra.configuration.CHANGED_MAP";
    public static final String OFFIPDA_DATALOGIC_CONFIGURATION_COMMIT = "com.datalogic.device.intent.action.configuration.COMMIT";


    DatalogicScannerReceiver(Context context, int lgoId) {
        super(context, lgoId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only decode broadcasts are handled.
        if (intent.getAction().equals(OFFIPDA_DATALOGIC_SCANNER_ACTION)) {
            String code = intent.getStringExtra(OFFIPDA_DATALOGIC_SCANNER_BARCODE_STRING);
            String type = intent.getStringExtra(OFFIPDA_DATALOGIC_SCANNER_BARCODE_TYPE);
            // The datamatrix flag selects the decoding path in sendData; a null or missing code is
            // dropped there as blank.
            sendData(code, type != null && type.equals(SYMBOLOGY_DATAMATRIX));
        }
    }

    @Override
    public void register(ScannerManager.ScannerDataListener dataListener) {
        super.register(dataListener);
        // The configuration is committed on every register, which means each time the host
        // activity resumes.
        claimScanner();
        IntentFilter filter = new IntentFilter();
        filter.addAction(OFFIPDA_DATALOGIC_SCANNER_ACTION);
        filter.addCategory(OFFIPDA_DATALOGIC_SCANNER_CATEGORY);
        context.get().registerReceiver(this, filter);
    }

    @Override
    public void unregister() {
        // Stop decoding is broadcast before the parent unregisters this receiver from the context
        // held in the weak reference.
        releaseScanner(context.get());
        super.unregister();
    }

    private void claimScanner() {
        Intent propertiesIntent = new Intent(OFFIPDA_DATALOGIC_CONFIGURATION_COMMIT);
        HashMap<Integer, String> properties = new HashMap<>();
        properties.put(WEDGE_INTENT_ENABLE, "true");
        properties.put(WEDGE_KEYBOARD_ENABLE, "false");
        properties.put(WEDGE_WEB_ENABLE, "false");
        properties.put(CODE128_GS1_ENABLE, "true");
        properties.put(ISBT_128_ENABLE, "true");
        properties.put(MAXICODE_ENABLE, "true");
        properties.put(MSI_ENABLE, "true");
        properties.put(MICROPDF417_ENABLE, "true");
        properties.put(EAN8_SEND_CHECK, "true");
        properties.put(EAN13_SEND_CHECK, "true");
        properties.put(UPCA_SEND_CHECK, "true");
        properties.put(UPCA_SEND_SYS, "false");
        properties.put(UPCA_TO_EAN13, "true");

        // When lgoId is 2, four more symbology flags, for Code 39, EAN-8, EAN-13 and UPC-A, are
        // set to true; otherwise they are left out of the map.
        if (lgoId == 2) {
            properties.put(CODE39_ENABLE, "true");
            properties.put(EAN8_ENABLE, "true");
            properties.put(EAN13_ENABLE, "true");
            properties.put(UPCA_ENABLE, "true");
        }

        // The map is sent as a serializable extra of the commit broadcast.
        propertiesIntent.putExtra(OFFIPDA_DATALOGIC_CONFIGURATION_CHANGED_MAP, properties);
        context.get().sendBroadcast(propertiesIntent);
    }

    /**
     * Static, so it can be called with any context and not only from unregister.
     */
    public static void releaseScanner(Context c) {
        Intent intent = new Intent();
        intent.setAction(OFFIPDA_DATALOGIC_SCANNER_STOP_DECODE);
        c.sendBroadcast(intent);
    }
}
