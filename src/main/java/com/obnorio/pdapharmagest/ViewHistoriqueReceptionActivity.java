/*
 * Shows one of three reception histories saved in the "obnorio_prefs" shared preferences, chosen
 * by the HISTORIQUE_R extra. For history N it reads the date under date_reception_historique_N and
 * a JSON product list under reception_historique_N. Each product is copied into the list given to
 * a ReceptionHistoriqueFragment. The restore button rebuilds the task so that the reception screen
 * reopens with that history number.
 */
package com.obnorio.pdapharmagest;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obnorio.pdapharmagest.entities.Produit;
import com.obnorio.pdapharmagest.utils.StaticFunctions;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ViewHistoriqueReceptionActivity extends ASimpleActivity implements ReceptionHistoriqueFragment.OnFragmentInteractionListener
{
    private LinearLayout restaurerLayout;
    /**
     * Read from the HISTORIQUE_R extra; it is 0 when absent, and only 1, 2 or 3 selects a stored
     * history.
     */
    private int histoNum = 0;

    SharedPreferences mSharedPreferences;
    private TextView txtDateHisto;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_historique_reception);

        //Toolbar
        Toolbar tb = findViewById(R.id.viewHistoriqueReceptionToolbar);
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        histoNum = getIntent().getIntExtra("HISTORIQUE_R", 0);

        mSharedPreferences = getSharedPreferences("obnorio_prefs", MODE_PRIVATE);

        ArrayList<Produit> listProduitsHistoriques;
        Fragment fragment;

        listProduitsHistoriques = null;
        fragment = null;
        txtDateHisto = findViewById(R.id.txt_date_historique);

        FragmentManager fm = getSupportFragmentManager();
        // Kept as it is unless a non-empty history is loaded, in which case a new
        // ReceptionHistoriqueFragment replaces it.
        fragment = fm.findFragmentById(R.id.produit_list_fragment_container);

        List<Produit> fetchedProduits = new ArrayList<>();
        GsonBuilder gsonBuilder = new GsonBuilder();
        // This call replaces Gson's default exclusions of transient and static fields, so final
        // fields are skipped as well when reading.
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        Gson gson = gsonBuilder.create();


        if (histoNum == 1)
        {
            txtDateHisto.setText(StaticFunctions.makeHumanReadableDate(this, mSharedPreferences.getString("date_reception_historique_1", null)));
            // A missing key yields a null string, Gson returns null for it, and
            // CollectionUtils.isNotEmpty treats that null as empty.
            fetchedProduits = gson.fromJson(mSharedPreferences.getString("reception_historique_1", null), new TypeToken<List<Produit>>() {}.getType());
        }
        if (histoNum == 2)
        {
            txtDateHisto.setText(StaticFunctions.makeHumanReadableDate(this,mSharedPreferences.getString("date_reception_historique_2", null)));
            fetchedProduits = gson.fromJson(mSharedPreferences.getString("reception_historique_2", null), new TypeToken<List<Produit>>() {}.getType());
        }
        if (histoNum == 3)
        {
            txtDateHisto.setText(StaticFunctions.makeHumanReadableDate(this, mSharedPreferences.getString("date_reception_historique_3", null)));
            fetchedProduits = gson.fromJson(mSharedPreferences.getString("reception_historique_3", null), new TypeToken<List<Produit>>() {}.getType());
        }

        if (CollectionUtils.isNotEmpty(fetchedProduits))
        {
            listProduitsHistoriques = new ArrayList<>();
            for (Produit produit: fetchedProduits)
            {
                // Each entry is copied through Produit's copy constructor before it reaches the
                // fragment.
                listProduitsHistoriques.add(new Produit(produit));
            }
            fragment = ReceptionHistoriqueFragment.newInstance(listProduitsHistoriques);
        }
        fm.beginTransaction().replace(R.id.produit_list_fragment_container, fragment).commit();



        restaurerLayout = findViewById(R.id.restaurer_reception_button);
        // Unlike the inventory history, restoring needs no confirmation: the task is cleared and
        // rebuilt as MainActivity under ReceptionCentraliseesActivity, which receives the history
        // number as HISTORIQUE_R.
        restaurerLayout.setOnClickListener(view ->
        {
            Intent mainActivityIntent = new Intent(this, MainActivity.class);
            Intent receptionActivityIntent = new Intent(this, ReceptionCentraliseesActivity.class);

            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            receptionActivityIntent.putExtra("HISTORIQUE_R", histoNum);

            startActivities(new Intent[]{mainActivityIntent, receptionActivityIntent});
        });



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
