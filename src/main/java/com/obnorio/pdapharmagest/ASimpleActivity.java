/*
 * Common AppCompat base that ABaseActivity extends; onDestroy only calls the parent.
 */
package com.obnorio.pdapharmagest;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ASimpleActivity extends AppCompatActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
