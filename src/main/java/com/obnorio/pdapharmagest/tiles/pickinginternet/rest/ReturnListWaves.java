/*
 * Calls the picking-internet list endpoint with a POST that carries no body, going through execute
 * rather than executeWithBody, and passes the response to the listener.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.Service;
import com.obnorio.pdapharmagest.tiles.officentral.common.rest.AOfficentralService;

public class ReturnListWaves extends AOfficentralService {

    public static void execute(Context c, final Service.OnTerminateServiceListener listener) {
        execute(ServiceOfficentral.IDENTIFIER, c, ServiceOfficentral.SERVICE_LIST, ServiceType.POST,
                null, false,
                listener);
    }
}
