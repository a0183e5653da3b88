/*
 * Base for scanning screens: onCreate obtains the shared ScannerManager, onResume registers its
 * receiver with this activity as listener and onPause unregisters it, so scans arrive only while
 * the activity is in front. Each decoded scan is checked for expiry, with a toast and a vibration
 * as warning, then handed on to the current fragment if that fragment also listens for scanner
 * data.
 */
package com.obnorio.pdapharmagest.scanner;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.obnorio.pdapharmagest.ABaseActivity;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.util.Calendar;

import org.apache.commons.lang3.time.DateUtils;

/**
 * Activité de scan qui permet d'intégrer le module de scan dans les activités.
 */
public abstract class AScannerActivity<T extends ViewDataBinding> extends ABaseActivity<T> implements ScannerManager.ScannerDataListener {

   protected ScannerManager scannerManager;

   /**
    * Méthode pour faire vibrer l'appareil
    *
    * @param context             Contexte
    * @param millisecondesVibrer Nombre de millisecondes de vibration
    * @param nbVibrations        Nombre de vibrations
    */
   public static void vibrate(Context context, int millisecondesVibrer, int nbVibrations) {
      Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

      // Builds an off/on waveform: a zero start delay, then one vibration and a 200 ms pause per
      // repetition; for 500 ms and nbVibrations 1 the pattern is [0, 500, 200], and for 0
      // vibrations it is just [0].
      long[] pattern = new long[nbVibrations + nbVibrations + 1];
      pattern[0] = 0;
      for (int i = 1; i <= pattern.length - 2; i += 2) {
         pattern[i] = millisecondesVibrer; // Vibration time in milliseconds
         pattern[i + 1] = 200; // Sleeping time in milliseconds
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         v.vibrate(VibrationEffect.createWaveform(pattern,
             -1));
      } else {
         //deprecated in API 26
         v.vibrate(pattern, -1);
      }
   }

   public static void checkExpirationDate(Context context, DatamatrixContainer container, int peremptionUnity, int nbrPeremption) {
      if (container != null && container.getDlc() != null) {
         Calendar c = Calendar.getInstance();
         // Compares at day precision, so a box whose date is today still counts as valid and only
         // a date before today is expired.
         if (DateUtils.truncatedCompareTo(c.getTime(), container.getDlc(), Calendar.DAY_OF_MONTH) > 0) {
            Toast.makeText(context, context.getString(R.string.scanner_expired_box), Toast.LENGTH_LONG).show();
            vibrate(context, 500, 1);
         } else {
            // Unité 1 : jours, sinon mois
            c.add(peremptionUnity == 1 ? Calendar.DAY_OF_MONTH : Calendar.MONTH, nbrPeremption);
            // The threshold is today plus nbrPeremption days when the unit is 1, or months for any
            // other unit; with 30 days and an expiry 20 days ahead the warning fires, at 40 days
            // ahead it does not, and with 0 it never fires because today was already checked.
            if (DateUtils.truncatedCompareTo(c.getTime(), container.getDlc(), Calendar.DAY_OF_MONTH) > 0) {
               Toast.makeText(context, context.getString(R.string.scanner_box_expiring_soon), Toast.LENGTH_LONG).show();
               vibrate(context, 500, 1);
            }
         }
      }
   }

   @Override
   protected void onResume() {
      super.onResume();
      if (scannerManager.getBroadcastReceiver() != null) {
         scannerManager.getBroadcastReceiver().register(this);
      }
   }

   @Override
   protected void onPause() {
      super.onPause();
      if (scannerManager.getBroadcastReceiver() != null) {
         scannerManager.getBroadcastReceiver().unregister();
      }
   }

   /**
    * Fait un bip sonore
    *
    * @param nbBips   Type de tonalité
    * @param duration Volume
    */
   public static void beep(int nbBips, int duration) {
      // Only one generator is kept in the static field; releasing the previous one before creating
      // the next keeps repeated beeps from piling up generators.
      if (sToneGenerator != null) {
         sToneGenerator.release();
      }
      sToneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, duration);
      sToneGenerator.startTone(nbBips);
   }

   private static ToneGenerator sToneGenerator;

   @Override
   protected void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Set here, before onResume and onPause run, since both dereference it.
      scannerManager = ScannerManager.getInstance(this);
   }

   @Override
   public void onScannerData(String raw, String barcode13, DatamatrixContainer container) {
      // Missing preferences fall back to 0, which means a month unit with a zero offset, so only
      // boxes already past their date are reported.
      checkExpirationDate(this,
          container,
          mSharedPreferences.getInt("PEREMPTION_ENTER", 0),
          mSharedPreferences.getInt("NB_JOUR_PEREMPTION_ENTER", 0));

      Fragment f = getCurrentFragment();

      if (f instanceof ScannerManager.ScannerDataListener) {
         ((ScannerManager.ScannerDataListener) f).onScannerData(raw, barcode13, container);
      }
   }

   @Override
   public void onUnexpectedData(String barcode) {
      if(barcode != null)
      {
         barcode = barcode.replace(System.lineSeparator(), "");
         Toast.makeText(this, getString(R.string.scanner_invalid_product_code_length, barcode, barcode.length()), Toast.LENGTH_SHORT).show();
      } else {
         Toast.makeText(this, R.string.scanner_invalid_product_code, Toast.LENGTH_SHORT).show();
      }
   }
}
