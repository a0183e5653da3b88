/*
 * Lists up to three saved reception snapshots from shared preferences, stored under
 * "reception_historique_N" with their date under "date_reception_historique_N". A row is made
 * visible only when its snapshot key is set, and it shows the stored date in readable form.
 * Tapping a row opens ViewHistoriqueReceptionActivity with the slot number under "HISTORIQUE_R".
 * It mirrors the inventory history list but passes no in-progress flag.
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

public class ListeHistoriqueReceptionActivity extends ASimpleActivity {

    private SharedPreferences mSharedPreferences;

    private LinearLayout layoutHisto1;
    private LinearLayout layoutHisto2;
    private LinearLayout layoutHisto3;

    private TextView txtHisto1;
    private TextView txtHisto2;
    private TextView txtHisto3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liste_historique_reception);

        Toolbar toolbar = findViewById(R.id.listeHistoriqueReceptionToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Same preferences file that holds the inventory history and the scan settings.
        mSharedPreferences = getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);

        // setupUI must run first, because setupData writes into the text views and layouts it
        // looks up.
        setupUI();
        setupData();
    }


    /**
     * Each of the three rows opens the same detail screen; only the slot number in the
     * "HISTORIQUE_R" extra differs.
     */
    private void setupUI() {

        layoutHisto1 = (LinearLayout) findViewById(R.id.layout_histo1);
        layoutHisto1.setOnClickListener(v -> {
            Intent intent = new Intent(ListeHistoriqueReceptionActivity.this, ViewHistoriqueReceptionActivity.class);
            intent.putExtra("HISTORIQUE_R", 1);
            startActivity(intent);
        });

        layoutHisto2 = (LinearLayout) findViewById(R.id.layout_histo2);
        layoutHisto2.setOnClickListener(v -> {
            Intent intent = new Intent(ListeHistoriqueReceptionActivity.this, ViewHistoriqueReceptionActivity.class);
            intent.putExtra("HISTORIQUE_R", 2);
            startActivity(intent);
        });

        layoutHisto3 = (LinearLayout) findViewById(R.id.layout_histo3);
        layoutHisto3.setOnClickListener(v -> {
            Intent intent = new Intent(ListeHistoriqueReceptionActivity.this, ViewHistoriqueReceptionActivity.class);
            intent.putExtra("HISTORIQUE_R", 3);
            startActivity(intent);
        });


        txtHisto1 = (TextView) findViewById(R.id.txt_histo1);
        txtHisto2 = (TextView) findViewById(R.id.txt_histo2);
        txtHisto3 = (TextView) findViewById(R.id.txt_histo3);
    }

    /**
     * Each slot is checked on its own, so a set slot 3 is shown even when slots 1 and 2 are empty.
     * The date is read from its own key and formatted by makeHumanReadableDate.
     */
    private void setupData() {

        if (mSharedPreferences.getString("reception_historique_1", null) != null) {

            txtHisto1.setText(StaticFunctions.makeHumanReadableDate(this, mSharedPreferences.getString("date_reception_historique_1", null)));
            layoutHisto1.setVisibility(View.VISIBLE);
        }

        if (mSharedPreferences.getString("reception_historique_2", null) != null) {

            txtHisto2.setText(StaticFunctions.makeHumanReadableDate(this, mSharedPreferences.getString("date_reception_historique_2", null)));
            layoutHisto2.setVisibility(View.VISIBLE);
        }

        if (mSharedPreferences.getString("reception_historique_3", null) != null) {

            txtHisto3.setText(StaticFunctions.makeHumanReadableDate(this, mSharedPreferences.getString("date_reception_historique_3", null)));
            layoutHisto3.setVisibility(View.VISIBLE);
        }
    }

}
