/*
 * Provides factory methods for the two navigation actions that leave the preview history screen.
 * Each one wraps only the action id in an ActionOnlyNavDirections and carries no arguments, unlike
 * the bundle the fragment passes itself.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.obnorio.pdapharmagest.R;

public class OrderReceiptPreviewHistoFragmentDirections {
  /**
   * The constructor is private, so this class is used only through its static methods.
   */
  private OrderReceiptPreviewHistoFragmentDirections() {
  }

  public static NavDirections actionOrderReceiptPreviewHistoFragmentToOrderReceiptDetailFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_orderReceiptPreviewHistoFragment_to_orderReceiptDetailFragment);
  }

  public static NavDirections actionOrderReceiptPreviewHistoFragmentToOrderReceiptHistoFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_orderReceiptPreviewHistoFragment_to_orderReceiptHistoFragment);
  }
}
