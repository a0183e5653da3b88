/*
 * Static factories of argument-free navigation directions from the product list screen: one leads
 * to the wave list, the other to the product detail screen. The private constructor leaves the
 * class with static use only.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.obnorio.pdapharmagest.R;

public class ProductListFragmentDirections {
  private ProductListFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionProductListFragmentToWaveListFragment() {
    return new ActionOnlyNavDirections(R.id.action_productListFragment_to_waveListFragment);
  }

  @NonNull
  public static NavDirections actionProductListFragmentToDetailProductFragment() {
    return new ActionOnlyNavDirections(R.id.action_productListFragment_to_detailProductFragment);
  }
}
