/*
 * Requests the picking-internet wave list with a POST that carries no body, passing the result to
 * the caller's callback through the inherited execute overload.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.service.OfficentralService;

public final class ReturnListWaves extends OfficentralService {

    public static final String SERVICE = "/api/pda/picking_internet/liste";

    /**
     * Throws on any call, so no instance can be made.
     */
    private ReturnListWaves() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static void execute(Context context, HttpTask.TaskCallback callback) {
        execute("ReturnListWaves", context, false, SERVICE, ServiceType.POST, callback);
    }
}
