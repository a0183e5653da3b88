/*
 * Builds navigation directions for the product detail screen: its one factory wraps the action
 * back to the product list in an argument-free ActionOnlyNavDirections.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.obnorio.pdapharmagest.R;

public class DetailProductFragmentDirections {
  private DetailProductFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionDetailProductFragmentToProductListFragment() {
    return new ActionOnlyNavDirections(R.id.action_detailProductFragment_to_productListFragment);
  }
}
