/*
 * Shows one picking product at a time from the list passed in the intent, and lets the user spread
 * accepted quantities over its requests and confirm the product by scanning it. The list, the
 * selected index and the scan flag come from the intent and are kept across recreation through
 * saveData and restoreData. displayData binds the product at the index to the header, the stock
 * list and the distribution list. Valid and Next both run validate, which asks yes/no questions
 * before the product is marked treated. Each exit returns the whole list with RESULT_OK.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.scanner.AOffipdaScannerActivity;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.adapters.ProductDistributionAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.adapters.StocksAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.PickingRequest;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.ProductRequest;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.ProductRequestAccepted;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.viewholders.ProductWarehouseDistributionViewHolder;
import com.obnorio.pdapharmagest.utils.ModalDialog;
import com.obnorio.pdapharmagest.utils.ObnorioConstants;
import com.obnorio.pdapharmagest.utils.datamatrix.CodeDatamatrix;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ProductDistributionActivity extends AOffipdaScannerActivity
    implements ProductWarehouseDistributionViewHolder.OnProductWarehouseDistributionListener {

  private TextView mProductName, mProductCode, mPublicPrice, mTotalAccepted;
  private ImageView mSelectedByScan;
  private RecyclerView mStocks, mDistributions;
  private Button mValid, mNext;

  /**
   * Serves as both the input and the result: the selected product is an element of this list, so
   * edits made on it are what onBackPressed sends back.
   */
  private List<ProductRequest> mProducts;
  /**
   * -1 means no product is selected, in which case displayData binds nothing and mSelectedProduct
   * is not assigned.
   */
  private int mSelectedProductIndex;
  /**
   * The copy is a snapshot taken each time a product is displayed, used to undo its edits when the
   * user cancels from the home button.
   */
  private ProductRequest mSelectedProduct, mSelectedProductCopy;
  /**
   * Set once a scan matches the displayed product code; reset to false when Next moves to another
   * product.
   */
  private boolean mProductChecked;

  @Override
  protected int getContentView() {
    // The index defaults to -1 and the scan flag to false when the extras are absent.
    mProducts =
        getIntent().getParcelableArrayListExtra(ObnorioConstants.KEY_EXTRA_PICKING_ITEMS);
    mSelectedProductIndex =
        getIntent().getIntExtra(ObnorioConstants.KEY_EXTRA_PICKING_PRODUIT_SELECTED, -1);
    mProductChecked =
        getIntent()
            .getBooleanExtra(ObnorioConstants.KEY_EXTRA_PICKING_PRODUIT_SELECTED_BY_SCAN, false);
    return R.layout.activity_officentral_product_distribution;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed(true);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * askForCancel is true only from the home button; the confirmation is asked only if something
   * was accepted, and a yes rolls the product back to its snapshot before returning, whereas Valid
   * passes false and keeps the edits.
   */
  private void onBackPressed(boolean askForCancel) {
    boolean answer = true;
    if (askForCancel && mSelectedProduct.getTotalAccepted() > 0) {
      answer =
          ModalDialog.showDialog(
              this,
              true,
              R.string.officentral_product_distribution_back,
              ModalDialog.ModalDialogType.ALERT,
              ModalDialog.ModalDialogButtons.YESNO,
              null);
    }
    if (answer) {
      if (askForCancel) {
        mSelectedProduct.copy(mSelectedProductCopy);
      }
      onBackPressed();
    }
  }

  @Override
  public void onBackPressed() {
    // System back also goes through here, so the list is returned with RESULT_OK whichever way the
    // screen is left.
    Intent data = new Intent();
    data.putParcelableArrayListExtra(
        ObnorioConstants.KEY_EXTRA_PICKING_ITEMS, (ArrayList<ProductRequest>) mProducts);
    setResult(RESULT_OK, data);
    super.onBackPressed();
  }

  /**
   * A product qualifies for Next when it has a distribution map, a non-negative total stock and at
   * least one request with a non-empty accepted list; for example {A: [], B: [x]} passes and {A:
   * []} does not.
   */
  private boolean isValid(ProductRequest productRequest) {
    if (productRequest.getDistributions() != null && productRequest.getTotalStock() >= 0) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        return productRequest.getDistributions().entrySet().stream()
            .anyMatch(entry -> !entry.getValue().isEmpty());
      } else {
        for (Map.Entry<PickingRequest, List<ProductRequestAccepted>> productRequestAcceptedEntry :
            productRequest.getDistributions().entrySet()) {
          if (productRequestAcceptedEntry.getValue() != null
              && !productRequestAcceptedEntry.getValue().isEmpty()) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Walks forward from the current index, skipping products that isValid rejects; with 4 products,
   * index 1, product 2 rejected and product 3 accepted it returns 3, and if product 3 is rejected
   * too the index reaches 4 and -1 is returned.
   */
  private int getNextProductIndex() {
    int nextProductIndex = mSelectedProductIndex;
    do {
      ++nextProductIndex;
    } while (nextProductIndex < mProducts.size() && !isValid(mProducts.get(nextProductIndex)));
    return nextProductIndex >= mProducts.size() ? -1 : nextProductIndex;
  }

  /**
   * A null code only redraws the icon from the current flag; a matching code sets the flag, while
   * any other code clears it and warns the user with a toast.
   */
  private void checkProduct(String productCode) {
    int resourceID;
    if (productCode == null) {
      resourceID = mProductChecked ? R.drawable.like : R.drawable.dislike;
    } else if (mSelectedProduct != null && mSelectedProduct.getProductCode().equals(productCode)) {
      mProductChecked = true;
      resourceID = R.drawable.like;
    } else {
      resourceID = R.drawable.dislike;
      mProductChecked = false;
      Toast.makeText(
              this,
              R.string.officentral_product_distribution_checking_produit,
              Toast.LENGTH_LONG)
          .show();
    }
    mSelectedByScan.setImageDrawable(getDrawable(resourceID));
  }

  @Override
  protected void onViewReady() {
    displayData();
  }

  private void displayData() {
    // Redraws the scan icon first so it matches mProductChecked even when no product is bound.
    checkProduct(null);
    if (mSelectedProductIndex != -1) {
      mSelectedProduct = mProducts.get(mSelectedProductIndex);
      mSelectedProductCopy = mSelectedProduct.copy();
      mProductName.setText(mSelectedProduct.getProductName());
      mProductCode.setText(mSelectedProduct.getProductCode());
      // French formatting puts a comma as decimal separator, so 12.5 is shown as "12,50 €".
      mPublicPrice.setText(
          String.format(Locale.FRANCE, "%.2f %s", mSelectedProduct.getBuyingPrice(), "€"));
      mStocks.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
      mStocks.setAdapter(new StocksAdapter(this, mSelectedProduct.getStocks()));
      mDistributions.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
      // The activity is passed as listener so that quantity changes reach onDatasetChanged and
      // refresh the total.
      mDistributions.setAdapter(
          new ProductDistributionAdapter(this, mSelectedProduct, ProductDistributionActivity.this));
      mTotalAccepted.setText(String.valueOf(mSelectedProduct.getTotalAccepted()));
    }
    // Next is hidden when no later product has a non-empty distribution.
    mNext.setVisibility(getNextProductIndex() == -1 ? View.GONE : View.VISIBLE);
  }

  @Override
  protected void saveData(Bundle outState) {
    // These keys must stay identical to those read in restoreData.
    outState.putParcelableArrayList(
        "officentral-product-distributions-list", (ArrayList<ProductRequest>) mProducts);
    outState.putInt("officentral-product-distributions-index", mSelectedProductIndex);
    outState.putParcelable("officentral-product-distributions", mSelectedProduct);
    outState.putBoolean("officentral-product-distributions-checked", mProductChecked);
  }

  @Override
  protected void restoreData(Bundle savedInstanceState) {
    mProducts = savedInstanceState.getParcelableArrayList("officentral-product-distributions-list");
    mSelectedProductIndex = savedInstanceState.getInt("officentral-product-distributions-index");
    mSelectedProduct = savedInstanceState.getParcelable("officentral-product-distributions");
    mProductChecked = savedInstanceState.getBoolean("officentral-product-distributions-checked");
    // displayData takes the product again from the restored list and retakes the snapshot, so a
    // cancel after recreation rolls back only to the state the screen was in when it was
    // recreated.
    displayData();
  }

  /**
   * Returns false when any accepted line has a positive quantity at or above its stock, and also
   * when no product is selected; accepted 3 against stock 3 fails, while accepted 0 against stock
   * 0 passes because the quantity is not positive.
   */
  private boolean validateDistribution() {
    if (mSelectedProduct != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        return mSelectedProduct.getDistributions().entrySet().stream()
            .noneMatch(
                entry ->
                    entry.getValue().stream()
                        .anyMatch(
                            productRequestAccepted ->
                                productRequestAccepted.getAccepted() > 0
                                    && productRequestAccepted.getAccepted()
                                        >= productRequestAccepted.getStock()));
      } else {
        for (Map.Entry<PickingRequest, List<ProductRequestAccepted>> productRequestAcceptedEntry :
            mSelectedProduct.getDistributions().entrySet()) {
          for (ProductRequestAccepted productRequestAccepted :
              productRequestAcceptedEntry.getValue()) {
            if (productRequestAccepted.getAccepted() > 0
                && productRequestAccepted.getAccepted() >= productRequestAccepted.getStock()) {
              return false;
            }
          }
        }
        return true;
      }
    }
    return false;
  }

  private boolean validate() {
    boolean answer = false;
    if (mSelectedProduct != null) {
      // With scan checking enabled in preferences and the product not yet confirmed by a scan, the
      // user must agree to go on without it.
      if (mSharedPreferences.getBoolean("is_scan_picking", false) && !mProductChecked) {
        answer =
            ModalDialog.showDialog(
                this,
                true,
                R.string.officentral_product_distribution_check_product,
                ModalDialog.ModalDialogType.ALERT,
                ModalDialog.ModalDialogButtons.YESNO,
                null);
      } else {
        answer = true;
      }
      if (answer) {
        int totalAccepted = mSelectedProduct.getTotalAccepted();
        // Reaching the total stock, or any line reaching its own stock, needs another
        // confirmation; for example total accepted 8 with total stock 8 asks.
        if (totalAccepted >= mSelectedProduct.getTotalStock() || !validateDistribution()) {
          answer =
              ModalDialog.showDialog(
                  this,
                  true,
                  R.string.officentral_product_distribution_maxi_stock_achieved,
                  ModalDialog.ModalDialogType.ALERT,
                  ModalDialog.ModalDialogButtons.YESNO,
                  null);
        }
        // Treated follows this second answer; it is left untouched when the scan question was
        // declined.
        mSelectedProduct.setTreated(answer);
        if (answer) {
          // With requested 10 and accepted 6 the user is asked whether the remaining 4 are kept;
          // when everything requested was accepted the remainder flag is cleared.
          if (totalAccepted < mSelectedProduct.getTotalRequested()) {
            mSelectedProduct.setKeepRemainder(
                ModalDialog.showDialog(
                    this,
                    true,
                    R.string.officentral_product_distribution_remainder_dialog_message,
                    ModalDialog.ModalDialogType.INFORMATION,
                    ModalDialog.ModalDialogButtons.YESNO,
                    null));
          } else {
            mSelectedProduct.setKeepRemainder(false);
          }
        }
      }
    }
    return answer;
  }

  @Override
  protected void setupUI() {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setCustomView(R.layout.actionbar_products_distributions);
    }
    // The name, code, price and scan icon live in the custom action bar view, not in the content
    // layout.
    View view = getSupportActionBar().getCustomView();
    mProductName = view.findViewById(R.id.product_name);
    mProductCode = view.findViewById(R.id.product_code);
    mPublicPrice = view.findViewById(R.id.public_price);
    mSelectedByScan = view.findViewById(R.id.selected_by_scan);
    mStocks = findViewById(R.id.stocks);
    mDistributions = findViewById(R.id.distributions);
    mTotalAccepted = findViewById(R.id.total_accepted);
    mValid = findViewById(R.id.valid);
    mValid.setOnClickListener(
        v -> {
          // Leaves without rollback, keeping the accepted quantities in the returned list.
          if (validate()) {
            onBackPressed(false);
          }
        });
    mNext = findViewById(R.id.next);
    mNext.setOnClickListener(
        v -> {
          if (validate()) {
            // Next stays hidden when this index would be -1, and the scan flag is reset because
            // the new product has not been scanned yet.
            mSelectedProductIndex = getNextProductIndex();
            mProductChecked = false;
            displayData();
          }
        });
  }

  @Override
  public void onDatasetChanged() {
    if (mSelectedProduct != null) {
      // Called by the distribution rows when a quantity changes, so the total label follows the
      // edits.
      mTotalAccepted.setText(String.valueOf(mSelectedProduct.getTotalAccepted()));
    }
  }

  @Override
  protected void setupData() {}

  @Override
  public void onScannerData(String data, String serial, CodeDatamatrix datamatrix) {
    // The serial is the value compared with the displayed product code.
    checkProduct(serial);
  }

  @Override
  public void onRejectScannerData(String data) {}
}
