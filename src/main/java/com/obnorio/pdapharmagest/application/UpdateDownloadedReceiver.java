/*
 * Turns an update-downloaded broadcast into a direct onUpdateDownloaded call on the receiving
 * Context when that Context implements the nested Listener, ignoring the broadcast otherwise.
 */
package com.obnorio.pdapharmagest.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateDownloadedReceiver extends BroadcastReceiver {
    public static final String INTENT = "UpdateDownloaded";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context instanceof UpdateDownloadedReceiver.Listener) {
            ((UpdateDownloadedReceiver.Listener) context).onUpdateDownloaded();
        }
    }

    public interface Listener {
        void onUpdateDownloaded();
    }

}
