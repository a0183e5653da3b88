/*
 * Sends a JsonContent body as a PATCH request to the picking-internet treatment path, passing the
 * result to the caller's callback through the execute overload inherited from OfficentralService.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.service.OfficentralService;
import com.obnorio.pdapharmagest.tiles.officentral.rest.pojos.JsonContent;

public final class ReturnListTreatment extends OfficentralService {

    public static final String SERVICE = "/api/pda/picking_internet/traitement";

    /**
     * Throws on any call, so the class offers only its static method and no instance can be made.
     */
    private ReturnListTreatment() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static void execute(Context context, HttpTask.TaskCallback callback, JsonContent body) {
        execute("ReturnListTreatment", context, false, SERVICE, OfficentralService.ServiceType.PATCH, body, callback);
    }
}
