/*
 * Scanner activity whose only own behavior is handing the activity_packing_internet layout to
 * AScannerActivity; its overrides for UI setup, data loading and saving or restoring state all
 * have empty bodies.
 */
package com.obnorio.pdapharmagest.tiles.officentral;

import android.os.Bundle;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.scanner.AScannerActivity;

public class PackingInternetActivity extends AScannerActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_packing_internet;
    }

    @Override
    protected void setupUI() {

    }

    @Override
    protected void setupData() {

    }

    @Override
    protected void saveData(Bundle savedInstanceState) {

    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {

    }
}
