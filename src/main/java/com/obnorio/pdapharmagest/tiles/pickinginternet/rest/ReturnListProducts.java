/*
 * Sends an operator Flag to the picking-internet flag endpoint as the body of a PATCH request and
 * reports the outcome to the given listener.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.Service;
import com.obnorio.pdapharmagest.tiles.officentral.common.rest.AOfficentralService;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.rest.Flag;

public class ReturnListProducts extends AOfficentralService {

    public static void execute(Context c, final Service.OnTerminateServiceListener listener, Flag flag) {
        // Uses the same IDENTIFIER as the other picking-internet calls, drawn once per process.
        executeWithBody(ServiceOfficentral.IDENTIFIER, c, ServiceOfficentral.SERVICE_FLAG, ServiceType.PATCH,
                flag, false,
                listener);
    }
}
