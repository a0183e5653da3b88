/*
 * Turns a scanner result into a call on a listener. In the background, the reads of a successful
 * scan are gathered into a map from data string to label type. On the UI thread the first entry is
 * classified: a Data Matrix read is parsed and its code is picked by lgoId. Other reads are
 * accepted when they hold 13 digits optionally followed by 7 more, or when they have an accepted
 * length, and are rejected otherwise. Nothing is called when the scan failed or produced no data.
 */
package com.obnorio.pdapharmagest.scanner;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.obnorio.pdapharmagest.utils.datamatrix.CodeDatamatrix;
import com.obnorio.pdapharmagest.utils.datamatrix.ParserCodeDatamatrix;
import com.symbol.emdk.barcode.ScanDataCollection;
import com.symbol.emdk.barcode.ScannerResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class AsyncDataScannerUpdate extends AsyncTask<ScanDataCollection, Void, Map<String, ScanDataCollection.LabelType>> {

    private final ScannerDataListener scannerListener;

    /**
     * When this is 1, a Data Matrix read yields getGtinColis instead of getCode13, and
     * 14-character plain codes are also accepted.
     */
    private final int lgoId;

    public AsyncDataScannerUpdate(ScannerDataListener scannerListener, int lgoId) {
        this.scannerListener = scannerListener;
        this.lgoId = lgoId;
    }

    @Override
    protected Map<String, ScanDataCollection.LabelType> doInBackground(ScanDataCollection... collections) {
        ScanDataCollection collection = collections[0];
        // This stays null when the collection is missing or the result is not SUCCESS, and
        // onPostExecute then does nothing.
        Map<String, ScanDataCollection.LabelType> scannedData = null;
        if (collection != null && collection.getResult() == ScannerResults.SUCCESS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // If the same data string is read twice, the last one is kept, as in the branch
                // below.
                scannedData = collection.getScanData().stream().collect(Collectors.toMap(ScanDataCollection.ScanData::getData, ScanDataCollection.ScanData::getLabelType, (first, last) -> last));
            } else {
                // Unlike the stream branch, this branch skips blank data strings and logs a
                // warning for each one.
                scannedData = new HashMap<>();
                ArrayList<ScanDataCollection.ScanData> scannedDataList = collection.getScanData();
                for (ScanDataCollection.ScanData data : scannedDataList) {
                    if(StringUtils.isNotBlank(data.getData())) {
                        scannedData.put(data.getData(), data.getLabelType());
                    }else{
                        Log.w(this.getClass().getName(), "Données scannées null !");
                    }
                }
            }
        }
        return scannedData;
    }


    @Override
    protected void onPostExecute(Map<String, ScanDataCollection.LabelType> scannedData) {
        if (scannerListener != null && scannedData != null && !scannedData.isEmpty()) {
            // Only the first map entry is used. With a HashMap, which of several reads comes first
            // does not follow scan order.
            Map.Entry<String, ScanDataCollection.LabelType> entry = scannedData.entrySet().iterator().next();
            String scannedCode = entry.getKey();
            if (entry.getValue() == ScanDataCollection.LabelType.DATAMATRIX) {
                CodeDatamatrix codeDatamatrix = new ParserCodeDatamatrix().decoderDatamatrix(scannedCode);
                scannerListener.onScannerData(scannedCode, lgoId != 1 ? codeDatamatrix.getCode13() : codeDatamatrix.getGtinColis(), codeDatamatrix);
            } else {
                // Example: "1234567890123 7654321" matches and passes "1234567890123" as the code.
                // find() searches anywhere in the string, so characters around the match are
                // allowed.
                Matcher matcher = Pattern.compile("([0-9]{13}) ?[0-9]{7}").matcher(scannedCode);
                if (matcher.find()) {
                    scannerListener.onScannerData(scannedCode, matcher.group(1), null);
                } else if (scannedCode.length() == 7 || scannedCode.length() == 13 || (lgoId == 1 && scannedCode.length() == 14)) {
                    scannerListener.onScannerData(scannedCode, scannedCode, null);
                } else {
                    scannerListener.onRejectScannerData(scannedCode);
                }
            }
        }
    }

    public interface ScannerDataListener {
        void onScannerData(String raw, String code, CodeDatamatrix codeDatamatrix);

        void onRejectScannerData(String raw);
    }
}
