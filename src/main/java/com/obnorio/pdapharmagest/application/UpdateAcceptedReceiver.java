/*
 * Relays an update-accepted broadcast to the Context that receives it: onReceive calls
 * onUpdateAccepted only when that Context implements the nested Listener, and otherwise drops the
 * broadcast silently.
 */
package com.obnorio.pdapharmagest.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateAcceptedReceiver extends BroadcastReceiver {
    public static final String INTENT = "UpdateAccepted";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context instanceof UpdateAcceptedReceiver.Listener) {
            ((UpdateAcceptedReceiver.Listener) context).onUpdateAccepted();
        }
    }

    public interface Listener {
        void onUpdateAccepted();
    }

}
