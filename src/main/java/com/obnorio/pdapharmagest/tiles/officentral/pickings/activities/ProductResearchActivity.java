package com.obnorio.pdapharmagest.tiles.officentral.pickings.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.rest.Result;
import com.obnorio.pdapharmagest.rest.Service;
import com.obnorio.pdapharmagest.scanner.ZebraScannerManager;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.adapters.ProductResearchAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.ProductResearchService;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos.JsonProduct;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;

/**
 * Activitée de recherche de produit à partir du code produit saisi dans un champ texte. La recherche est déclenchée lors de l'appui sur "Entrée". Le code produit peut être saisi à la main ou être lu par la douchette.<br>
 * Si un seul produit correspond aux critères, l'activité se sert de ce produit comme résultat et se termine. Sinon, affiche une liste des produits qui correspondent aux critères.<br>
 * Si la liste contient plus de 100 produits, un message invite l'utilisateur à affiner ses critères.
 */
public class ProductResearchActivity extends AppCompatActivity
    implements View.OnClickListener, View.OnKeyListener, Service.OnTerminateServiceListener {

  /** Code identifiant pour cette activité. */
  public static final int PRODUCT_RESEARCH_REQUEST_CODE = 1;

  /** Champ texte contenant le code produit. */
  private EditText mProductCode;
  /** Liste de produits correspondant au code produit saisi. */
  private RecyclerView mRecyclerView;
  /** Bouton permettant de réinitialiser le champ de saisie et la liste des produits. */
  private ImageView mRemove;
  /** Stockage des préférences. */
  private SharedPreferences mSharedPreferences;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The optional theme is applied before setContentView so the layout is inflated with it. A
    // value of -1 keeps the default theme.
    int theme = getIntent().getIntExtra("theme-activity", -1);
    if (theme != -1) {
      setTheme(theme);
    }

    setContentView(R.layout.activity_officentral_product_research);

    mSharedPreferences = getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);

    setupUI();

    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Returns the request code constant as the result, with no data. The caller can tell this
      // apart from a selection by the missing "officentral-product-research" extra.
      setResult(PRODUCT_RESEARCH_REQUEST_CODE);
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  /** Initialisation de l'interface graphique. */
  private void setupUI() {
    mRemove = findViewById(R.id.remove);
    mRemove.setOnClickListener(this);

    mProductCode = findViewById(R.id.criteria).findViewById(R.id.product_code);
    mProductCode.setOnKeyListener(this);
    String productCode = getIntent().getStringExtra("product-code");
    if (!StringUtils.isBlank(productCode)) {
      mProductCode.setText(productCode);
      // A non-blank "product-code" extra starts the search at once by simulating Enter. The key
      // listener must be set beforehand, which is why this comes after setOnKeyListener.
      mProductCode.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    mRecyclerView = findViewById(R.id.products);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
  }

  @Override
  public void onClick(View v) {
    if (v == mRemove) {
      mRecyclerView.setAdapter(null);
      mProductCode.setText("");
    }
  }

  /** L'utilisateur veut lancer la recherche des produits. */
  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    if (v == mProductCode) {
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
          Pair<String, String> code;
          // Vérifier que le code saisi contient au moins 3 caractères.
          String element = mProductCode.getText().toString();
          if (element.length() >= 3) {
            // Traitement du code saisi.
            code =
                ZebraScannerManager.getProductCode(
                    this, element, mSharedPreferences.getInt("serveur_selected", 0));
            if (code != null && code.first != null) {
              // On cache le clavier.
              InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
              if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
              }

              mProductCode.setText(code.first);
              // Exécution du web service de recherche de produit.
              ProductResearchService.execute(this, code.first, this);
            }
          } else {
            Toast.makeText(
                    this, R.string.officentral_search_product_not_enough_char, Toast.LENGTH_SHORT)
                .show();
          }

          // Relance le focus du champ de saisie après 200ms.
          new Handler()
              .postDelayed(
                  () -> {
                    mProductCode.requestFocus();
                    mProductCode.selectAll();
                  },
                  200);
        }
      }
      // Only the Enter key on the field is reported as handled.
      return keyCode == KeyEvent.KEYCODE_ENTER;
    }
    return false;
  }

  /** Récupération de la liste des produits. */
  @Override
  public void onTerminateService(Result result) {
    try {
      // Désérialisation des données.
      ObjectMapper objectMapper = new ObjectMapper();
      // The response must hold a "lignes" array. A missing key or malformed content falls into the
      // error branch below.
      List<JsonProduct> products =
          Arrays.asList(
              objectMapper.readValue(
                  result.getData().getJSONArray("lignes").toString(), JsonProduct[].class));
      if (products.isEmpty()) { // Aucun produit trouvé. Informer l'utilisateur.
        Toast.makeText(getApplicationContext(), R.string.no_result, Toast.LENGTH_LONG).show();
      } else { // Au moins un produit trouvé.
        // Initialiser la liste des produits de l'interface graphique.
        mRecyclerView.setAdapter(new ProductResearchAdapter(this, products));
        // A single match is returned at once and the activity closes, so the list set just above
        // is never really browsed.
        if (products.size() == 1) { // Un seul produit. Servir directement cette valeur.
          JsonProduct product = products.get(0);
          Intent data = new Intent();
          data.putExtra("officentral-product-research", product);
          setResult(PRODUCT_RESEARCH_REQUEST_CODE, data);
          finish();
        } else if (products.size() > 100) { // Inviter l'utilisateur à affiner sa recherche.
          Toast.makeText(getApplicationContext(), R.string.too_many_results, Toast.LENGTH_LONG)
              .show();
        }
      }
    } catch (JSONException | JsonProcessingException e) { // Json mal construit. Informer
      // l'utilisateur.
      Toast.makeText(
              this,
              this.getString(
                  R.string.officentral_json_error,
                  "/api/pda/produit/recherche",
                  e.getMessage()),
              Toast.LENGTH_LONG)
          .show();
    }
  }
}
