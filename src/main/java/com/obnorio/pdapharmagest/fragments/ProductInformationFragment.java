/*
 * Shows a product's name, public price and total stock, and lets the user type or scan a product
 * code to open a search screen. onCreate reads the product and the three display flags from the
 * arguments. onCreateView inflates the layout, then setupData fetches the product information and
 * setupUI fills the views from it; setProduct reruns both steps for a new product. setupData waits
 * for the REST call to finish and passes its result, possibly null, to the optional listener.
 * Pressing Enter in the code field normalizes the input and, when a research activity class is
 * set, starts it for a result.
 */
package com.obnorio.pdapharmagest.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.ProductInformationService;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos.JsonProduct;
import com.obnorio.pdapharmagest.utils.datamatrix.ParserCodeDatamatrix;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class ProductInformationFragment extends Fragment implements View.OnClickListener, View.OnKeyListener {
    /**
     * Argument keys that newInstance writes and onCreate reads back, so both sides must use the
     * same strings.
     */
    private static final String ARG_PRODUCT = "product";
    private static final String ARG_NAME_INFORMATION_DISPLAY = "name-information-display";
    private static final String ARG_PRICE_INFORMATION_DISPLAY = "price-information-display";
    private static final String ARG_STOCK_INFORMATION_DISPLAY = "stock-information-display";

    /**
     * Parameters
     */
    private JsonProduct mProduct = null;
    /**
     * Result of the latest setupData run. It is null when the name is hidden, no product is set,
     * or the service returned nothing, and then the price and stock buttons stay empty and
     * disabled.
     */
    private JsonProductInformation mProductInformation = null;
    /**
     * Also gates the REST call in setupData, so when this is false no price or stock is loaded
     * either. All three flags stay false when the fragment has no arguments.
     */
    private boolean mNameInformationDisplay = false;
    private boolean mPriceInformationDisplay = false;
    private boolean mStockInformationDisplay = false;

    /**
     * UI
     */
    private TextView mProductName;
    private EditText mProductCode;
    private Button mPriceInformation;
    private Button mStockInformation;

    /**
     * OnFragmentEndSetupData allow to intercept, when fragment values are update
     */
    public interface OnFragmentEndSetupDataListener {
        /**
         * Called at the end of every setupData run, including with null when nothing was loaded.
         */
        void onFragmentEndSetupData(JsonProductInformation productInformation);
    }

    /**
     * Must be set before onCreateView to be told about the first load.
     */
    private OnFragmentEndSetupDataListener endFragmentSetupDataListener;

    public OnFragmentEndSetupDataListener getEndFragmentSetupDataListener() {
        return endFragmentSetupDataListener;
    }

    public void setEndFragmentSetupDataListener(OnFragmentEndSetupDataListener endFragmentSetupDataListener) {
        this.endFragmentSetupDataListener = endFragmentSetupDataListener;
    }

    /**
     * Return our fragment with all parameters set
     * @param product shown through Panel
     * @return instance of Panel Fragment
     */
    public static Fragment newInstance(JsonProduct product) {
        // Shortcut that shows the name, price and stock together.
        return ProductInformationFragment.newInstance(product, true, true, true);
    }

    public static Fragment newInstance(JsonProduct product, boolean nameInformationDisplay, boolean priceInformationDisplay, boolean stockInformationDisplay) {
        Fragment fragment = new ProductInformationFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PRODUCT, product);
        args.putBoolean(ARG_NAME_INFORMATION_DISPLAY, nameInformationDisplay);
        args.putBoolean(ARG_PRICE_INFORMATION_DISPLAY, priceInformationDisplay);
        args.putBoolean(ARG_STOCK_INFORMATION_DISPLAY, stockInformationDisplay);
        // Stored as arguments rather than fields so the values survive when the system re-creates
        // the fragment through its default constructor.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Research Activity
     */
    private static final int PRODUCT_RESEARCH_REQUEST_CODE = 1;
    /**
     * When this is null, the code field is disabled and Enter starts nothing.
     */
    private Class<? extends AppCompatActivity> mResearchActivity;

    public void setResearchActivity(Class<? extends AppCompatActivity> productResearchActivity) {
        this.mResearchActivity = productResearchActivity;
    }

    /**
     * Product
     *
     * @param product
     */
    public void setProduct(JsonProduct product) {
        // Data is loaded before the UI is rebuilt because setupUI reads mProductInformation.
        // getView() must be non-null here, so the view has to exist before this is called.
        this.mProduct = product;
        setupData();
        setupUI(getView());
    }

    /**
     * Default Constructor
     */
    public ProductInformationFragment() {
    }

    /**
     * Lifecycle
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getBoolean returns false for a key that is absent.
            mNameInformationDisplay = bundle.getBoolean(ARG_NAME_INFORMATION_DISPLAY);
            mPriceInformationDisplay = bundle.getBoolean(ARG_PRICE_INFORMATION_DISPLAY);
            mStockInformationDisplay = bundle.getBoolean(ARG_STOCK_INFORMATION_DISPLAY);
            mProduct = bundle.getParcelable(ARG_PRODUCT);
        }
    }

    /**
     * Used to create a view
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_product_information, container, false);
        // Uses the same order as setProduct, so the listener is notified before the view is
        // returned to the system.
        setupData();
        setupUI(v);
        return v;
    }

    /**
     * Load product information and notify the listener
     */
    private void setupData() {
        // Blocking call: with no listener, ProductInformationService waits on the request and
        // returns null on any error, on a 404 or on a parse failure.
        if (mNameInformationDisplay && mProduct != null)
            mProductInformation = ProductInformationService.execute(getContext(), mProduct.getProductCode(), true);
        else
            mProductInformation = null;

        if (endFragmentSetupDataListener != null)
            endFragmentSetupDataListener.onFragmentEndSetupData(mProductInformation);
    }

    /**
     * Build fragment components
     *
     * @param view
     */
    private void setupUI(View view) {
        // Name
        mProductName = view.findViewById(R.id.product_name);
        if (mNameInformationDisplay == true) {
            // With no product, an empty name is shown rather than hiding the field.
            mProductName.setText(mProduct != null
                    ? mProduct.getDesignation() : "");
            mProductName.setVisibility(View.VISIBLE);
        } else {
            mProductName.setVisibility(View.GONE);
        }

        // Code input
        mProductCode = view.findViewById(R.id.product_code);
        // The code field is editable only when there is a search screen to open.
        mProductCode.setEnabled(mResearchActivity != null);
        mProductCode.setText(mProduct != null
                ? mProduct.getProductCode() : "");
        // The fragment itself handles the Enter key (see onKey).
        mProductCode.setOnKeyListener(this);
        mProductCode.requestFocus();

        // Price button
        mPriceInformation = view.findViewById(R.id.price_information);
        if (mPriceInformationDisplay == true) {
            // Locale.FRANCE gives a comma decimal separator, so a public price of 12.5 shows as
            // "12,50 €".
            mPriceInformation.setEnabled(mProductInformation != null);
            mPriceInformation.setOnClickListener(this);
            mPriceInformation.setVisibility(View.VISIBLE);
            mPriceInformation.setText(mProductInformation != null
                    ? String.format(Locale.FRANCE, "%.2f \u20AC", mProductInformation.getPublicPrice())
                    : "");
        } else {
            mPriceInformation.setVisibility(View.GONE);
        }

        // Stock button
        mStockInformation = view.findViewById(R.id.stocks_informations);
        if (mStockInformationDisplay == true) {
            // This parses as (info null || stocks null) ? false : true, so the button is enabled
            // only when both are present.
            mStockInformation.setEnabled(mProductInformation == null ||
                    mProductInformation.getStocks() == null ? false : true);
            mStockInformation.setOnClickListener(this);
            mStockInformation.setVisibility(View.VISIBLE);
            // Shows the total as a plain integer, for example 42, or nothing when stocks are
            // missing.
            mStockInformation.setText(mProductInformation != null && mProductInformation.getStocks() != null
                    ? String.valueOf(mProductInformation.getStocks().getTotalInStock()) : "");
        } else {
            mStockInformation.setVisibility(View.GONE);
        }
    }

    /**
     * Used to allow buttons clicks managements.
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Both dialogs show only a fixed label, with an OK button that closes them.
        if (v == mPriceInformation) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
            alertDialogBuilder.setMessage("Price Information").setPositiveButton("OK", (dialog, which) -> {
                dialog.dismiss();
            });
            alertDialogBuilder.create().show();
        } else if (v == mStockInformation) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
            alertDialogBuilder.setMessage("Stock Information").setPositiveButton("OK", (dialog, which) -> {
                dialog.dismiss();
            });
            alertDialogBuilder.create().show();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter in the code field acts, so one press triggers one launch
        // rather than two.
        if (v == mProductCode && event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_ENTER) {
            String productCode = mProductCode.getText().toString();
            // Inputs shorter than three characters are ignored.
            if (productCode.length() >= 3) {
                String productCodeFiltered = productCode;
                // Numeric inputs of 7 or 13 digits are kept as typed. Any other input goes through the
                // DataMatrix parser, falling back to the raw text when getCode13() is blank. The
                // field then shows the filtered code.
                if(!productCode.matches("^(?=[0-9]*$)(?:.{7}|.{13})$")) {
                    ParserCodeDatamatrix parserCodeDatamatrix = new ParserCodeDatamatrix();
                    productCodeFiltered = StringUtils.firstNonBlank(
                            parserCodeDatamatrix.decoderDatamatrix(productCode).getCode13(), productCode);
                    mProductCode.setText(productCodeFiltered);
                }
                // Hide keyboard
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService may return null, hence the check before hiding the keyboard.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                if (mResearchActivity != null) {
                    Intent intent = new Intent(getContext(), mResearchActivity);
                    try {
                        // Looks up the host activity's own manifest entry so that its theme
                        // resource id can be forwarded as theme-activity.
                        ActivityInfo infoActivity = getContext().getPackageManager().getActivityInfo(
                                getActivity().getComponentName(), PackageManager.GET_META_DATA);
                        intent.putExtra("theme-activity", infoActivity.theme);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The search screen receives the filtered code, not the raw input.
                    intent.putExtra("product-code", productCodeFiltered);
                    // Request code 1 marks results that come back from this search.
                    startActivityForResult(intent, PRODUCT_RESEARCH_REQUEST_CODE);
                }
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still gets its default
        // Enter handling.
        return false;
    }
}
