/*
 * Builds navigation directions for four actions out of the order list screen, each an
 * argument-free ActionOnlyNavDirections wrapping the action id. The private constructor leaves
 * only the static factories. OrderReceiptFragment itself passes the raw action ids to navigate
 * instead of using these.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.obnorio.pdapharmagest.R;

public class OrderReceiptFragmentDirections {
  private OrderReceiptFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionOrderReceiptFragmentToOrderReceiptDetailFragment() {
    return new ActionOnlyNavDirections(R.id.action_orderReceiptFragment_to_orderReceiptDetailFragment);
  }

  @NonNull
  public static NavDirections actionOrderReceiptFragmentToOrderReceiptHistoFragment() {
    return new ActionOnlyNavDirections(R.id.action_orderReceiptFragment_to_orderReceiptHistoFragment);
  }

  @NonNull
  public static NavDirections actionOrderReceiptFragmentToOrderReceiptHistoFragment2() {
    return new ActionOnlyNavDirections(R.id.action_orderReceiptFragment_to_orderReceiptHistoFragment2);
  }

  @NonNull
  public static NavDirections actionOrderReceiptFragmentSelf() {
    return new ActionOnlyNavDirections(R.id.action_orderReceiptFragment_self);
  }
}
