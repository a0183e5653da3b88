/*
 * Screen that shows the fields decoded from a scanned Data Matrix: serial number, batch, expiry
 * date as dd/MM/yyyy and product code. It then fetches the product name from
 * ProductInformationService. Reads that are not Data Matrix, or that decoded with errors, only
 * produce a toast. After five failed lookups it stops calling the service for the life of the
 * activity and shows a service error toast on each scan.
 */
package com.obnorio.pdapharmagest.tiles.datamatrix.activities;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.ProductInformationService;
import com.obnorio.pdapharmagest.scanner.AOffipdaScannerActivity;
import com.obnorio.pdapharmagest.utils.datamatrix.CodeDatamatrix;

import org.apache.commons.lang3.time.DateFormatUtils;

public class DatamatrixActivity extends AOffipdaScannerActivity {

    private TextView mTextViewProductName;
    private TextView mTextViewPeremption;
    private TextView mTextViewBatchNumber;
    private TextView mTextViewSerialNumber;
    private TextView mTextViewProductCode;
    /**
     * Counts lookups that returned null. It is not written in saveData, so it starts again at zero
     * when the activity is recreated.
     */
    private int mErrorServerCount = 0;

    @Override
    protected void setupData() {
        // Aucune donnée à charger
    }

    @Override
    public void setupUI() {
        mTextViewProductName = findViewById(R.id.product_name);
        mTextViewPeremption = findViewById(R.id.peremption_date);
        mTextViewBatchNumber = findViewById(R.id.batch_number);
        mTextViewSerialNumber = findViewById(R.id.serial_number);
        mTextViewProductCode = findViewById(R.id.product_code);
    }

    @Override
    public void onScannerData(String raw, String code, CodeDatamatrix codeDatamatrix) {
        // codeDatamatrix is null for any accepted read that is not a Data Matrix, so those reads
        // also end in the toast branch.
        if (codeDatamatrix != null && !codeDatamatrix.getRetourLectureDatamatrix().contientAuMoinsUneErreur()) {
            mTextViewSerialNumber.setText(codeDatamatrix.getNumeroSerie());
            mTextViewBatchNumber.setText(codeDatamatrix.getNumeroLot());
            mTextViewPeremption.setText(DateFormatUtils.format(codeDatamatrix.getDatePeremption(), "dd/MM/yyyy"));
            mTextViewProductCode.setText(code);
            // Example: after five failures the counter reaches 5, and later scans skip the service
            // call.
            if (mErrorServerCount < 5) {
                JsonProductInformation productInformation = ProductInformationService.execute(this, code, false);
                if (productInformation != null) {
                    mTextViewProductName.setText(productInformation.getDesignation());
                } else {
                    mTextViewProductName.setText("");
                    mErrorServerCount++;
                }
            } else {
                // Once the limit is reached, the decoded fields are still shown and the product
                // name is cleared.
                mTextViewProductName.setText("");
                Toast.makeText(this, getString(R.string.datamatrix_activity_productinfo_service_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.zebra_scanner_only_code_7_and_13), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRejectScannerData(String raw) {
        Toast.makeText(DatamatrixActivity.this, R.string.zebra_scanner_only_code_7_and_13, Toast.LENGTH_SHORT).show();
    }



    @Override
    protected void saveData(Bundle state) {
        // Aucune donnée à sauvegarder
    }

    @Override
    protected void restoreData(Bundle state) {
        // Aucune donnée à restaurer
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_datamatrix;
    }
}
