/*
 * Supplies the navigation directions for the action leading from the pickings products screen to
 * the products distribution screen, through one static factory.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.obnorio.pdapharmagest.R;

public class ProductsRequestsFragmentDirections {
  private ProductsRequestsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPickingsProductsFragmentToPickingsProductsDistributionFragment() {
    return new ActionOnlyNavDirections(R.id.action_pickingsProductsFragment_to_pickingsProductsDistributionFragment);
  }
}
