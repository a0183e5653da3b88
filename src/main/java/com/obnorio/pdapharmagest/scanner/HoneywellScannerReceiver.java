/*
 * Drives an external scanning service through broadcasts. register claims the imager with a
 * property bundle that makes the service send each decoded barcode as a HONEYWELL_SCANNER_ACTION
 * broadcast, then registers this receiver for that action. onReceive checks the payload version,
 * flags Data Matrix reads by their symbology ID and passes the text to sendData from the base
 * class. unregister sends the release broadcast before the base class teardown runs. The context
 * and lgoId used here are inherited from AScannerReceiver.
 */
package com.obnorio.pdapharmagest.scanner;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

public class HoneywellScannerReceiver extends AScannerReceiver {

    /**
     * The claim bundle names this action for data output and register filters on it, so both sides
     * always use the same string.
     */
    public static final String HONEYWELL_SCANNER_ACTION = "com.obnorio.offipda.scanner.honeywell.BARCODE";

    /**
     * Package-private, so instances are built from this package, as ScannerManager does.
     * serveurSelected goes to the base class unchanged.
     */
    HoneywellScannerReceiver(Context context, int serveurSelected) {
        super(context, serveurSelected);
    }


    // Symbology IDs
    public static final String SYMBOLOGY_UNUSED = "k"; /* Unused */
    /**
     * One-character codes the service puts in the codeId extra. Several names share a value (the
     * "<" group, "y", "Q", "N" and "M"), so a received code cannot tell those symbologies apart.
     * Only SYMBOLOGY_DATAMATRIX is compared in this class.
     */
    public static final String SYMBOLOGY_CODE128 = "j";
    public static final String SYMBOLOGY_CODE39 = "b";
    public static final String SYMBOLOGY_CODE39_BASE32 = "<";
    public static final String SYMBOLOGY_CODE32 = "<";
    public static final String SYMBOLOGY_PHARMACODE = "<";
    public static final String SYMBOLOGY_CODABAR = "a";
    public static final String SYMBOLOGY_MSI = "g";
    public static final String SYMBOLOGY_S25 = "f";
    public static final String SYMBOLOGY_I25 = "e";
    public static final String SYMBOLOGY_NEC25 = "Y";
    public static final String SYMBOLOGY_M25 = "m";
    public static final String SYMBOLOGY_UPCA = "c";
    public static final String SYMBOLOGY_UPCE = "E";
    public static final String SYMBOLOGY_EAN13 = "d";
    public static final String SYMBOLOGY_EAN8 = "D";
    public static final String SYMBOLOGY_CODE93 = "i";
    public static final String SYMBOLOGY_CODE11 = "h";
    public static final String SYMBOLOGY_CODE49 = "l";
    public static final String SYMBOLOGY_CHANNELCODE = "p";
    public static final String SYMBOLOGY_PLESSEY = "n";
    public static final String SYMBOLOGY_ULTRACODE = "U";
    public static final String SYMBOLOGY_GS1_128 = "I"; /* formerly UCC/EAN-128 */
    public static final String SYMBOLOGY_RSS = "y";
    public static final String SYMBOLOGY_RM_MAILMARK = "|"; /* Royal Mail Mailmark */
    public static final String SYMBOLOGY_AUS_POST = "A";
    public static final String SYMBOLOGY_BRITISH_POST = "B"; /* Royal Mail */
    public static final String SYMBOLOGY_CANADIAN_POST = "C";
    public static final String SYMBOLOGY_JAPAN_POST = "J";
    public static final String SYMBOLOGY_KIX_CODE = "K";
    public static final String SYMBOLOGY_USPS_4_STATE = "M";
    public static final String SYMBOLOGY_UPU_4_STATE = "N"; /* UPU 4-State */
    public static final String SYMBOLOGY_POSTNET = "P";
    public static final String SYMBOLOGY_PLANET_CODE = "L";
    public static final String SYMBOLOGY_HK25 = "Q"; /* Hong Kong 2 of 5 */
    public static final String CHINA_POST = "Q"; /* China Post */
    public static final String ID_TAGS = "N";
    public static final String SYMBOLOGY_CODE1 = "1";
    public static final String SYMBOLOGY_MICROPDF = "R";
    public static final String SYMBOLOGY_PDF417 = "r";
    public static final String SYMBOLOGY_COMPOSITE = "y";
    public static final String SYMBOLOGY_DATAMATRIX = "w";
    public static final String SYMBOLOGY_AZTEC_CODE = "z";
    public static final String SYMBOLOGY_MAXICODE = "x";
    public static final String SYMBOLOGY_SECURE_CODE = "S";
    public static final String SYMBOLOGY_TELEPEN = "t";
    public static final String SYMBOLOGY_KOREA_POST = "?";
    public static final String SYMBOLOGY_QRCODE = "s";
    public static final String SYMBOLOGY_MESA = "Z";
    public static final String SYMBOLOGY_CODABLOCK_A = "V";
    public static final String SYMBOLOGY_CODABLOCK_F = "q";
    public static final String SYMBOLOGY_POSICODE = "W";
    public static final String SYMBOLOGY_CODE16K = "o";
    public static final String SYMBOLOGY_TLC39 = "T";
    public static final String SYMBOLOGY_HAN_XIN_CODE = "H";
    public static final String SYMBOLOGY_DOTCODE = ".";
    public static final String SYMBOLOGY_CODEZ = "u";
    public static final String SYMBOLOGY_VERICODE = "v";
    public static final String SYMBOLOGY_GRID_MATRIX = "X";
    public static final String SYMBOLOGY_OCR = "O";
    public static final String SYMBOLOGY_BC412 = "G";
    public static final String SYMBOLOGY_TRIOPTIC = "=";
    public static final String SYMBOLOGY_ITALIAN = "<";
    public static final String SYMBOLOGY_PARAF = "<";
    public static final String SYMBOLOGY_BRAZIL_POST = "]";
    public static final String SYMBOLOGY_SWEEDISH_POST = "["; /* Posten */
    public static final String SYMBOLOGY_GS1_DATABAR = "y";
    public static final String SYMBOLOGY_GS1_DATABAR_LIM = "{"; /* GS1 DataBar Limited */
    public static final String SYMBOLOGY_GS1_DATABAR_EXP = "}"; /* GS1 DataBar Expanded */
    public static final String INTELLIGENT_MAIL = "M"; /* USPS Intelligent Mail */
    public static final String SYMBOLOGY_LABELCODE_V = "<"; /* LabelCode V */
    public static final String SYMBOLOGY_LABELCODE_IV = ">"; /* LabelCode IV */
    public static final String SYMBOLOGY_MERGED_COUPON = ";"; /* Merged Coupon */
    public static final String SYMBOLOGY_EAN13_ISBN = "`";
    public static final String SYMBOLOGY_MICROQR_ALT = "-"; /* MicroQR Code */
    public static final String SYMBOLOGY_INFOMAIL = ",";

    // Key for the data in the broadcast intent
    public static final String INTENT_KEY_DATA = "data";
    // Key for the symbology ID in the broadcast intent
    public static final String INTENT_KEY_CODE_ID = "codeId";
    // Key for the version in the broadcast intent
    public static final String INTENT_KEY_VERSION = "version";


    /**
     * The claim intent carries EXTRA_SCANNER and EXTRA_PROPERTIES. The release intent carries only
     * its action.
     */
    public static final String ACTION_CLAIM_SCANNER = "com.honeywell.aidc.action.ACTION_CLAIM_SCANNER";
    public static final String ACTION_RELEASE_SCANNER = "com.honeywell.aidc.action.ACTION_RELEASE_SCANNER";
    public static final String EXTRA_PROFILE = "com.honeywell.aidc.extra.EXTRA_PROFILE";
    public static final String EXTRA_SCANNER = "com.honeywell.aidc.extra.EXTRA_SCANNER";
    public static final String EXTRA_PROPERTIES = "com.honeywell.aidc.extra.EXTRA_PROPERTIES";

    /**
     * The first two properties turn on broadcast output and name the action that onReceive listens
     * for. The rest configure decoders for this claim.
     */
    private void claimScanner() {
        // provide parameters to claim the scanner
        Bundle properties = new Bundle();

        // enable intent data
        properties.putBoolean("DPR_DATA_INTENT", true);
        // set intent action to intercept
        properties.putString("DPR_DATA_INTENT_ACTION", HONEYWELL_SCANNER_ACTION);

        // Symbologies enabled on every claim, whatever lgoId holds.
        properties.putBoolean("DEC_GS1_128_ENABLED" , true);
        properties.putBoolean("DEC_C128_ISBT_ENABLED" , true);
        properties.putBoolean("DEC_RSS_14_ENABLED" , true);
        properties.putBoolean("DEC_POSTAL_ENABLED" , true);
        properties.putBoolean("DEC_MAXICODE_ENABLED" , true);
        properties.putBoolean("DEC_MSI_ENABLED" , true);
        properties.putBoolean("DEC_MICROPDF_ENABLED" , true);
        // The base32 Code 39 decoder and two-character add-ons for EAN-8, EAN-13 and UPC-A are
        // enabled only when lgoId is 2. For any other value these keys are left out of the bundle.
        if( lgoId == 2 ) {
            properties.putBoolean("DEC_CODE39_BASE32_ENABLED" , true);
            properties.putBoolean("DEC_EAN8_2CHAR_ADDENDA_ENABLED" , true);
            properties.putBoolean("DEC_EAN13_2CHAR_ADDENDA_ENABLED" , true);
            properties.putBoolean("DEC_UPCA_2CHAR_ADDENDA_ENABLED" , true);
        }

        // EAN-8 and EAN-13 keep their check digit in the data. MSI is checked with a single mod-10
        // digit that is then stripped.
        properties.putBoolean("DEC_EAN8_CHECK_DIGIT_TRANSMIT" , true);
        properties.putBoolean("DEC_EAN13_CHECK_DIGIT_TRANSMIT" , true);
        properties.putString("DEC_MSI_CHECK_DIGIT_MODE" , "singleMod10CheckAndStrip");

        // UPC-A keeps its check digit, drops the number system digit and is translated to EAN-13
        // form. UPC-A reads therefore reach sendData in the EAN-13 layout.
        properties.putBoolean("DEC_UPCA_CHECK_DIGIT_TRANSMIT" , true);
        properties.putBoolean("DEC_UPCA_NUMBER_SYSTEM_TRANSMIT", false);
        properties.putBoolean("DEC_UPCA_TRANSLATE_TO_EAN13",true);

        // claim scanner
        Intent claimIntent = new Intent();
        claimIntent.setAction(ACTION_CLAIM_SCANNER);
        // The claim is addressed to the data-collection service package and names the imager as
        // its scanner, so only that service receives it.
        claimIntent.setPackage("com.intermec.datacollectionservice");
        claimIntent.putExtra(EXTRA_SCANNER, "dcs.scanner.imager");
        claimIntent.putExtra(EXTRA_PROPERTIES, properties);
        context.get().sendBroadcast(claimIntent);
    }

    /**
     * Static, so any Context can release the scanner without an instance. Unlike the claim, the
     * release intent sets no package and no extras.
     */
    public static void releaseScanner(Context context) {

        // release the scanner
        Intent releaseIntent = new Intent();
        releaseIntent.setAction(ACTION_RELEASE_SCANNER);
        context.sendBroadcast(releaseIntent);
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        String action = intent.getAction();

        // Check if the intent is data intent
        if(action.equals(HONEYWELL_SCANNER_ACTION)) {
            // An intent without a version extra reads as 0 and is ignored, so nothing reaches
            // sendData for it.
            boolean isDatamatrix = false;

            // If intent version is 1
            if(intent.getIntExtra(INTENT_KEY_VERSION, 0) >= 1) {
                // Get the symbology
                String symbologyId = intent.getStringExtra(INTENT_KEY_CODE_ID);
                // A missing codeId gives false rather than an exception. The flag is true only on
                // an exact match with SYMBOLOGY_DATAMATRIX.
                isDatamatrix = symbologyId != null && symbologyId.equals(SYMBOLOGY_DATAMATRIX);

                // Get the raw data
                String data = intent.getStringExtra(INTENT_KEY_DATA);

                // getStringExtra returns null when the data extra is absent, and that null is
                // passed on as is to the base class.
                sendData(data, isDatamatrix);
            }
        }
    }

    @Override
    public void register(ScannerManager.ScannerDataListener listener) {
        // The base registration runs first, then the claim, then the context registration.
        // unregister undoes this by releasing before the base teardown.
        super.register(listener);
        claimScanner();
        IntentFilter filter = new IntentFilter(HONEYWELL_SCANNER_ACTION);
        // The flag argument exists only from API 33, so older releases use the two-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // the scanner service is another app, so the receiver must be exported
            context.get().registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.get().registerReceiver(this, filter);
        }
    }

    @Override
    public void unregister() {
        // The release goes out through the stored context before the base class unregisters.
        releaseScanner(context.get());
        super.unregister();
    }

}
