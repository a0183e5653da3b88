/*
 * Scanner activity that only gives AScannerActivity the activity_officentral_pickings layout; each
 * other hook it overrides, for UI setup, data loading and saving or restoring state, has an empty
 * body and adds no behavior.
 */
package com.obnorio.pdapharmagest.tiles.officentral;

import android.os.Bundle;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.scanner.AScannerActivity;

/**
 * Picking
 * Courses
 */
public class PickingActivity extends AScannerActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_officentral_pickings;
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
