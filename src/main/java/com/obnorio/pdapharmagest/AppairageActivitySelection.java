/*
 * Menu screen with two tiles: one opens the single-product pairing flow and the other opens the
 * label flow. Both go through launchActivity, which starts the chosen activity only when camera
 * permission is already granted and otherwise only requests it.
 */
package com.obnorio.pdapharmagest;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obnorio.pdapharmagest.utils.ObnorioConstants;

public class AppairageActivitySelection extends ASimpleActivity implements View.OnClickListener {

    private FrameLayout mAppairageFrameLayoutUnProduit, mAppairageFrameLayoutPlusieursProduit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appairage_selection);

        mAppairageFrameLayoutUnProduit = findViewById(R.id.appairage_frame_layout_un_produit);
        mAppairageFrameLayoutPlusieursProduit = findViewById(R.id.appairage_frame_layout_plusieurs_produit);
        setupUI();
    }

    @Override
    public void onClick(View view) {
        // Tiles are matched by reference against the stored fields, so both fields must point at
        // the views that received this listener.
        if (view == mAppairageFrameLayoutUnProduit) {
            launchActivity(AppairageActivity.class);
        } else if (view == mAppairageFrameLayoutPlusieursProduit) {
            launchActivity(AppairageActivityEtiquette.class);
        }
    }

    public void launchActivity(Class<?> activityClass) {
        // Without camera permission the request is shown and nothing is started; the user has to
        // tap again once permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, ObnorioConstants.PDAPHARMAGEST_CAMERA_PERMISSION);
        } else {
            startActivity(new Intent(this, activityClass));
        }
    }


    /**
     * Looks the tiles up and registers this activity as their click listener; onCreate calls it
     * after setContentView.
     */
    void setupUI() {
        mAppairageFrameLayoutPlusieursProduit = findViewById(R.id.appairage_frame_layout_plusieurs_produit);
        mAppairageFrameLayoutPlusieursProduit.setOnClickListener(this);
        mAppairageFrameLayoutUnProduit = findViewById(R.id.appairage_frame_layout_un_produit);
        mAppairageFrameLayoutUnProduit.setOnClickListener(this);


    }
}
