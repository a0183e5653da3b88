/*
 * Base for screens that share one startup sequence: onCreate sets the layout from getContentView,
 * opens the "obnorio_prefs" preferences, calls setupUI, loads or restores data, then calls
 * onViewReady last. saveData and restoreData are paired through the saved-state bundle.
 */
package com.obnorio.pdapharmagest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class AOffipdaBaseActivity extends AppCompatActivity {

    protected SharedPreferences mSharedPreferences;
    protected int orientation;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        mSharedPreferences = getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);

        setupUI();
        // A null or empty bundle means a fresh start, so data is loaded from scratch; otherwise
        // the subclass rebuilds its state from what saveData wrote.
        if (savedInstanceState == null || savedInstanceState.isEmpty()) {
            setupData();
        } else {
            restoreData(savedInstanceState);
        }
        onViewReady();
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveData(outState);
    }

    protected abstract int getContentView();
    protected abstract void setupUI();
    protected abstract void setupData();
    protected abstract void saveData(Bundle outState);
    protected abstract void restoreData(Bundle savedInstanceState);
    /* Called just before the end of onCreate(). */
    protected void onViewReady() {;}

}
