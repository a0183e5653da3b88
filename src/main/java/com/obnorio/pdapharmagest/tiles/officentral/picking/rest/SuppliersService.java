/*
 * Fetches the supplier list with a GET on its service path through the inherited
 * OfficentralService call and hands the response to the caller's callback.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.service.OfficentralService;

public final class SuppliersService extends OfficentralService {

    /**
     * Service path
     */
    public static final String SERVICE = "/api/pda/approvisionneurs";

    /**
     * Service is a utility class.
     */
    private SuppliersService() {

        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Call the service
     *
     * @param pContext
     * @param callback
     */
    public static void execute(final Context pContext, final HttpTask.TaskCallback callback) {

        // Unlike the return-sending call, this passes true as the third argument and passes no
        // request body.
        execute(SuppliersService.class.getSimpleName(), pContext, true, SERVICE, ServiceType.GET, callback);
    }
}
