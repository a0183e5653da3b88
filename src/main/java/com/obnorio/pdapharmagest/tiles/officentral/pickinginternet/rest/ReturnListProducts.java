/*
 * Sends a Flag body as a PATCH request to the picking-internet flag path, passing the result to
 * the caller's callback through the execute overload inherited from OfficentralService.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.service.OfficentralService;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.rest.Flag;

public final class ReturnListProducts extends OfficentralService {

    public static final String SERVICE = "/api/pda/picking_internet/flag";

    /**
     * Throws on any call, so the class offers only its static method and no instance can be made.
     */
    private ReturnListProducts() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static void execute(Context context, HttpTask.TaskCallback callback, Flag body) {
        execute("ReturnListProducts", context, false, SERVICE, OfficentralService.ServiceType.PATCH, body, callback);
    }
}
