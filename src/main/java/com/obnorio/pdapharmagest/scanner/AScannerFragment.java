/*
 * Base for fragments that receive scans; the only behaviour added here reports an unrecognised
 * code by a short toast showing the code and its length, or a generic message when the code is
 * null.
 */
package com.obnorio.pdapharmagest.scanner;

import android.widget.Toast;

import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.ABaseFragment;
import com.obnorio.pdapharmagest.R;

/**
 * Fragment de scan qui permet d'intégrer le module de scan dans les fragments.
 */
public abstract class AScannerFragment<T extends ViewDataBinding> extends ABaseFragment<T>
    implements ScannerManager.ScannerDataListener {

  @Override
  public void onUnexpectedData(String barcode) {
    if(barcode != null)
    {
      // The length shown is counted after line separators are stripped.
      barcode = barcode.replace(System.lineSeparator(), "");
      Toast.makeText(requireContext(), getString(R.string.scanner_invalid_product_code_length, barcode, barcode.length()), Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(requireContext(), R.string.scanner_invalid_product_code, Toast.LENGTH_SHORT).show();
    }
  }
}
