/*
 * Builds argument-free navigation actions for the two routes out of the fourth packing screen:
 * back to the second screen, or on to the fifth.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.obnorio.pdapharmagest.R;

public class ForthScreenFragmentDirections {
  private ForthScreenFragmentDirections() {
  }

  public static NavDirections actionForthToSecond() {
    return new ActionOnlyNavDirections(R.id.action_forth_to_second);
  }

  public static NavDirections actionForthToFifth() {
    return new ActionOnlyNavDirections(R.id.action_forth_to_fifth);
  }
}
