/*
 * Scanner screen that only supplies its layout, order_receipt_activity, to the AScannerActivity
 * base; its restore, save, data setup and UI setup hooks are all left empty.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.activity;

import android.os.Bundle;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.scanner.AScannerActivity;

public class OrderReceiptActivity extends AScannerActivity {
    @Override
    protected int getContentView() {
        return R.layout.order_receipt_activity;
    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {

    }

    @Override
    protected void saveData(Bundle bundle) {

    }

    @Override
    protected void setupData() {

    }

    @Override
    protected void setupUI() {

    }
}
