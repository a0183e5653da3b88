/*
 * Passes an update-found broadcast to the receiving Context by calling onUpdateFound, provided
 * that Context implements the nested Listener; otherwise the broadcast has no effect.
 */
package com.obnorio.pdapharmagest.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateFoundReceiver extends BroadcastReceiver {
    public static final String INTENT = "UpdateFound";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context instanceof UpdateFoundReceiver.Listener) {
            ((UpdateFoundReceiver.Listener) context).onUpdateFound();
        }
    }

    public interface Listener {
        void onUpdateFound();
    }

}
