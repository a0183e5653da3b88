/*
 * Provides argument-free ActionOnlyNavDirections for the two actions out of the history screen: to
 * the preview screen and back to the order list. OrderReceiptHistoFragment passes the raw action
 * ids to navigate directly.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.obnorio.pdapharmagest.R;

public class OrderReceiptHistoFragmentDirections {
  private OrderReceiptHistoFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionOrderReceiptHistoFragmentToOrderReceiptPreviewHistoFragment() {
    return new ActionOnlyNavDirections(R.id.action_orderReceiptHistoFragment_to_orderReceiptPreviewHistoFragment);
  }

  @NonNull
  public static NavDirections actionOrderReceiptHistoFragmentToOrderReceiptFragment() {
    return new ActionOnlyNavDirections(R.id.action_orderReceiptHistoFragment_to_orderReceiptFragment);
  }
}
