/*
 * Forwards an update-denied broadcast by calling onUpdateDenied on the receiving Context, but only
 * if it implements Listener; for any other Context nothing happens.
 */
package com.obnorio.pdapharmagest.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateDeniedReceiver extends BroadcastReceiver {
    public static final String INTENT = "UpdateDenied";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context instanceof Listener) {
            ((Listener) context).onUpdateDenied();
        }
    }

    public interface Listener {
        void onUpdateDenied();
    }
}
