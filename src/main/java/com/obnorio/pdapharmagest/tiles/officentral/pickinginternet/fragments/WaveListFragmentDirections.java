/*
 * Navigation shortcut from the wave list to the product list, built as an action that carries no
 * arguments.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.obnorio.pdapharmagest.R;

public class WaveListFragmentDirections {
  private WaveListFragmentDirections() {
  }

  /**
   * Returns the same action id that WaveListFragment passes to navigate directly.
   */
  public static NavDirections actionWaveListFragmentToProductListFragment() {
    return new ActionOnlyNavDirections(R.id.action_waveListFragment_to_productListFragment);
  }
}
