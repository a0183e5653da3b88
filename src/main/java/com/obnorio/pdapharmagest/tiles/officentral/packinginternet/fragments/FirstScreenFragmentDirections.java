/*
 * Holds navigation directions from the first screen. Its single factory wraps
 * action_first_to_second, an action without arguments.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.obnorio.pdapharmagest.R;

public class FirstScreenFragmentDirections {
    private FirstScreenFragmentDirections() {
    }
    
    public static NavDirections actionFirstToSecond() {
        return new ActionOnlyNavDirections(R.id.action_first_to_second);
    }
}
