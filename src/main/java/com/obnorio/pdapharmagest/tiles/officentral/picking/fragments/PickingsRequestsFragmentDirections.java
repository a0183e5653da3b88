/*
 * Offers a single navigation action, with no arguments, from the pickings screen to the pickings
 * products screen.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.obnorio.pdapharmagest.R;

public class PickingsRequestsFragmentDirections {
  private PickingsRequestsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPickingsFragmentToPickingsProductsFragment() {
    return new ActionOnlyNavDirections(R.id.action_pickingsFragment_to_pickingsProductsFragment);
  }
}
