package com.obnorio.pdapharmagest.tiles.officentral.pickings.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.obnorio.pdapharmagest.tiles.officentral.pickings.adapters.ReturnStocksInformationsAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.ProductReturn;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.RecipientsService;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.ReturnReasonsService;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.ReturnService;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos.JsonOfficentralReturnReason;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos.JsonOfficentralSupplier;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos.JsonProduct;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.viewholders.ReturnStockInformationViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

/**
 * This class implements the officentral return.
 *
 */
public class ReturnActivity extends AppCompatActivity implements View.OnClickListener, ProductInformationFragment.OnFragmentEndSetupDataListener, ReturnStockInformationViewHolder.OnReturnStockViewHolderListener, Service.OnTerminateServiceListener {

    private ProductInformationFragment fragment; // The product's information fragment.
    private JsonProduct mProduct; // The product to return.
    private JsonProductInformation mProductInformation; // The product's information.
    private List<ProductReturn> mProductsReturns; // Products warehousing.
    private RecyclerView mStocksInformations; // Products warehouses informations.
    private LinearLayout mReturnLayout; // Return layout.
    private Spinner mComments; // Returns comments list.
    private Spinner mWarehouses; // Warehouses list.
    private Button mReturn; // Return button.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_officentral_return);

        // setupUI must run first, because the service callbacks fill spinners found there.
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
            resultsActivity.putExtra("theme-activity", R.style.OfficentralSearchProductFromReturnTheme);
            startActivityForResult(resultsActivity, 1);
        }
        else {
            finish();
        }

        return true;
    }

    /**
     * Sets up the data (warehouses and return reasons).
     */
    private void setupData() {
        // Calls the warehouses web service.
        RecipientsService.execute(this, this);

        // Calls the return reasons web service.
        ReturnReasonsService.execute(this, this);
    }

    /**
     * Gets the returned quantity.
     *
     * @return The returned quantity.
     */
    private int getReturnQuantity() {
        // The total across all warehouses, e.g. 2 + 0 + 3 gives 5. It is 0 while no stock list has
        // been built.
        int returnQuantity = 0;

        if(mProductsReturns != null) {
            for(ProductReturn productReturn : mProductsReturns) {
                returnQuantity += productReturn.getReturnQuantity();
            }
        }

        return returnQuantity;
    }

    /**
     * Enables/disables officentral <code>LinearLayout</code>, fields and buttons.
     */
    private void enableOfficentralLayout() {
        // Returns are allowed only for stock-managed products whose information has been loaded,
        // with at least one unit to return.
        boolean enable = (mProduct != null && mProductInformation != null && mProductInformation.isStockManagement());
        mReturnLayout.setAlpha(enable ? 1f : 0.4f);
        mComments.setEnabled(enable);
        mWarehouses.setEnabled(enable);
        // The button needs a reason, a recipient and a total return quantity above 0.
        mReturn.setEnabled(enable && mComments.getSelectedItem() != null && mWarehouses.getSelectedItem() != null && getReturnQuantity() > 0);
    }

    /**
     * Sets up layout user interface.
     */
    private void setupUI() {
        // Initializes layout items.
        mStocksInformations = findViewById(R.id.stocks_informations);

        // Return layout.
        mReturnLayout = findViewById(R.id.return_layout);

        // Comments.
        mComments = findViewById(R.id.comments);
        mComments.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                enableOfficentralLayout();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Warehouses.
        mWarehouses = findViewById(R.id.warehouses);
        mWarehouses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                enableOfficentralLayout();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Return button.
        mReturn = findViewById(R.id.restock_button);
        mReturn.setOnClickListener(this);

        // Sets elements state.
        enableOfficentralLayout();

        // Creates fragment to display details of selected product.
        FragmentManager fragmentManager = getSupportFragmentManager();
        // mProduct is null here, so the fragment starts empty.
        fragment = (ProductInformationFragment) ProductInformationFragment.newInstance(mProduct, true, true, false);
        fragment.setResearchActivity(ProductResearchActivity.class);
        fragment.setEndFragmentSetupDataListener(this);
        fragmentManager.beginTransaction().replace(R.id.product_name, fragment).commit(); // Adds fragment to activity.
    }

    /**
     * This method is called when product's information fragment has ended its setup data.
     *
     * @param stockManagement The product's information (stock management).
     */
    @Override
    public void onFragmentEndSetupData(JsonProductInformation stockManagement) {
        // Stored so that enableOfficentralLayout can check the stock-management flag.
        mProductInformation = stockManagement;

        // Initializes products returns (with the geographic areas label).
        if(mProductInformation != null) {
            // The adapter is cleared, but mProductsReturns keeps the previous list. The layout
            // stays disabled through the stock-management check.
            if(!mProductInformation.isStockManagement()) {
                // Unauthorized actions on this product.
                mStocksInformations.setAdapter(null);

                Toast.makeText(this, R.string.product_not_in_gs, Toast.LENGTH_LONG).show();
            }
            else if(mProductInformation.getStocks() != null) {
                // Every warehouse starts with a return quantity of 0. The button stays off until
                // the view holders change quantities and call onDatasetChanged.
                mProductsReturns = new ArrayList<>();

                // Product warehouse stocks.
                for(JsonProductGeographicalStock geographicalStock : mProductInformation.getStocks().getGeographicalStocks()) {
                    if(geographicalStock.getGeographicalArea() != null) {
                        mProductsReturns.add(new ProductReturn(geographicalStock.getId(), geographicalStock.getWarehouse(),
                                geographicalStock.getGeographicalArea().getLabel(), geographicalStock.getStock(), 0));
                    }
                    else {
                        mProductsReturns.add(new ProductReturn(geographicalStock.getId(), geographicalStock.getWarehouse(), null, geographicalStock.getStock(), 0));
                    }
                }

                // Defines adapter.
                ReturnStocksInformationsAdapter adapter = new ReturnStocksInformationsAdapter(this, mProductsReturns);
                mStocksInformations.setAdapter(adapter);
            }
        }
        else {
            mStocksInformations.setAdapter(null);
        }

        // Defines layout.
        mStocksInformations.setLayoutManager(new LinearLayoutManager(this));

        enableOfficentralLayout();
    }

    /**
     * Updates the layout state when the return quantities change.
     */
    @Override
    public void onDatasetChanged() {
        // Recomputes the total, so the button follows the quantities typed per warehouse.
        enableOfficentralLayout();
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

        // A result without data keeps the current product. requestCode and resultCode are not checked.
        if(data == null) {
            return;
        }
        mProduct = data.getParcelableExtra("officentral-product-research");

        fragment.setProduct(mProduct);

        enableOfficentralLayout();
    }

    /**
     * This method is called when this object has an OnClick event.
     *
     * @param v View that has been clicked.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.restock_button) {
            // Gets selected warehouse.
            final JsonOfficentralSupplier selectedWarehouse = (JsonOfficentralSupplier) mWarehouses.getSelectedItem();

            // Only the recipient is checked here. The button is enabled only when a reason is
            // selected as well.
            if(selectedWarehouse == null) {
                Toast.makeText(this, getResources().getString(R.string.msg_reassort_approvisionneur), Toast.LENGTH_LONG).show();
            }
            else {
                registerReturnRequest();
            }
        }
    }

    /**
     * Registers the return request.
     */
    private void registerReturnRequest() {
        // Calls the return service.
        ReturnService.execute(this, (JsonOfficentralSupplier) mWarehouses.getSelectedItem(), mProduct, mProductsReturns, (JsonOfficentralReturnReason) mComments.getSelectedItem(), this);

        // Resets the layout.
        mProduct = null;
        // mProductsReturns and mProductInformation are cleared too, so that the next product starts
        // from its own information.
        mProductsReturns = null;
        mProductInformation = null;
        fragment.setProduct(mProduct);
        mComments.setSelection(0);
        mWarehouses.setSelection(0);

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
        if(result.getServiceId().equals(ReturnReasonsService.IDENTIFIER)) {
            try {
                // Process result data.
                List<JsonOfficentralReturnReason> returnReasons = Arrays.asList(new ObjectMapper().readValue(result.getData().
                        getJSONArray("lignes").toString(), JsonOfficentralReturnReason[].class));

                // Defines the adapter.
                ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, returnReasons);
                mComments.setAdapter(adapter);
            }
            catch(JSONException | JsonProcessingException e) {
                Toast.makeText(this, getString(R.string.officentral_json_error, "/api/pda/retourpdt/commentaire", e.getMessage()), Toast.LENGTH_LONG).show();
            }
        }
        else if(result.getServiceId().equals(RecipientsService.IDENTIFIER)) {
            try {
                // Processes recipients returned list.
                JsonOfficentralSupplier[] warehouses = new ObjectMapper().readValue(result.getDataArray().
                        getJSONArray(0).toString(), JsonOfficentralSupplier[].class);

                // Gets a list of authorized warehouses.
                ArrayList<JsonOfficentralSupplier> listWarehouses = new ArrayList<>();

                // Only authorized recipients are offered.
                for(JsonOfficentralSupplier warehouse : warehouses) {
                    if(warehouse.isAuthorized()) {
                        listWarehouses.add(warehouse);
                    }
                }

                // Defines the adapter.
                ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, listWarehouses);
                mWarehouses.setAdapter(adapter);
            }
            catch(JSONException | JsonProcessingException e) {
                // On a parse error the spinner keeps its previous adapter.
                Toast.makeText(this, getString(R.string.officentral_json_error, "/api/pda/destinataires", e.getMessage()), Toast.LENGTH_LONG).show();
            }
        }
        else if(result.getServiceId().equals(ReturnService.IDENTIFIER)) {
            enableOfficentralLayout();
            Toast.makeText(this, getString(R.string.return_of), Toast.LENGTH_LONG).show();
        }
    }
}
