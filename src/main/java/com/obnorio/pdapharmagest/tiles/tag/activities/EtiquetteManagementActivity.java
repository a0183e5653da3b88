/*
 * Shows a menu of three buttons that open the add, remove and replace tag screens. Each button
 * registers this activity as its click listener, and onClick picks the target screen by comparing
 * the clicked view with the stored button references.
 */
package com.obnorio.pdapharmagest.tiles.tag.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obnorio.pdapharmagest.ASimpleActivity;
import com.obnorio.pdapharmagest.R;

public class EtiquetteManagementActivity extends ASimpleActivity implements View.OnClickListener {

    private Button mButtonAdd;
    private Button mButtonDelete;
    private Button mButtonReplace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etiquette_management);

        mButtonAdd = findViewById(R.id.buttonAdd);
        mButtonAdd.setOnClickListener(this);
        mButtonDelete = findViewById(R.id.buttonDelete);
        mButtonDelete.setOnClickListener(this);
        mButtonReplace = findViewById(R.id.buttonReplace);
        mButtonReplace.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // The comparison is by identity, so only the three buttons found in onCreate trigger a
        // launch. Any other view is ignored.
        if (view == mButtonAdd) {
            launchActivity(NewEtiquettesActivity.class);
        } else if (view == mButtonDelete){
            launchActivity(RemoveEtiquettesActivity.class);
        } else if (view == mButtonReplace){
           launchActivity(ReplaceEtiquettesActivity.class);
        }
    }

    /**
     * Convenience overload that starts the screen with no extras.
     */
    public void launchActivity(Class<?> cls) {
        launchActivity(cls, null);
    }

    /**
     * Extras are optional. When they are null, putExtras is skipped and the intent carries only
     * the target class.
     */
    public void launchActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        // passage de paramètres
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
