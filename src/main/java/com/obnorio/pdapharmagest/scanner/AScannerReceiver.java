package com.obnorio.pdapharmagest.scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Classe abstraite de lecture des données du scanner.
 */
public abstract class AScannerReceiver extends BroadcastReceiver
        implements ScannerManager.ScannerReceiver {

    // France - 7 or 13 digits : Left unchanged
    // France - LPP : Extract EAN13 from code (first part of LPP)
    // Belgium - 6-20 digits : Left unchanged
    // Italy - 9 digits : Left unchanged
    // ASCA (Spain, Greece, Portugal) : Keep 13 digit code
    public static final String REGEX_FRENCH_PRODUCT_CODE = "^\\d{7}$|^\\d{13}$";
    public static final String REGEX_FRENCH_PRODUCT_CODE_LPP = "^(\\d{13}) ?\\d{7}$";
    public static final String REGEX_BELGIAN_PRODUCT_CODE = "^\\d{6,20}$";
    public static final String REGEX_ITALIAN_PRODUCT_CODE = "^\\d{9}$";
    public static final String REGEX_ASCA_PRODUCT_CODE = "^\\d{13}$";

    protected final int lgoId;

    protected final WeakReference<Context> context;
    protected ScannerManager.ScannerDataListener listener;

    AScannerReceiver(Context context, int lgoId) {
        if (context == null) {
            throw new NullPointerException("Le contexte ne peut être null !");
        }
        this.context = new WeakReference<>(context);
        this.lgoId = lgoId;
    }

    @Override
    public void register(ScannerManager.ScannerDataListener dataListener) {
        listener = dataListener;
    }

    @Override
    public void unregister() {
        context.get().unregisterReceiver(this);
    }

    /**
     * Méthode qui permet de décoder le barcode en fonction du LGO.
     * @param lgoId Le LGO
     * @param barcode Le code barre
     * @param isDatamatrix Si c'est un Datamatrix
     * @return Le DatamatrixContainer si Datamatrix, le barcode EAN13 sinon.
     */
    private static Object decodeBarcode(int lgoId, String barcode, boolean isDatamatrix) {
        if (StringUtils.isNotBlank(barcode)) {
            if (isDatamatrix) {
                DatamatrixContainer container = new DatamatrixContainer(barcode);
                if (StringUtils.isNotBlank(container.getGtin())) {
                    return container;
                }
            } else {
                Matcher matcher;
                if(lgoId != 1)
                {
                    if(lgoId == 2)
                    {
                        // ITALY
                        matcher = Pattern.compile(REGEX_ITALIAN_PRODUCT_CODE).matcher(barcode);
                        if (matcher.find()) {
                            return matcher.group(0);
                        }
                    }
                    // FRANCE
                    matcher = Pattern.compile(REGEX_FRENCH_PRODUCT_CODE_LPP).matcher(barcode);
                    if (matcher.find()) {
                        return matcher.group(1);
                    }
                    matcher = Pattern.compile(REGEX_FRENCH_PRODUCT_CODE).matcher(barcode);
                    if (matcher.find()) {
                        return matcher.group(0);
                    }
                } else {
                    // BELGIUM
                    matcher = Pattern.compile(REGEX_BELGIAN_PRODUCT_CODE).matcher(barcode);
                    if (matcher.find()) {
                        return matcher.group(0);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Méthode qui permet de décoder le barcode en fonction du LGO.
     * @param lgoId Le LGO
     * @param barcode Le code barre
     * @return Le DatamatrixContainer si Datamatrix, le barcode EAN13 sinon.
     */
    public static Object decodeBarcode(int lgoId, String barcode) {
        boolean isDatamatrix = barcode.length() > 25;
        return decodeBarcode(lgoId, barcode, isDatamatrix);
    }

    @Override
    public void sendData(String code, boolean isDatamatrix) {
        String data = StringUtils.trim(code);
        if (listener != null && StringUtils.isNotBlank(data)) {
            Object barcode = decodeBarcode(lgoId, data, isDatamatrix);
            if (barcode != null) {
                if (isDatamatrix) {
                    DatamatrixContainer container = (DatamatrixContainer) barcode;
                    if (container.haveError()) {
                        Log.w(this.getClass().getSimpleName(), context.get().getString(R.string.scanner_error_in_datamatrix, data));
                    }
                    listener.onScannerData(data, lgoId != 1 ? container.getCode13() : container.getGtin(), container);
                } else {
                    listener.onScannerData(data, (String) barcode, null);
                }
            } else {
                if (data.matches(REGEX_ASCA_PRODUCT_CODE)) {
                    listener.onScannerData(data, data, null);
                } else {
                    listener.onUnexpectedData(data);
                }
            }
        }
    }
}
