/*
 * Hosts the scanner fragment layout in a theme chosen by the EXTRA_THEME extra. It finishes with
 * RESULT_OK and returns the barcode in EXTRA_BARCODE once the fragment reports it.
 */
package com.obnorio.pdapharmagest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

public class ScannerFragmentActivity extends AppCompatActivity implements ScannerFragment.OnActivityInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme runs before super.onCreate so the theme applies. Values other than 0 and 1 keep
        // the manifest theme.
        int themeId = getIntent().getIntExtra("EXTRA_THEME", 0);
        switch (themeId) {
            case 0:
                setTheme(R.style.InfoStockTheme);
                break;
            case 1:
                setTheme(R.style.InfoPrixTheme);
                break;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_fragment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Leaving through Up also reports RESULT_OK, but without a barcode.
            setResult(Activity.RESULT_OK);
            finish();
        }
        // Every menu item is reported as handled.
        return true;
    }

    @Override
    public void finishedScanningBarcode(String barcode) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("EXTRA_BARCODE", barcode);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
