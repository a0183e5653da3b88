/*
 * Supplies the navigation directions for the action leading from the product search screen to the
 * return screen, through one static factory.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.obnorio.pdapharmagest.R;

public class ProductSearchFragmentDirections {
  private ProductSearchFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionProductSearchFragmentToReturnFragment() {
    return new ActionOnlyNavDirections(R.id.action_productSearchFragment_to_returnFragment);
  }
}
