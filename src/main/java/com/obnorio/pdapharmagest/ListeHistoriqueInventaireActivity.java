/*
 * Lists up to three saved inventory snapshots taken from the shared preferences where
 * InventaireListFragment writes its rolling history. A row is made visible only when its
 * "inventaire_historique_N" key is set, and it shows that slot's date in readable form. Tapping a
 * row opens ViewHistoriqueInventaireActivity with the slot number and with the in-progress flag
 * this screen received.
 */
package com.obnorio.pdapharmagest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obnorio.pdapharmagest.utils.StaticFunctions;

public class ListeHistoriqueInventaireActivity extends ASimpleActivity {

    private SharedPreferences mSharedPreferences;

    private LinearLayout layoutHisto1;
    private LinearLayout layoutHisto2;
    private LinearLayout layoutHisto3;

    private TextView txtHisto1;
    private TextView txtHisto2;
    private TextView txtHisto3;

    private Bundle extras;

    /**
     * Read from the launching intent, default false, and passed on unchanged to each detail
     * screen.
     */
    private Boolean saisieInventaireEnCours;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liste_historique_inventaire);

        Toolbar toolbar = findViewById(R.id.listeHistoriqueInventaireToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // The same preferences file that InventaireListFragment writes the history slots into.
        mSharedPreferences = getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);

        saisieInventaireEnCours = getIntent().getBooleanExtra("saisieInventaireEnCours", false);

        // setupUI must run first, because setupData writes into the views it looks up.
        setupUI();
        setupData();
    }


    private void setupUI() {

        txtHisto1 = (TextView) findViewById(R.id.txt_histo1);
        layoutHisto1 = (LinearLayout) findViewById(R.id.layout_histo1);
        setupUI(layoutHisto1, 1);
        txtHisto2 = (TextView) findViewById(R.id.txt_histo2);
        layoutHisto2 = (LinearLayout) findViewById(R.id.layout_histo2);
        setupUI(layoutHisto2, 2);
        txtHisto3 = (TextView) findViewById(R.id.txt_histo3);
        layoutHisto3 = (LinearLayout) findViewById(R.id.layout_histo3);
        setupUI(layoutHisto3, 3);

    }

    /**
     * Opens the detail screen for slot numHistorique, passed under the "HISTORIQUE" key. The
     * extras field is replaced on every click.
     */
    private void setupUI(LinearLayout view, Integer numHistorique) {
        view.setOnClickListener(v -> {
            Intent intent = new Intent(ListeHistoriqueInventaireActivity.this, ViewHistoriqueInventaireActivity.class);

            extras = new Bundle();
            extras.putInt("HISTORIQUE", numHistorique);
            extras.putBoolean("saisieInventaireEnCours", saisieInventaireEnCours);
            intent.putExtras(extras);

            startActivity(intent);
        });
    }

    private void setupData() {

        // Only the JSON key decides whether a slot is shown. In the fragment's rotation, slot 1
        // holds the oldest snapshot once all three slots are full.
        if (mSharedPreferences.getString("inventaire_historique_1", null) != null) {

            txtHisto1.setText(StaticFunctions.makeHumanReadableDate(this, mSharedPreferences.getString("date_inventaire_historique_1", null)));
            layoutHisto1.setVisibility(View.VISIBLE);
        }

        if (mSharedPreferences.getString("inventaire_historique_2", null) != null) {

            txtHisto2.setText(StaticFunctions.makeHumanReadableDate(this, mSharedPreferences.getString("date_inventaire_historique_2", null)));
            layoutHisto2.setVisibility(View.VISIBLE);
        }

        if (mSharedPreferences.getString("inventaire_historique_3", null) != null) {

            txtHisto3.setText(StaticFunctions.makeHumanReadableDate(this, mSharedPreferences.getString("date_inventaire_historique_3", null)));
            layoutHisto3.setVisibility(View.VISIBLE);
        }
    }

}
