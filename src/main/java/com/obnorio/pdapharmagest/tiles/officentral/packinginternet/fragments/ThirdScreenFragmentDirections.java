/*
 * Supplies the single navigation action from the third screen to the next one, as directions that
 * carry no arguments.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.obnorio.pdapharmagest.R;

public class ThirdScreenFragmentDirections {
  private ThirdScreenFragmentDirections() {
  }

  public static NavDirections actionThirdToForth() {
    return new ActionOnlyNavDirections(R.id.action_third_to_forth);
  }
}
