/*
 * Marks one lot for processing by sending a PATCH to the packing-internet traitement endpoint.
 * contentBody builds a body with the device name and a one-entry lot list. execute passes that
 * body, the class's fixed identifier and the listener to the inherited execute.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.rest;

import android.content.Context;
import android.content.SharedPreferences;

import com.obnorio.pdapharmagest.rest.Service;
import com.obnorio.pdapharmagest.tiles.officentral.common.rest.AOfficentralService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ReturnTraitement extends AOfficentralService {

    public static final String SERVICE = "/api/pda/packing_internet/traitement";
    public static final UUID IDENTIFIER = UUID.randomUUID();

    public static void execute(final Context context, final Service.OnTerminateServiceListener listener, SharedPreferences settingPref, int lotId) {

        execute(
                IDENTIFIER,
                context,
                SERVICE,
                AOfficentralService.ServiceType.PATCH,
                contentBody(settingPref, lotId),
                false,
                listener);
    }

    private static Map<String, Object> contentBody(SharedPreferences settingPref, int lotId) {
        Map<String, Object> params = new HashMap<>();
        // Falls back to "1" when no device name is stored.
        params.put("id_pda", settingPref.getString("device_name", "1"));

        // The lot list goes under the key "idlot" here, unlike the "lots" key in ReturnListLot;
        // lotId 7 gives {"idlot":[{"id_lot":"7"}]}.
        List<Map<String, Object>> listlot = new ArrayList<>();
        Map<String, Object> mapLot = new HashMap<>();
        mapLot.put("id_lot", String.valueOf(lotId));
        listlot.add(mapLot);
        params.put("idlot", listlot);

        return params;
    }

}
