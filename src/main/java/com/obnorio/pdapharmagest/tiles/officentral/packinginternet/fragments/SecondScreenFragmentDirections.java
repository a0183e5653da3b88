/*
 * Builds argument-free navigation actions for the two routes out of the second packing screen: on
 * to the third screen, or back to the first.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.obnorio.pdapharmagest.R;

public class SecondScreenFragmentDirections {
  private SecondScreenFragmentDirections() {
  }

  public static NavDirections actionSecondToThird() {
    return new ActionOnlyNavDirections(R.id.action_second_to_third);
  }

  public static NavDirections actionSecondToFirst() {
    return new ActionOnlyNavDirections(R.id.action_second_to_first);
  }
}
