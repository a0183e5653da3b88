/*
 * Shows a menu of three buttons, each opening a screen for adding, removing or replacing tags. On
 * creation it reads the private preferences and keeps them, along with the stored service version,
 * in a Variables holder. It also registers itself as the click listener for every button. onClick
 * chooses the target screen by comparing the clicked view with the stored buttons, then hands off
 * to launchActivity.
 */
package com.obnorio.pdapharmagest.tiles.tag.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.tag.utils.Variables;
import com.obnorio.pdapharmagest.utils.ObnorioConstants;

public class EtiquetteManagement extends AppCompatActivity implements View.OnClickListener {
    private Button mButtonAdd;
    private Button mButtonDelete;
    private Button mButtonReplace;

    private Variables variables;

    private Class<?> mExtraClss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etiquette_management);

        variables = new Variables();

        variables.setSharedPreferences(getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE));
        // The version falls back to null when the preference is absent.
        variables.setVersion(variables.getSharedPreferences().getString("appairage_ws_version", null));

        mButtonAdd = findViewById(R.id.buttonAdd);
        mButtonAdd.setOnClickListener(this);

        mButtonDelete = findViewById(R.id.buttonDelete);
        mButtonDelete.setOnClickListener(this);

        mButtonReplace = findViewById(R.id.buttonReplace);
        mButtonReplace.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == mButtonAdd) {
            launchActivity(NewEtiquettesActivity.class);
        } else if (view == mButtonDelete) {
            launchActivity(RemoveEtiquettesActivity.class);
        } else if (view == mButtonReplace) {
            launchActivity(ReplaceEtiquettesActivity.class);
        }
    }

    public void launchActivity(Class<?> clss) {
        this.launchActivity(clss, null);
    }

    public void launchActivity(Class<?> clss, Bundle bundle) {
        Intent intent = new Intent(this, clss);
        // A pending extra class is attached once and then cleared, so only the next screen
        // launched receives it.
        if (mExtraClss != null) {
            intent.putExtra(ObnorioConstants.KEY_EXTRA_ACTIVITY, mExtraClss);
            mExtraClss = null;
        }

        // Bundle entries are added after the class extra, so a bundle key equal to that extra's
        // key replaces it.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
