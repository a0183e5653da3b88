/*
 * Reports a control value for one lot by sending a PATCH to the packing-internet flag endpoint.
 * execute builds the body with contentBody, then passes it, the class's fixed identifier and the
 * listener to the inherited execute. The body holds the device and operator details from the
 * preferences plus a one-entry lot list.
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

public class ReturnListLot extends AOfficentralService {

    public static final String SERVICE = "/api/pda/packing_internet/flag";
    /**
     * Created once when the class loads, so it differs on each process start but stays the same
     * for every call within one.
     */
    public static final UUID IDENTIFIER = UUID.randomUUID();

    public static void execute(final Context context, final Service.OnTerminateServiceListener listener, SharedPreferences settingPref, int lotId, int controle) {

        execute(
                IDENTIFIER,
                context,
                SERVICE,
                AOfficentralService.ServiceType.PATCH,
                contentBody(settingPref, lotId, controle),
                false,
                listener);
    }

    private static Map<String, Object> contentBody(SharedPreferences settingPref, int lotId, int controle) {
        Map<String, Object> params = new HashMap<>();
        // When a preference is unset, "1" is used for the device and operator code and "default"
        // for both names.
        params.put("id_pda", settingPref.getString("device_name", "1"));
        params.put("code_operateur", settingPref.getString("user_name", "1"));
        params.put("nom", settingPref.getString("user_full_name", "default"));
        params.put("prenom", settingPref.getString("user_nickname", "default"));


        // Sent as a list even though it holds one entry; both values become strings, so lotId 42
        // and controle 1 give {"id_lot":"42","controle":"1"}.
        List<Map<String, Object>> listlot = new ArrayList<>();
        Map<String, Object> mapLot = new HashMap<>();
        mapLot.put("id_lot", String.valueOf(lotId));
        mapLot.put("controle", String.valueOf(controle));
        listlot.add(mapLot);
        params.put("lots", listlot);

        return params;
    }

}
