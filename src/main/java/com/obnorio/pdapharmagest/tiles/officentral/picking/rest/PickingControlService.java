/*
 * Builds a GET request for the control list of picking restocks, sent to the Officentral API
 * through the inherited execute helper. Each selected PickingRequest becomes one map entry, and
 * the resulting list goes under the "reassorts" query parameter; the callback receives the result.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.service.OfficentralService;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.PickingRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PickingControlService extends OfficentralService {

    public static final String SERVICE = "/api/pda/picking/listecontrole";


    private PickingControlService() {
        // DENY INSTANTIATION
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }


    /*
     * EXECUTE
     */
    public static void execute(Context context, List<PickingRequest> requests, final HttpTask.TaskCallback callback) {

        // One map per selected request, holding its id as a string and a fixed multicode value of
        // "1".
        List<Map<String, String>> reassorts = new ArrayList<>();
        for (PickingRequest request : requests) {
            // Unselected requests are left out; if none is selected the list is sent empty.
            if (!request.isSelected()) {
                continue;
            }
            Map<String, String> reassort = new HashMap<>();
            reassort.put("id_reass", String.valueOf(request.getId()));
            reassort.put("multicode", "1");
            reassorts.add(reassort);
        }

        Map<String, Object> queryParameters = new HashMap<>();
        queryParameters.put("reassorts", reassorts);

        // Runs the request under its name with the flag set to true, passing the parameter map and
        // the caller's callback.
        execute(
            "PickingControlService",
            context,
            true,
            SERVICE,
            ServiceType.GET,
            queryParameters,
            callback
        );
    }

}
