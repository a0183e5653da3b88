/*
 * Shows one product from the view model's filtered product list, with its stocks and its
 * per-picking distributions, and adds one accepted unit for each scan that matches one of the
 * product's codes. setupData reads the arguments and the warehouse filter, then displayData binds
 * the product, keeps a snapshot for onBackPressed and calls checkAndIncrement. checkAndIncrement
 * uses getPickingToIncrement and isPickingNotComplete to choose the accepted line, then refreshes
 * the list. When the requested total is reached, or nothing is left to increment, onClick() runs
 * validate and then opens the requests list or moves to the next valid product.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.fragments;

import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.FragmentOfficentralProductsDistributionBinding;
import com.obnorio.pdapharmagest.scanner.AScannerViewModelFragment;
import com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.ProductDistributionAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.picking.adapters.StocksAdapter;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.PickingRequest;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductRequest;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductRequestAccepted;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductStock;
import com.obnorio.pdapharmagest.tiles.officentral.picking.enums.ProductFilter;
import com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders.ProductDistributionViewHolder;
import com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders.ProductWarehouseDistributionViewHolder;
import com.obnorio.pdapharmagest.tiles.officentral.picking.viewholders.listeners.OnUpdateProductStockListener;
import com.obnorio.pdapharmagest.tiles.officentral.picking.viewmodels.PickingsViewModel;
import com.obnorio.pdapharmagest.utils.ModalDialog;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;
import com.obnorio.pdapharmagest.utils.widget.SmoothLinearManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.IterableUtils;
import org.apache.commons.lang3.StringUtils;

public class ProductsDistributionFragment extends AScannerViewModelFragment<FragmentOfficentralProductsDistributionBinding, PickingsViewModel> implements View.OnClickListener, ProductWarehouseDistributionViewHolder.OnProductWarehouseDistributionListener, OnUpdateProductStockListener {

  /**
   * Argument key for the product's index in the filtered product list; -1 is read when it is
   * absent.
   */
  public static final String ARG_SELECTED_PRODUCT = "selected-product";
  /**
   * Argument key whose boolean sets mProductChecked, so a product opened this way counts as
   * already checked and gets one increment on display.
   */
  public static final String ARG_SELECTED_PRODUCT_BY_SCAN = "selected-product-by-scan";

  /**
   * Element of the filtered list, changed in place by each increment.
   */
  private ProductRequest mSelectedProduct;
  /**
   * Snapshot taken in displayData, written back into mSelectedProduct when the user confirms
   * leaving with accepted units.
   */
  private ProductRequest mSelectedProductCopy;
  /**
   * Index into the filtered product list; -1 means nothing is displayed.
   */
  private int mSelectedProductIndex;
  /**
   * Whether a scanned code matched the product; checkAndIncrement only increments while it is
   * true.
   */
  private boolean mProductChecked;
  /**
   * First warehouse of the WAREHOUSE filter; blank means the picking is not limited to one
   * warehouse.
   */
  private String mSelectedWarehouse;
  /**
   * Like/dislike icon in the custom action bar; checkAndIncrement dereferences it, so
   * resetActionBar must have inflated the custom view first.
   */
  private ImageView mSelectedByScan;

  /**
   * True from setupData until the layout callback has selected the first distribution's warehouse;
   * advancing with next does not set it again.
   */
  private boolean loading;

  public ProductsDistributionFragment() {
    super(PickingsViewModel.class);
  }

  public static ProductsDistributionFragment newInstance() {
    return new ProductsDistributionFragment();
  }

  @Override
  protected int getContentView() {
    return R.layout.fragment_officentral_products_distribution;
  }

  @Override
  protected void setupUI(View contentView) {
    super.setupUI(contentView);
    binding.valid.setOnClickListener(this);
    binding.next.setOnClickListener(this);
  }

  @Override
  public void resetActionBar() {
    // Setup custom action bar view.
    ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

      // Display the toolbar "UP" button.
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowCustomEnabled(true);

      // Inflate the custom action bar view.
      actionBar.setCustomView(R.layout.actionbar_products_distributions);
      // The custom view carries the scan indicator image.
      mSelectedByScan = actionBar.getCustomView().findViewById(R.id.selected_by_scan);
    }
  }

  @Override
  protected void setupData() {
    loading = true;
    if (getArguments() != null) {
      // Selected product from PickingsProductsFragment
      mSelectedProductIndex = getArguments().getInt(ARG_SELECTED_PRODUCT, -1);
      mProductChecked = getArguments().getBoolean(ARG_SELECTED_PRODUCT_BY_SCAN, false);
      Map<ProductFilter, List<String>> filters = viewModel.getProductsFilters().getValue();
      // Only the first filtered warehouse is used for the whole screen.
      mSelectedWarehouse = filters != null ? IterableUtils.first(filters.get(ProductFilter.WAREHOUSE)) : null;
      displayData();
    }
  }

  private void displayData() {
    // Nothing can be shown until the view model holds a filtered list.
    if (viewModel.getFilteredProducts().getValue() == null) {
      return;
    }
    // Get the selected product.
    if (mSelectedProductIndex != -1) {
      mSelectedProduct = viewModel.getFilteredProducts().getValue().get(mSelectedProductIndex);
      // Taken before any increment so that a cancelled session can be undone.
      mSelectedProductCopy = mSelectedProduct.copy();
      // Setup name
      binding.productName.setText(mSelectedProduct.getProductName());
      // Setup code
      binding.productCode.setText(mSelectedProduct.getProductCodes().get(0).getCode());
      // Setup stock
      binding.stocks.setLayoutManager(new LinearLayoutManager(requireContext()));
      binding.stocks.setAdapter(new StocksAdapter(requireContext(), mSelectedProduct.getStocks(), this));
      // Setup products distributions
      ProductDistributionAdapter adapter = new ProductDistributionAdapter(requireContext(), mSelectedProduct, mSelectedWarehouse, this);
      SmoothLinearManager layoutManager = new SmoothLinearManager(requireContext(), RecyclerView.VERTICAL, false);
      // Once the layout is complete, select the warehouse of the first distribution;
      // posted because the RecyclerView view holders are not ready yet.
      layoutManager.setOnCompleteLayout((state) -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
        if (loading) {
          Map.Entry<PickingRequest, List<ProductRequestAccepted>> firstEntry = mSelectedProduct.getDistributions().entrySet().iterator().next();
          if (firstEntry != null) {
            // The holder is null until position 0 is laid out; loading then stays true and the
            // next completed layout tries again.
            ProductDistributionViewHolder firstViewHolder = (ProductDistributionViewHolder) binding.distributions.findViewHolderForAdapterPosition(0);
            if (firstViewHolder != null && firstEntry.getValue() != null) {
              String firstWarehouse = null;
              // Without a warehouse filter, the first accepted line's warehouse is used; with one,
              // the filter is used only if the first picking has a line for it, and otherwise null
              // is passed.
              if (StringUtils.isBlank(mSelectedWarehouse) && !firstEntry.getValue().isEmpty()) {
                firstWarehouse = firstEntry.getValue().get(0).getWarehouse();
              } else {
                ProductRequestAccepted accepted = firstEntry.getValue().stream().filter(a -> a.getWarehouse().equals(mSelectedWarehouse)).findFirst().orElse(null);
                firstWarehouse = accepted != null ? accepted.getWarehouse() : null;
              }
              adapter.refreshWarehouseFromPickingViewHolder(firstViewHolder, firstWarehouse);
              // Done only once, on the first complete layout.
              loading = false;
            }
          }
        }
      }, 0));
      binding.distributions.setLayoutManager(layoutManager);
      binding.distributions.setAdapter(adapter);
      // Setup total accepted
      binding.totalAccepted.setText(String.valueOf(mSelectedProduct.getTotalAccepted()));
      // Setup valid button color (accent/primary)
      int nextProductIndex = getNextValidProductIndex();
      // Button valid/next color styling.
      TypedArray ta = requireContext().obtainStyledAttributes(new int[]{android.R.attr.colorAccent, android.R.attr.colorPrimary});
      binding.valid.setBackgroundColor(nextProductIndex != -1 ? ta.getColor(0, 0) : ta.getColor(1, 0));
      binding.valid.setTextColor(nextProductIndex != -1 ? ta.getColor(1, 0) : ta.getColor(0, 0));
      binding.next.setVisibility(getNextValidProductIndex() != -1 ? View.VISIBLE : View.GONE);
      ta.recycle();
      // A null code only refreshes the icon; if the product is already checked it also triggers a
      // first increment without a scan.
      checkAndIncrement(null);
    }
  }

  @Override
  public boolean onBackPressed() {
    // The dialog appears only when units were accepted; answering yes restores the snapshot, and
    // the dialog answer is returned.
    if (mSelectedProduct.getTotalAccepted() > 0) {
      boolean result = ModalDialog.showDialog(requireContext(), true, R.string.officentral_product_distribution_back,
        ModalDialog.ModalDialogType.ALERT, ModalDialog.ModalDialogButtons.YESNO, null);
      if (result) {
        mSelectedProduct.copy(mSelectedProductCopy);
      }
      return result;
    }
    return super.onBackPressed();
  }

  /**
   * Used to pick the next product: distributions present, total stock not negative, and at least
   * one picking with a non-empty accepted list.
   */
  private boolean isValidDistributions(@NonNull ProductRequest product) {
    return product.getDistributions() != null && product.getTotalStock() >= 0 &&
      product.getDistributions().entrySet().stream().anyMatch(r -> r.getValue() != null && !r.getValue().isEmpty());
  }

  /**
   * False as soon as any line has accepted more than zero and reached its stock. Example: stock 3
   * with accepted 3 fails; stock 0 with accepted 0 passes.
   */
  private boolean validateDistribution() {
    return mSelectedProduct != null && mSelectedProduct.getDistributions().entrySet().stream()
      .noneMatch((entry) -> entry.getValue().stream().anyMatch((accepted) -> accepted.getAccepted() > 0 && accepted.getAccepted() >= accepted.getStock()));
  }

  private boolean validate() {
    boolean result = false;
    if (mSelectedProduct != null) {
      // The product scan is not checked.
      result = true;
      // With the scan-picking preference on, an unchecked product needs an explicit confirmation.
      if (mSharedPreferences.getBoolean("is_scan_picking", false) && !mProductChecked) {
        result = ModalDialog.showDialog(requireContext(), true, R.string.officentral_product_distribution_check_product,
          ModalDialog.ModalDialogType.CONFIRMATION, ModalDialog.ModalDialogButtons.CONFIRMCANCEL, null);
      }
      if (result) {
        int totalAccepted = mSelectedProduct.getTotalAccepted();
        // Reaching the total stock, or any line reaching its stock, needs a yes; no leaves the
        // product untreated and onClick does nothing.
        if (totalAccepted >= mSelectedProduct.getTotalStock() || !validateDistribution()) {
          result = ModalDialog.showDialog(requireContext(), true, R.string.officentral_product_distribution_maxi_stock_achieved,
            ModalDialog.ModalDialogType.ALERT, ModalDialog.ModalDialogButtons.YESNO, null);
        }
        // Mark the product as treated.
        mSelectedProduct.setTreated(result);
        // Less accepted than requested: ask whether to keep the remainder.
        if (result) {
          // Example: 10 requested and 7 accepted asks whether to keep the 3 remaining.
          if (totalAccepted < mSelectedProduct.getTotalRequested()) {
            mSelectedProduct.setKeepRemainder(ModalDialog.showDialog(requireContext(), true,
              R.string.officentral_product_distribution_remainder_dialog_message, ModalDialog.ModalDialogType.INFORMATION,
              ModalDialog.ModalDialogButtons.YESNO, null));
          } else {
            mSelectedProduct.setKeepRemainder(false);
          }
        }
      }
    }
    return result;
  }

  /**
   * Walks forward from the current index, skipping products that fail isValidDistributions.
   * Example: at index 2 of 5, with index 3 invalid and index 4 valid, it gives 4; running past the
   * end gives -1.
   */
  private int getNextValidProductIndex() {
    int nextProductIndex = -1;
    int currentIndex = mSelectedProductIndex;
    if (viewModel.getFilteredProducts().getValue() != null) {
      do {
        currentIndex++;
      } while (currentIndex < viewModel.getFilteredProducts().getValue().size() && !isValidDistributions(viewModel.getFilteredProducts().getValue().get(currentIndex)));
      // Keep the index in limits.
      if (currentIndex < viewModel.getFilteredProducts().getValue().size()) {
        nextProductIndex = currentIndex;
      }
    }
    return nextProductIndex;
  }

  /**
   * At exactly the warehouse's stock it asks whether to go beyond it; already above gives true
   * with no dialog, and below gives false.
   */
  private boolean overrideStock(ProductStock stock) {
    boolean result = false;
    int stockAccepted = mSelectedProduct.getTotalAccepted(stock.getWarehouse());
    if (stockAccepted == stock.getStock()) {
      result = ModalDialog.showDialog(requireContext(), true, R.string.officentral_product_distribution_override_stock,
        ModalDialog.ModalDialogType.INFORMATION, ModalDialog.ModalDialogButtons.YESNO, null);
    } else {
      result = stockAccepted > stock.getStock();
    }
    return result;
  }

  private boolean isPickingNotComplete(ProductRequestAccepted accepted) {
    boolean result = true;
    // Despite its name, true means there is still room: below total stock when unfiltered, or, for
    // a line in the filtered warehouse, product total below that line's stock.
    boolean stockCompleted = (StringUtils.isBlank(mSelectedWarehouse) && mSelectedProduct.getTotalAccepted() < mSelectedProduct.getTotalStock()) ||
      (StringUtils.equalsIgnoreCase(mSelectedWarehouse, accepted.getWarehouse()) && mSelectedProduct.getTotalAccepted() < accepted.getStock());
    if (!stockCompleted) {
      // With no room and a warehouse filter, only lines of that warehouse may go through
      // overrideStock; all others are refused.
      if (!StringUtils.isBlank(mSelectedWarehouse)) {
        // override stock, assign quantities on an other stock.
        if (StringUtils.equalsIgnoreCase(accepted.getWarehouse(), mSelectedWarehouse)) {
          return overrideStock(accepted);
        } else {
          return false;
        }
      } else {
        // With no room and no filter, only the line of the last stock's warehouse may override;
        // other lines fall through to the final check.
        ProductStock lastStock = mSelectedProduct.getStocks().get(mSelectedProduct.getStocks().size() - 1);
        if (StringUtils.equalsIgnoreCase(accepted.getWarehouse(), lastStock.getWarehouse())) {
          return overrideStock(lastStock);
        }
      }
    }
    // Refuses a line whose warehouse already accepted its stock, whose own accepted reached its
    // stock, or which is disabled. Example: stock 5 with 2 accepted, line enabled, gives true.
    return accepted.getStock() - mSelectedProduct.getTotalAccepted(accepted.getWarehouse()) <= 0
      || accepted.getAccepted() >= accepted.getStock() || accepted.isDisable() ? false : result;
  }

  private Pair<PickingRequest, ProductRequestAccepted> getPickingToIncrement() {
    // The AtomicReference carries the result out of the lambda; the method returns null when no
    // picking qualifies.
    AtomicReference<Pair<PickingRequest, ProductRequestAccepted>> reference = new AtomicReference<>();
    // Get the product request who's has total accepted < than total requested & get the first not complete, and accepted quantity < stock.
    mSelectedProduct.getDistributions().entrySet().stream().filter((entry) ->
      (mSelectedProduct.getTotalAccepted(Integer.valueOf(entry.getKey().getId())) < entry.getKey().getQuantity()) && (entry.getValue().stream()
        .anyMatch((requestAccepted) -> !requestAccepted.isDisable()))).findFirst().ifPresent((requestAccepted) ->
      reference.set(Pair.create(requestAccepted.getKey(), requestAccepted.getValue().stream()
        .filter(ProductsDistributionFragment.this::isPickingNotComplete)
        .findFirst().orElse(null))));
    return reference.get();
  }

  private void updatePickingWarehouseAndNext(Pair<PickingRequest, ProductRequestAccepted> next) {
    ProductDistributionAdapter distributionAdapter = (ProductDistributionAdapter) binding.distributions.getAdapter();
    // The picking's position is its index in the distributions' key order.
    int oldPosition = new ArrayList<>(mSelectedProduct.getDistributions().keySet()).indexOf(next.first);
    ProductDistributionViewHolder distributionViewHolder =
      (ProductDistributionViewHolder) binding.distributions.findViewHolderForLayoutPosition(oldPosition);
    // An off-screen holder is null; the scroll and refresh are then skipped, but the total check
    // below still runs.
    if (distributionAdapter != null && distributionViewHolder != null) {
      binding.distributions.smoothScrollToPosition(oldPosition);
      distributionAdapter.refreshWarehouseFromPickingViewHolder(distributionViewHolder, next.second.getWarehouse());
    }
    // Valid/Next
    if (mSelectedProduct.getTotalAccepted() == mSelectedProduct.getTotalRequested()) {
      onClick();
    }
  }

  private void enableAllProductRequest() {
    mSelectedProduct.getDistributions().forEach((pickingAssociated, accepted) -> {
      accepted.forEach((r) -> {
        if (r.isDisable()) {
          r.setDisable(false);
        }
      });
    });
  }

  private boolean isProductCodeOk(@NonNull final ProductRequest product, @NonNull final String code) {
    boolean result = false;
    // The search stops at the first matching code.
    if (CollectionUtils.size(product.getProductCodes()) > 0) {
      for (int index = 0; index < product.getProductCodes().size() && !result; index++) {
        result = StringUtils.equals(product.getProductCodes().get(index).getCode(), code);
      }
    }
    return result;
  }

  private void checkAndIncrement(String code) {
    int faceDrawableId = R.drawable.dislike;
    // A null code means the call did not come from a scan.
    if (code == null) {
      faceDrawableId = mProductChecked ? R.drawable.like : R.drawable.dislike;
    } else {
      if (mSelectedProduct != null && isProductCodeOk(mSelectedProduct, code)) {
        mProductChecked = true;
        faceDrawableId = R.drawable.like;
      } else {
        // A wrong code also clears an earlier match, so increments stop until a matching scan.
        mProductChecked = false;
        faceDrawableId = R.drawable.dislike;
        Toast.makeText(requireContext(), R.string.officentral_product_distribution_checking_produit, Toast.LENGTH_LONG).show();
      }
    }
    mSelectedByScan.setImageDrawable(AppCompatResources.getDrawable(requireContext(), faceDrawableId));
    if (mProductChecked) {
      Pair<PickingRequest, ProductRequestAccepted> next = getPickingToIncrement();
      if (next != null && next.first != null && next.second != null) {
        // Each call adds exactly one unit to the chosen line.
        next.second.setAccepted(next.second.getAccepted() + 1);
        // Update picking warehouse & next.
        updatePickingWarehouseAndNext(next);
        // Enable all product request, all distributions quantities was satisfied.
        Map.Entry<PickingRequest, List<ProductRequestAccepted>> lastPicking = mSelectedProduct.getDistributions().lastEntry();
        // Flags are cleared only once this picking's quantity is met and the incremented line is
        // the last line of the last picking.
        if ((mSelectedProduct.getTotalAccepted(Integer.valueOf(next.first.getId())) >= next.first.getQuantity())) {
          if (lastPicking != null && lastPicking.getKey().equals(next.first) && lastPicking.getValue().get(lastPicking.getValue().size() - 1).equals(next.second)) {
            enableAllProductRequest();
          }
        }
      } else {
        // Nothing is left to increment, so validation and advancing run.
        onClick();
      }
    }
  }

  private void onClick() {
    // With no later valid product the step is valid, otherwise it is next.
    if (getNextValidProductIndex() == -1) {
      onClick(binding.valid);
    } else {
      onClick(binding.next);
    }
  }

  @Override
  public void onClick(View view) {
    // validate may show several dialogs; only a positive result clears disable flags and
    // navigates.
    if (validate()) {
      // Reset locked request product
      mSelectedProduct.getDistributions()
        .forEach((pickingAssociated, accepted) -> {
          accepted.forEach((r) -> r.setDisable(false));
        });
      if (view.getId() == R.id.valid) {
        navController.navigate(R.id.productsRequestsFragment);
      } else if (view.getId() == R.id.next) {
        mSelectedProductIndex = getNextValidProductIndex();
        // The next product must be scanned again before any increment; loading is not set again
        // here.
        mProductChecked = false;
        displayData();
      }
    }
  }

  @Override
  public void onScannerData(String current, String code, DatamatrixContainer container) {
    // Each scanned code goes through the same path as the first display.
    checkAndIncrement(code);
  }

  @Override
  public void onDatasetChanged() {
    // Keeps the accepted total label in step with adapter changes.
    if (mSelectedProduct != null) {
      binding.totalAccepted.setText(String.valueOf(mSelectedProduct.getTotalAccepted()));
    }
  }

  @Override
  public void onUpdateProductStock(ProductStock productStock) {
    // Total stock is the sum of all stocks, or 0 for an empty or null list; both branches give the
    // same sum.
    int totalStock = 0;
    if (!CollectionUtils.isEmpty(mSelectedProduct.getStocks())) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        totalStock = mSelectedProduct.getStocks().stream().mapToInt(ProductStock::getStock).sum();
      } else {
        for (ProductStock stock : mSelectedProduct.getStocks()) {
          totalStock += stock.getStock();
        }
      }
    }
    mSelectedProduct.setTotalStock(totalStock);
  }
}
