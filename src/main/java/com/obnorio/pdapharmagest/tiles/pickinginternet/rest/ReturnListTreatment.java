/*
 * Sends any object as the body of a PATCH to the picking-internet treatment endpoint and reports
 * to the listener; the parameter is untyped, so the caller chooses the payload class.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.Service;
import com.obnorio.pdapharmagest.tiles.officentral.common.rest.AOfficentralService;

public class ReturnListTreatment extends AOfficentralService {

    public static void execute(Context c, final Service.OnTerminateServiceListener listener, Object flag) {
        executeWithBody(ServiceOfficentral.IDENTIFIER, c, ServiceOfficentral.SERVICE_TREATMENT, ServiceType.PATCH,
                flag, false,
                listener);
    }
}
