/*
 * Holds navigation directions from the fifth screen. Its single factory wraps
 * action_fifth_to_first, an action with no arguments.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.obnorio.pdapharmagest.R;

public class FifthScreenFragmentDirections {
    private FifthScreenFragmentDirections() {
    }
    
    public static NavDirections actionFifthToFirst() {
        return new ActionOnlyNavDirections(R.id.action_fifth_to_first);
    }
}
