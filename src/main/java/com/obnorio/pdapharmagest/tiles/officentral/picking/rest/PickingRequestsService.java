/*
 * Fetches the list of picking requests with a GET through the inherited execute helper, and keeps
 * a static list of JsonPickingRequest for other code to share. The request does not fill that
 * list; it changes only when setPickingRequests is called.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.service.OfficentralService;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonPickingRequest;

import java.util.List;

public final class PickingRequestsService extends OfficentralService {

    public static final String SERVICE = "/api/pda/picking/liste";

    /**
     * Static and so shared by the whole process; it stays null until a setter call stores a list.
     */
    private static List<JsonPickingRequest> mPickingRequests;


    private PickingRequestsService() {
        // DENY INSTANTIATION
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }


    /*
     * GETTERS/SETTERS
     */

    public static List<JsonPickingRequest> getPickingRequests() {
        return mPickingRequests;
    }

    public static void setPickingRequests(List<JsonPickingRequest> pickingRequests) {
        PickingRequestsService.mPickingRequests = pickingRequests;
    }


    /*
     * EXECUTE
     */

    public static void execute(Context context, final HttpTask.TaskCallback callback) {

        // Runs the GET with no payload and the flag set to false, while the other services here
        // pass true.
        execute(
            "PickingRequestsService",
            context,
            false,
            SERVICE,
            ServiceType.GET,
            callback
        );

    }

}
