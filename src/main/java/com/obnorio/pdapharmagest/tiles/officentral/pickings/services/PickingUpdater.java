/*
 * Periodically fetches picking requests through PickingRequestsService and stores the parsed list
 * back into that service, with all scheduling done on one Handler. The constructor queues the
 * first fetch at once. Each response is parsed from its "lignes" array, stored, and reported to
 * the context if it implements OnPickingUpdateListener, and then the next fetch is scheduled after
 * the configured interval. A parse failure shows a toast and cancels any queued run, so polling
 * stops until run is posted again. pause cancels the queued run, and run(listener) forces a fetch
 * whose result goes through the static pickingUpdater instance.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obnorio.pdapharmagest.rest.Result;
import com.obnorio.pdapharmagest.rest.Service;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.PickingRequestsService;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos.JsonPickingRequest;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class PickingUpdater implements Runnable, Service.OnTerminateServiceListener {

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that builds
     * this object; every post and removal goes through it.
     */
    private final Handler mPickingUpdateTimer;
    /**
     * Milliseconds; with the default of 10 minutes, 10 * 60 * 1000 gives 600000.
     */
    private final int mPickingInterval;
    private final Context context;

    private SharedPreferences sharedPreferences;

    public static PickingUpdater pickingUpdater;

    public PickingUpdater(Context context) {
        this.context = context;
        mPickingUpdateTimer = new Handler();
        // Interval stored in minutes, converted to milliseconds
        mPickingInterval = context.getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE).getInt("intervale_picking", 10) * 60 * 1000;
        // A delay of 0 runs the first fetch on a later pass of the message loop, not inside the
        // constructor.
        mPickingUpdateTimer.postDelayed(this, 0);
    }

    @Override
    public void run() {
        PickingRequestsService.execute(this.context, this);
    }

    /**
     * The result is handled by the static pickingUpdater, which must already be assigned; the
     * listener runs after that handling returns, even when parsing failed, because the exception
     * is caught inside.
     */
    public void run(OnPickingUpdateListener listener) {
        PickingRequestsService.execute(this.context, result -> {
            pickingUpdater.onTerminateService(result);
            if (listener != null) {
                listener.OnPickingUpdated();
            }
        });
    }

    public void pause() {
        mPickingUpdateTimer.removeCallbacks(this);
    }

    @Override
    public void onTerminateService(Result result) {
        try {
            JSONObject object = new JSONObject(result.getData().toString());
            JsonPickingRequest[] requests = new ObjectMapper().readValue(object.getJSONArray("lignes").toString(), JsonPickingRequest[].class);
            // Copied into an ArrayList because Arrays.asList returns a fixed-size view over the
            // array.
            PickingRequestsService.setPickingResquests(new ArrayList<>(Arrays.asList(requests)));
            if (this.context instanceof OnPickingUpdateListener) {
                ((OnPickingUpdateListener)this.context).OnPickingUpdated();
            }
            // Removing before posting keeps at most one queued run, for example when a forced
            // fetch completes while a timed one is already waiting.
            mPickingUpdateTimer.removeCallbacks(this);
            mPickingUpdateTimer.postDelayed(this, mPickingInterval);
        } catch (JsonProcessingException | JSONException e) {
            Toast.makeText(this.context, "Erreur de l'appel Picking :(", Toast.LENGTH_LONG).show();
            // Only cancels; nothing is reposted, so the periodic refresh stays stopped.
            mPickingUpdateTimer.removeCallbacks(this);
        }
    }

    public interface OnPickingUpdateListener {
        public void OnPickingUpdated();
    }
}
