package com.obnorio.pdapharmagest.tiles.officentral.pickings.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.entities.json.JsonProductGeographicalStock;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.fragments.ProductInformationFragment;
import com.obnorio.pdapharmagest.rest.Result;
import com.obnorio.pdapharmagest.rest.Service;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.adapters.RestockStocksInformationsAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.ProductStock;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.RestockService;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.SuppliersService;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos.JsonOfficentralSupplier;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos.JsonProduct;
import com.obnorio.pdapharmagest.utils.ModalDialog;
import com.obnorio.pdapharmagest.utils.inputfilters.MinMaxFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * This class implements the officentral restock.
 *
 */
public class RestockActivity extends AppCompatActivity implements View.OnClickListener, ProductInformationFragment.OnFragmentEndSetupDataListener, Service.OnTerminateServiceListener {

    private ProductInformationFragment fragment; // The product's information fragment.
    private JsonProduct mProduct; // The product to restock.
    private TextView mStock; // Product full stock.
    private RecyclerView mStocksInformations; // Products warehouses informations.
    private LinearLayout mRestockLayout; // Restock layout.
    private Spinner mSuppliers; // Suppliers list.
    private EditText mRestockQuantity; // The quantity to restock.
    private Switch mForcedOrder; // The forced order boolean.
    private Button mRestock; // Restock button.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_officentral_restock);

        // setupUI must run first: the service callbacks from setupData set adapters on spinners
        // found there, and enableOfficentralLayout reads every field.
        setupUI();
        setupData();
    }

    /**
     * Sets the menu bar in the action bar (containing icons).
     *
     * @param menu The menu bar.
     * @return Always true.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.research_menu, menu);
        return true;
    }

    /**
     * Method called when the menu options are clicked.
     *
     * @param item Menu option selected.
     * @return Always true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.search_action) {
            Intent resultsActivity = new Intent(getApplicationContext(), ProductResearchActivity.class);
            resultsActivity.putExtra("theme-activity", R.style.OfficentralSearchProductFromRestockTheme);
            startActivityForResult(resultsActivity, 1);
        }
        else {
            finish();
        }

        return true;
    }

    /**
     * Sets up the data (suppliers).
     */
    private void setupData() {
        // Calls the suppliers web service.
        SuppliersService.execute(this, this);
    }

    /**
     * Enables/disables officentral <code>LinearLayout</code>, fields and buttons.
     */
    private void enableOfficentralLayout() {
        // The form is usable only once a product has been picked from the search activity. Until
        // then it stays dimmed to 40% opacity.
        boolean enable = (mProduct != null);
        mRestockLayout.setAlpha(enable ? 1f : 0.4f);
        mSuppliers.setEnabled(enable);
        mRestockQuantity.setEnabled(enable);
        mForcedOrder.setEnabled(enable);

        try {
            // parseInt throws NumberFormatException on empty text, so a cleared field disables the
            // button through the catch below.
            mRestock.setEnabled(enable && mSuppliers.getSelectedItem() != null &&
                    Integer.parseInt(mRestockQuantity.getText().toString()) > 0);
        }
        catch (NumberFormatException e) {
            mRestock.setEnabled(false);
        }
    }

    /**
     * Sets up layout user interface.
     */
    private void setupUI() {
        // Initializes layout items.
        mStock = findViewById(R.id.stock);
        mStocksInformations = findViewById(R.id.stocks_informations);

        // Return layout.
        mRestockLayout = findViewById(R.id.return_layout);

        // Suppliers.
        mSuppliers = findViewById(R.id.suppliers);
        mSuppliers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                enableOfficentralLayout();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Restock quantity
        mRestockQuantity = findViewById(R.id.reassort_quantity);
        // Values above 99 need a confirmation dialog in onClick. This filter is given 9999 as its
        // upper value.
        mRestockQuantity.setFilters(new InputFilter[]{new MinMaxFilter(null, 9999)});
        mRestockQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field makes parseInt fail. Writing "0" here fires this watcher
                // again, and "0" then parses, so the loop ends after one pass. The button stays
                // off because 0 is not above 0.
                try {
                    Integer.parseInt(mRestockQuantity.getText().toString());
                    enableOfficentralLayout();
                }
                catch (NumberFormatException e) {
                    // registerRestockRequest empties this field, so after each request the field
                    // shows a selected "0".
                    mRestockQuantity.setText(String.valueOf(0));
                    mRestockQuantity.selectAll();
                    mRestock.setEnabled(false);
                }
            }
        });

        // Forced order.
        mForcedOrder = findViewById(R.id.forced_order);

        // Restock button.
        mRestock = findViewById(R.id.restock_button);
        mRestock.setOnClickListener(this);

        // Sets elements state.
        enableOfficentralLayout();

        // Creates fragment to display details of selected product.
        FragmentManager fragmentManager = getSupportFragmentManager();
        // mProduct is still null here, so the fragment starts empty until a search result arrives.
        fragment = (ProductInformationFragment) ProductInformationFragment.newInstance(mProduct, true, true, false);
        fragment.setResearchActivity(ProductResearchActivity.class);
        fragment.setEndFragmentSetupDataListener(this);
        fragmentManager.beginTransaction().replace(R.id.product_name, fragment).commit(); // Adds fragment to activity.
    }

    /**
     * This method is called when product's information fragment has ended its setup data.
     *
     * @param nomenclature The product selected details.
     */
    @Override
    public void onFragmentEndSetupData(JsonProductInformation nomenclature) {
        // Initializes product stocks (with the geographic areas label).
        if(nomenclature != null && nomenclature.getStocks() != null) {
            List<ProductStock> productStocks = new ArrayList<>();
            int stock = 0;

            // Product warehouse stocks.
            for(JsonProductGeographicalStock geographicalStock : nomenclature.getStocks().getGeographicalStocks()) {
                if(geographicalStock.getGeographicalArea() != null) {
                    productStocks.add(new ProductStock(geographicalStock.getId(), geographicalStock.getWarehouse(),
                            geographicalStock.getGeographicalArea().getLabel(), geographicalStock.getStock()));
                }
                else {
                    productStocks.add(new ProductStock(geographicalStock.getId(), geographicalStock.getWarehouse(),
                            null, geographicalStock.getStock()));
                }

                // The full stock is the sum over all warehouses, e.g. stocks 3, 0 and 5 give 8.
                stock += geographicalStock.getStock();
            }

            // Defines the full stock.
            mStock.setText(String.format(Locale.FRANCE, "%d", stock));

            // Defines adapter.
            RestockStocksInformationsAdapter adapter = new RestockStocksInformationsAdapter(this, productStocks);
            mStocksInformations.setAdapter(adapter);
        }
        else {
            mStock.setText("");
            mStocksInformations.setAdapter(null);
        }

        // Defines layout.
        mStocksInformations.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * This method is called when this object has an OnClick event.
     *
     * @param v View that has been clicked.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.restock_button) {
            // Gets selected supplier.
            JsonOfficentralSupplier selectedSupplier = (JsonOfficentralSupplier) mSuppliers.getSelectedItem();

            if(selectedSupplier == null) {
                Toast.makeText(this, getResources().getString(R.string.msg_reassort_approvisionneur), Toast.LENGTH_LONG).show();
            }
            else {
                // Gets the restock quantity.
                final int quantity = TextUtils.isEmpty(mRestockQuantity.getText().toString()) ?
                        -1 : Integer.parseInt(mRestockQuantity.getText().toString());

                if(quantity <= 0) {
                    Toast.makeText(this, getResources().getString(R.string.msg_reassort_quantite_empty), Toast.LENGTH_LONG).show();
                }
                else {
                    // 100 and more need a yes/no confirmation. Answering no keeps the form as it
                    // is and sends nothing.
                    if(quantity > 99) {
                        // Asks for validation if quantity is more than 99.
                        final JsonOfficentralSupplier supplier = selectedSupplier;
                        // Copies captured by the dialog listener, which runs after onClick
                        // returns.
                        final int qty = quantity;

                        ModalDialog.showDialog(this, false, getResources().
                        getString(R.string.officentral_restock_quantity_validation, quantity),
                                ModalDialog.ModalDialogType.INFORMATION, ModalDialog.ModalDialogButtons.YESNO, new ModalDialog.OnModalDialogListener() {
                                    @Override
                                    public void onPositiveButton() {
                                        registerRestockRequest(supplier, qty);
                                    }

                                    @Override
                                    public void onNegativeButton() {

                                    }
                                });
                    }
                    else {
                        registerRestockRequest(selectedSupplier, quantity);
                    }
                }
            }
        }
    }

    /**
     * Manages the product's research.
     *
     * @param requestCode The integer request code originally supplied to startActivityForResult(), allowing you to identify who this result came from.
     * @param resultCode The integer result code returned by the child activity through its setResult().
     * @param data An Intent, which can return result data to the caller (various data can be attached to Intent "extras").
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result that carries no product, such as a cancelled search, keeps the current product.
        // The search returns its product with RESULT_FIRST_USER, so resultCode is not checked.
        if(data == null || !data.hasExtra("officentral-product-research")) {
            return;
        }

        mProduct = data.getParcelableExtra("officentral-product-research");

        fragment.setProduct(mProduct);

        enableOfficentralLayout();
    }

    /**
     * Registers the restock request.
     *
     * @param supplier The selected supplier.
     * @param quantity The selected quantity.
     */
    private void registerRestockRequest(JsonOfficentralSupplier supplier, int quantity) {
        // Gets the forced order boolean and calls the restock service.
        RestockService.execute(this, supplier, mProduct, quantity, mForcedOrder.isChecked(), this);

        // Resets the layout.
        mProduct = null;
        fragment.setProduct(mProduct);
        // Goes back to the first authorized supplier rather than to no selection.
        mSuppliers.setSelection(0);
        mRestockQuantity.setText("");
        mForcedOrder.setChecked(false);

        enableOfficentralLayout();
    }

    /**
     * Processes the service result.
     *
     * @param result
     *          The service result.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onTerminateService(Result result) {
        if(result.getServiceId().equals(SuppliersService.IDENTIFIER)) {
            try {
                // Processes suppliers returned list.
                JsonOfficentralSupplier[] suppliers = new ObjectMapper().readValue(result.getDataArray().
                        getJSONArray(0).toString(), JsonOfficentralSupplier[].class);

                // Gets a list of authorized suppliers.
                ArrayList<JsonOfficentralSupplier> listSuppliers = new ArrayList<>();

                for(JsonOfficentralSupplier supplier : suppliers) {
                    if(supplier.isAuthorized()) {
                        listSuppliers.add(supplier);
                    }
                }

                // Defines the adapter.
                ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, listSuppliers);
                mSuppliers.setAdapter(adapter);
            }
            catch(JsonProcessingException | JSONException e) {
                // On a parse error the spinner keeps its previous adapter. The message names the
                // endpoint path.
                Toast.makeText(this, getString(R.string.officentral_json_error, "/api/pda/approvisionneurs", e.getMessage()), Toast.LENGTH_LONG).show();
            }
        }
        else if(result.getServiceId().equals(RestockService.IDENTIFIER)) {
            // Shows the success message whenever a result with this identifier arrives.
            enableOfficentralLayout();

            Toast.makeText(this, getString(R.string.msg_reassort_success), Toast.LENGTH_LONG).show();
        }
    }
}
