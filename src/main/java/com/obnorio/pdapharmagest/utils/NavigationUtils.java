package com.obnorio.pdapharmagest.utils;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Commons utils methods about navigation and activities.
 */
public final class NavigationUtils {

    /**
     * Throwing here also blocks instantiation through reflection, not just through normal code.
     */
    private NavigationUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Finish current activity, then start a new one.
     *
     * @param pActivity the current activity
     * @param pKlass    the new activity class instance
     */
    public static void replaceActivity(@NonNull AppCompatActivity pActivity, @NonNull Class pKlass) {
        // finish() only marks the activity for destruction, so it can still start the next one.
        // The finished activity is left off the back stack, so Back does not return to it.
        pActivity.finish();

        Intent iAdministration = new Intent(pActivity, pKlass);
        pActivity.startActivity(iAdministration);
    }

}
