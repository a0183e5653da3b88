/*
 * Asks the packing-internet list endpoint for data with a POST whose body carries only this
 * device's name. The body comes from contentBody and is passed with the class's fixed identifier
 * and the listener to the inherited execute.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.rest;

import android.content.Context;
import android.content.SharedPreferences;

import com.obnorio.pdapharmagest.rest.Service;
import com.obnorio.pdapharmagest.tiles.officentral.common.rest.AOfficentralService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ReturnListOperateur extends AOfficentralService {
    public static final String SERVICE = "/api/pda/packing_internet/liste";
    /**
     * Created once when the class loads, so it stays the same for every call within one process.
     */
    public static final UUID IDENTIFIER = UUID.randomUUID();

    public static void execute(final Context context, final Service.OnTerminateServiceListener listener, SharedPreferences settingPref) {

        execute(
                IDENTIFIER,
                context,
                SERVICE,
                AOfficentralService.ServiceType.POST,
                contentBody(settingPref),
                false,
                listener);
    }

    private static Map<String, Object> contentBody(SharedPreferences settingPref) {
        Map<String, Object> params = new HashMap<>();
        // Falls back to "1" when no device name is stored, so the request is still sent.
        params.put("id_pda", settingPref.getString("device_name", "1"));

        return params;
    }
}
