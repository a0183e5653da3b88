/*
 * Listens for a generic scan broadcast and passes its data string to sendData always flagged as a
 * plain barcode, so the length-based datamatrix test of the public decodeBarcode is not applied
 * here.
 */
package com.obnorio.pdapharmagest.scanner;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Classe de lecture des données du code barre général.
 */
public class DefaultScannerReceiver extends AScannerReceiver {

   // Action keys
   public static final String DEFAULT_SCANNER_ACTION = "com.obnorio.pdapharmagest.scanner.ACTION";

   // Barcode intent keys
   public final static String SCANNER_KEY_DATA = "com.obnorio.pdapharmagest.scanner.data_string";

   DefaultScannerReceiver(Context context, int lgoId) {
      super(context, lgoId);
   }

   @Override
   public void register(ScannerManager.ScannerDataListener dataListener) {
      super.register(dataListener);
      IntentFilter filter = new IntentFilter(DEFAULT_SCANNER_ACTION);
      // From Android 13 a receiver export flag must be given; exported lets broadcasts sent by
      // other apps reach this receiver.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
         context.get().registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
      } else {
         context.get().registerReceiver(this, filter);
      }
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals(DEFAULT_SCANNER_ACTION)) {
         String code = intent.getStringExtra(SCANNER_KEY_DATA);
         // A missing data extra arrives as null and is dropped by sendData as blank.
         sendData(code, false);
      }
   }
}
