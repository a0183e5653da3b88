/*
 * Same unrecognised-code toast as the plain scanner fragment, for fragments built on a view model;
 * the constructor passes the view model class, which subclasses must supply, to the parent.
 */
package com.obnorio.pdapharmagest.scanner;

import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.obnorio.pdapharmagest.AViewModelFragment;
import com.obnorio.pdapharmagest.R;

public abstract class AScannerViewModelFragment<T extends ViewDataBinding, K extends ViewModel> extends AViewModelFragment<T, K>
    implements ScannerManager.ScannerDataListener {

  protected AScannerViewModelFragment(Class<K> viewModelClass) {
    super(viewModelClass);
  }

  @Override
  public void onUnexpectedData(String barcode) {
    if(barcode != null)
    {
      // Stripping line separators keeps the toast on one line and leaves them out of the shown
      // length.
      barcode = barcode.replace(System.lineSeparator(), "");
      Toast.makeText(requireContext(), getString(R.string.scanner_invalid_product_code_length, barcode, barcode.length()), Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(requireContext(), R.string.scanner_invalid_product_code, Toast.LENGTH_SHORT).show();
    }
  }
}
