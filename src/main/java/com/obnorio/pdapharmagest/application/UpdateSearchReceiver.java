/*
 * Signals that an update search finished by calling onUpdateSearchDone on the receiving Context
 * when it implements Listener, and silently ignores the broadcast for any other Context.
 */
package com.obnorio.pdapharmagest.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateSearchReceiver extends BroadcastReceiver {
    public static final String INTENT = "UpdateSearchDone";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context instanceof UpdateSearchReceiver.Listener) {
            ((UpdateSearchReceiver.Listener) context).onUpdateSearchDone();
        }
    }

    public interface Listener {
        void onUpdateSearchDone();
    }
}
