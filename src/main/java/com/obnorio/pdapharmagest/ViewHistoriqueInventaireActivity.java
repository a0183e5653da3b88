/*
 * Shows one of three inventory histories saved in the "obnorio_prefs" shared preferences, chosen
 * by the HISTORIQUE extra. For history N it reads the date under date_inventaire_historique_N and
 * a JSON list under inventaire_historique_N, deserialises the list with Gson and hands clones to
 * an InventaireHistoriqueFragment. The restore button either asks for confirmation, when an
 * inventory entry is flagged as in progress, or calls restaurerHisto directly. restaurerHisto
 * clears the task and reopens MainActivity with InventaireActivity on top.
 */
package com.obnorio.pdapharmagest;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obnorio.pdapharmagest.entities.Inventaire;
import com.obnorio.pdapharmagest.utils.StaticFunctions;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ViewHistoriqueInventaireActivity extends ASimpleActivity implements InventaireHistoriqueFragment.OnFragmentInteractionListener
{
    private LinearLayout restaurerLayout;
    /**
     * Which saved history to show, 1 to 3, read from the HISTORIQUE extra; it is 0 when absent,
     * and any value outside 1 to 3 loads nothing.
     */
    private int histoNum = 0;
    /**
     * Read from the saisieInventaireEnCours extra; when true, restoring asks for confirmation
     * first.
     */
    private Boolean saisieInventaireEnCours;
    private Bundle extras;

    SharedPreferences mSharedPreferences;
    private TextView txtDateHisto;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_historique_inventaire);


        //Toolbar
        Toolbar tb = findViewById(R.id.viewHistoriqueInventaireToolbar);
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        extras = getIntent().getExtras();

        histoNum = extras.getInt("HISTORIQUE", 0);
        saisieInventaireEnCours = extras.getBoolean("saisieInventaireEnCours", false);
        mSharedPreferences = getSharedPreferences("obnorio_prefs", MODE_PRIVATE);

        ArrayList<Inventaire> listInventairesHistoriques;
        Fragment listFragment;

        listInventairesHistoriques = null;
        listFragment = null;
        txtDateHisto = findViewById(R.id.txt_date_historique);

        FragmentManager fm = getSupportFragmentManager();
        // Starts as the fragment already in the container and is replaced by a new
        // InventaireHistoriqueFragment only when a non-empty history is loaded.
        listFragment = fm.findFragmentById(R.id.produit_list_fragment_container);

        List<Inventaire> fetchedInventaires = new ArrayList<>();
        GsonBuilder gsonBuilder = new GsonBuilder();
        // This call replaces Gson's default exclusions of transient and static fields, so final
        // fields are skipped as well when reading.
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        Gson gson = gsonBuilder.create();

        if (histoNum == 1)
        {
            txtDateHisto.setText(StaticFunctions.makeHumanReadableDate(this,mSharedPreferences.getString("date_inventaire_historique_1", null)));
            // A missing key yields a null string, Gson returns null for it, and
            // CollectionUtils.isNotEmpty treats that null as empty.
            fetchedInventaires = gson.fromJson(mSharedPreferences.getString("inventaire_historique_1", null), new TypeToken<List<Inventaire>>() {}.getType());
        }
        if (histoNum == 2)
        {
            txtDateHisto.setText(StaticFunctions.makeHumanReadableDate(this,mSharedPreferences.getString("date_inventaire_historique_2", null)));
            fetchedInventaires = gson.fromJson(mSharedPreferences.getString("inventaire_historique_2", null), new TypeToken<List<Inventaire>>() {}.getType());
        }
        if (histoNum == 3)
        {
            txtDateHisto.setText(StaticFunctions.makeHumanReadableDate(this, mSharedPreferences.getString("date_inventaire_historique_3", null)));
            fetchedInventaires = gson.fromJson(mSharedPreferences.getString("inventaire_historique_3", null), new TypeToken<List<Inventaire>>() {}.getType());
        }

        if (CollectionUtils.isNotEmpty(fetchedInventaires))
        {
            listInventairesHistoriques = new ArrayList<>();
            for (Inventaire inventaire: fetchedInventaires)
            {
                // The fragment receives clones rather than the deserialised objects.
                listInventairesHistoriques.add(inventaire.clone());
            }
            listFragment = InventaireHistoriqueFragment.newInstance(listInventairesHistoriques);
        }
        fm.beginTransaction().replace(R.id.produit_list_fragment_container, listFragment).commit();


        restaurerLayout = findViewById(R.id.restaurer_inventaire_button);
        restaurerLayout.setOnClickListener(view ->
        {
            if (saisieInventaireEnCours)
            {
                // With an inventory entry in progress the user must confirm: yes restores the
                // history, no closes this screen without restoring.
                new AlertDialog.Builder(this)
                        .setMessage(getResources().getString(R.string.Inventaire_msg_restaurer))
                        .setPositiveButton( getResources().getString(R.string.yes), (dialog, which) -> restaurerHisto())
                        .setNegativeButton(getResources().getString(R.string.nope), ((dialog, which) -> finish()))
                        .create()
                        .show();
            }
            else
            {
                restaurerHisto();
            }
        });


    }

    /**
     * Clears the current task through the flags on the first intent and rebuilds it as
     * MainActivity with InventaireActivity on top, passing the chosen history number under
     * HISTORIQUE.
     */
    public void restaurerHisto()
    {
        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        Intent inventaireActivityIntent = new Intent(this, InventaireActivity.class);

        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        inventaireActivityIntent.putExtra("HISTORIQUE", histoNum);

        startActivities(new Intent[]{mainActivityIntent, inventaireActivityIntent});
    }




    @Override
    public void notifyProductListEmpty()
    {
        // not used
    }

    @Override
    public void notifyProductsInfoUploaded()
    {
        // not used
    }
}
