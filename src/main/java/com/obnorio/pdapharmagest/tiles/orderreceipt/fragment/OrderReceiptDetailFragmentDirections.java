/*
 * Navigation directions for the detail fragment. Its single factory returns an action-only
 * NavDirections for the action to the order receipt fragment, and the private constructor prevents
 * instances.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.fragment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.obnorio.pdapharmagest.R;

public class OrderReceiptDetailFragmentDirections {
    private OrderReceiptDetailFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionOrderReceiptDetailFragmentToOrderReceiptFragment() {
        return new ActionOnlyNavDirections(R.id.action_orderReceiptDetailFragment_to_orderReceiptFragment);
    }
}
