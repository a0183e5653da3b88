/*
 * Fills a screen with the fields decoded from each scanned datamatrix code (serial, batch, expiry
 * date and product code) and asks a product information service for the product name. Lookups that
 * return nothing are counted. After five of them the service is no longer called for the rest of
 * the activity's life, and each later scan shows an error toast instead of a name.
 */
package com.obnorio.pdapharmagest.tiles.datamatrix;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;
import com.obnorio.pdapharmagest.scanner.AScannerActivity;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import org.apache.commons.lang3.time.DateFormatUtils;

public class DatamatrixActivity extends AScannerActivity {

    private TextView mProductName;

    private TextView mProductCode;

    private TextView mSerial;

    private TextView mBatchNumber;

    private TextView mPeremption;

    /**
     * Counts lookups that returned null. It is only ever incremented in this class, so successful
     * lookups do not clear earlier failures.
     */
    private int mErrorServerCount = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_datamatrix;
    }

    @Override
    public void setupUI() {
        mProductName = findViewById(R.id.product_name);
        mPeremption = findViewById(R.id.peremption_date);
        mBatchNumber = findViewById(R.id.batch_number);
        mSerial = findViewById(R.id.serial_number);
        mProductCode = findViewById(R.id.product_code);
    }

    @Override
    public void onScannerData(String _scannedCode, String _flashCode, DatamatrixContainer _datamatrixContainer) {
        super.onScannerData(_scannedCode, _flashCode, _datamatrixContainer);
        if (_datamatrixContainer != null) {
            mSerial.setText(_datamatrixContainer.getSerial());
            mBatchNumber.setText(_datamatrixContainer.getLot());

            // A missing expiry date clears the field rather than leaving the date from the
            // previous scan on screen.
            if (_datamatrixContainer.getDlc() != null) {
                mPeremption.setText(DateFormatUtils.format(_datamatrixContainer.getDlc(), "dd/MM/yyyy"));
            } else {
                mPeremption.setText("");
            }
            mProductCode.setText(_flashCode);
            // The name is cleared before any lookup, so a failed or skipped lookup never shows the
            // previous product's name.
            mProductName.setText("");

            // Counts 0 to 4 still allow a lookup. For example, after five null results the count
            // is 5, and every later scan only shows the toast.
            if (mErrorServerCount < 5) {
                JsonProductInformation info = ProductInformationService.execute(this, _flashCode, false);
                if (info != null) {
                    mProductName.setText(info.getProductName());
                } else {
                    // A failed lookup leaves the product name empty.
                    mErrorServerCount++;
                }
            } else {
                Toast.makeText(this, getString(R.string.datamatrix_activity_productinfo_service_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.scanner_invalid_datamatrix_code), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUnexpectedData(String _content) {
        super.onUnexpectedData(_content);
        // Clears the decoded fields after unexpected content, but the product name keeps whatever
        // it last showed.
        mSerial.setText("");
        mBatchNumber.setText("");
        mPeremption.setText("");
        mProductCode.setText("");
    }

    @Override
    protected void restoreData(Bundle _savedInstanceState) {
    }

    @Override
    protected void saveData(Bundle _savedInstanceState) {
    }

    @Override
    protected void setupData() {
    }
}
