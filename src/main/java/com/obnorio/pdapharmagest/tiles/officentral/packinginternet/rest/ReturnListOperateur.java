/*
 * Posts to the packing-internet list endpoint and passes the reply to the given callback through
 * OfficentralService.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.service.OfficentralService;

public final class ReturnListOperateur extends OfficentralService {
    public static final String SERVICE = "/api/pda/packing_internet/liste";

    private ReturnListOperateur() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static void execute(Context context, HttpTask.TaskCallback callback) {
        // Uses the inherited execute overload that takes no body argument, so the POST is sent
        // without body content.
        execute("ReturnListOperateur", context, false, SERVICE, ServiceType.POST, callback);
    }

}
