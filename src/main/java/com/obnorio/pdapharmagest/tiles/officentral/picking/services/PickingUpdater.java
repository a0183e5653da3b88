package com.obnorio.pdapharmagest.tiles.officentral.picking.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonPickingRequest;
import com.obnorio.pdapharmagest.tiles.officentral.picking.rest.PickingRequestsService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Polls picking requests on the main looper. The first fetch is posted at once, the next one is
 * posted mInterval after each success, and an error removes the pending run.
 */
public class PickingUpdater implements Runnable, HttpTask.TaskCallback {

    /**
     * PickingUpdater
     */
    public static PickingUpdater pickingUpdater = null;

    /**
     * The application context, keep the activity, useful to pass the action event to the context.
     */
    private final WeakReference<Context> mContext;

    /**
     * UI thread Handler to launch timer task
     */
    private final Handler mPickingUpdateTimer;

    /**
     * Interval between each picking update (in milliseconds)
     */
    private final int mPickingInterval;


    /**
     * Is the WebService available
     */
    private boolean mAvailable;

    /**
     * Is the WebService available
     */
    public boolean isAvailable() {

        return this.mAvailable;
    }

    /**
     * Constructor
     *
     * @param pContext
     */
    public PickingUpdater(final Context pContext) {

        // A weak reference, so the updater does not keep the context alive. get() can return null
        // once it has been collected.
        this.mContext = new WeakReference<>(pContext);

        // Initialize the web import timer, runs on UI thread if posting with the handler
        this.mPickingUpdateTimer = new Handler(Looper.getMainLooper());

        // The preference is read in minutes. The default of 10 gives 10 * 60 * 1000 = 600000 ms.
        this.mPickingInterval = pContext.getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE)
                .getInt("intervale_picking", 10) * 60 * 1000;

        //launch the picking import as soon as possible
        this.mPickingUpdateTimer.postDelayed(this, 0);
    }

    @Override
    public void run() {

        PickingRequestsService.execute(this.mContext.get(), this);
    }

    /**
     * A one-off refresh that reports through the static pickingUpdater, so that field must be
     * assigned first. A success there also posts that instance's next timed run.
     */
    public void run(final OnPickingUpdateListener onPickingUpdateListener) {

        PickingRequestsService.execute(
                this.mContext.get(),
                new HttpTask.TaskCallbackBuilder()
                        .onSuccess((result) -> {
                            pickingUpdater.onTaskSuccess(result);
                            if (onPickingUpdateListener != null)
                                onPickingUpdateListener.onPickingUpdated(false);
                        })
                        .onError((result) -> {
                            pickingUpdater.onTaskError(result);
                            if (onPickingUpdateListener != null)
                                onPickingUpdateListener.onPickingUpdated(true);
                        })
                        .build()
        );
    }

    /**
     * Stop the timers and timer tasks.
     */
    public void pause() {

        this.mPickingUpdateTimer.removeCallbacks(this);
    }

    @Override
    public void onTaskSuccess(Result result) {

        try {
            List<JsonPickingRequest> newRequests = result.readJsonChildAs("lignes", new TypeReference<List<JsonPickingRequest>>() {
            });
            // A missing "lignes" child stores an empty list instead of keeping the previous
            // requests, and it reports an error.
            if (newRequests != null)
                PickingRequestsService.setPickingRequests(newRequests);
            else {
                PickingRequestsService.setPickingRequests(new ArrayList<>());
                this.onTaskError(result);
                return;
            }

            if (this.mContext.get() instanceof OnPickingUpdateListener)
                ((OnPickingUpdateListener) this.mContext.get()).onPickingUpdated(false);

            // Each successful call posts the next one, so polling continues only while calls
            // succeed.
            this.mAvailable = true;

            // Postpone next task delay
            this.mPickingUpdateTimer.removeCallbacks(this);
            this.mPickingUpdateTimer.postDelayed(this, this.mPickingInterval);

            // Mark initialization as done
            this.mContext.get().getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE).edit().putBoolean("OFFICENTRAL_INITIALIZED", true).commit();
        } catch (JsonProcessingException | JSONException e) {
            // Parse failures take the error path, with the message and exception copied into the
            // result.
            result.setMessage(e.getMessage());
            result.setException(e);
            this.onTaskError(result);
        }
    }

    @Override
    public void onTaskError(Result result) {

        // OFFICENTRAL_INITIALIZED is written as true on both success and failure. It marks that an
        // attempt finished, not that it succeeded. commit() writes synchronously.
        this.mAvailable = false;

        Toast.makeText(mContext.get(), "Erreur de l'appel Picking", Toast.LENGTH_LONG).show();

        // Stop the timers after first failure
        this.mPickingUpdateTimer.removeCallbacks(this);

        // Mark initialization as done, even on failure
        this.mContext.get().getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE).edit().putBoolean("OFFICENTRAL_INITIALIZED", true).commit();
    }

    public interface OnPickingUpdateListener {

        /**
         * @param error true when the update failed
         */
        void onPickingUpdated(boolean error);
    }
}
