/*
 * Fetches the list of product-return reasons (comments) with a GET through the inherited execute
 * helper. The callback gets the response, whose entries match the id and designation fields of
 * JsonReturnReason.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.service.OfficentralService;

public final class ReturnReasonsService extends OfficentralService {

    public static final String SERVICE = "/api/pda/retourpdt/commentaire";


    private ReturnReasonsService() {
        // DENY INSTANTIATION
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }


    /*
     * EXECUTE
     */

    public static void execute(Context context, final HttpTask.TaskCallback callback) {

        // Runs the request with the flag set to true and no payload.
        execute(
            "ReturnReasonsService",
            context,
            true,
            SERVICE,
            ServiceType.GET,
            callback
        );
    }

}
