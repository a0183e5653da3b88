/*
 * Runs on each update alarm: it fetches versions.json from the server, compares it with the
 * installed version, and passes a newer version to the Application's OnAvailableUpdateListener.
 * Every other outcome broadcasts "UpdateSearchDone", whether the search was skipped, no update is
 * newer, the data could not be read or the request failed. The search is skipped when
 * "serveur_selected" is 2, an update install is flagged as in progress, or there is no Wi-Fi or
 * cellular network.
 */
package com.obnorio.pdapharmagest.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;

public class CheckUpdateReceiver extends BroadcastReceiver {
    // Recherche si des mises à jour sont disponibles sur le serveur
    private HttpTask mHttpTask;

    @Override
    public void onReceive(final Context context, Intent intent) {
        final ApplicationUpdater applicationUpdater = ApplicationUpdater.getInstance(context);
        Log.i(this.getClass().getSimpleName(), "Démarrage de CheckUpdateReceiver...");

        SharedPreferences sharedPreferences = context.getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
        // The default here is 0 rather than ApplicationUpdater's -1, so a missing key still allows
        // the search.
        final boolean notAutonomous = sharedPreferences.getInt("serveur_selected", 0) != 2;
        final boolean downloadInProgress = sharedPreferences.getBoolean("INSTALL_UPDATE_IN_PROGRESS", false);
        if (notAutonomous && !downloadInProgress && applicationUpdater.isNetworkAvailable()) {
            // Cancels any request this receiver instance started earlier before a new one replaces
            // it.
            HttpTask.cancel(mHttpTask);
            String url = new RestUtils.UrlBuilder(sharedPreferences).addPath("/offipda/apk/").addPath("versions.json").build();

            this.mHttpTask = new HttpTask(getClass().getSimpleName(), context, RestUtils.HttpMethod.GET, url)
                    .setAuthorization()
                    .setAccept("application/json");

            Log.i(this.getClass().getSimpleName(), "Recherche de mises à jour");
            this.mHttpTask.runAsyncTask(new HttpTask.TaskCallback() {
                @Override
                public void onTaskSuccess(Result result) {
                    try {
                        final Version version = result.readJsonAs(Version.class);
                        // An update is reported only when the Application implements the listener
                        // and the server version is strictly greater; for example, "2.4-50"
                        // against an installed "2.3-45" qualifies. An equal or older version, or a
                        // missing listener, ends with "UpdateSearchDone".
                        if (context.getApplicationContext() instanceof ApplicationUpdater.OnAvailableUpdateListener
                                && version.get().compareTo(applicationUpdater.getComparableInstalledVersion()) > 0) {
                            Log.i(getClass().getSimpleName(), "Mise à jour disponible pour la version : " + version);
                            ((ApplicationUpdater.OnAvailableUpdateListener) context.getApplicationContext()).onAvailableUpdate(version);
                        } else {
                            Log.i(getClass().getSimpleName(), "Pas de mise à jour disponible.");
                            CheckUpdateReceiver.this.notifyUpdateSearchFinishedAndNoUpdateNecessary(context);
                        }
                    } catch (NumberFormatException | JsonProcessingException e) {
                        // Unreadable JSON or a malformed number is treated the same as having no
                        // update.
                        Log.e(getClass().getSimpleName(), "Erreur de lecture du fichier version", e);
                        CheckUpdateReceiver.this.notifyUpdateSearchFinishedAndNoUpdateNecessary(context);
                    }
                }

                @Override
                public void onTaskError(Result result) {
                    // Any request failure is reported as "no update", so listeners waiting for
                    // "UpdateSearchDone" are never left waiting.
                    Log.i(getClass().getSimpleName(), "Pas de fichier version sur le serveur.");
                    CheckUpdateReceiver.this.notifyUpdateSearchFinishedAndNoUpdateNecessary(context);
                }
            });
        } else {
            Log.i(this.getClass().getSimpleName(), "Pas de recherche de mises à jour");
            this.notifyUpdateSearchFinishedAndNoUpdateNecessary(context);
        }
    }

    /**
     * This is the single place where the "UpdateSearchDone" broadcast is sent on the receiver's
     * paths.
     */
    private void notifyUpdateSearchFinishedAndNoUpdateNecessary(Context context) {
        context.sendBroadcast(new Intent("UpdateSearchDone"));
    }
}
