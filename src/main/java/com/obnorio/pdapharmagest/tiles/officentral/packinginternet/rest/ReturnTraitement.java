/*
 * Sends a PATCH to the packing-internet treatment endpoint for a single lot and returns the reply
 * through the callback.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.service.OfficentralService;

import java.util.Collections;
import java.util.Map;

public final class ReturnTraitement extends OfficentralService {
    public static final String SERVICE = "/api/pda/packing_internet/traitement";

    private ReturnTraitement() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static void execute(Context context, HttpTask.TaskCallback callback, int idLot) {
        // Nests the lot id as text in a one-item list under "idlot", so 42 gives
        // {"idlot":[{"id_lot":"42"}]}; the singleton map and list cannot be modified afterwards.
        Map<String, Object> body = Collections.singletonMap("idlot", Collections.singletonList(Collections.singletonMap("id_lot", String.valueOf(idLot))));
        execute("ReturnTraitement", context, false, SERVICE, ServiceType.PATCH, body, callback);
    }

}
