/*
 * Sends a PATCH to the packing-internet flag endpoint for one lot with a control value,
 * identifying the signed-in user. execute builds the body through contentBody and hands it, with
 * the callback, to the execute inherited from OfficentralService.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.authentication.rest.AuthenticationService;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.service.OfficentralService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ReturnListLot extends OfficentralService {
    public static final String SERVICE = "/api/pda/packing_internet/flag";

    private ReturnListLot() {
        // Throwing here also stops construction through reflection, so the class is used only
        // through its static method.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static void execute(Context context, HttpTask.TaskCallback callback, final int id, final int controle) {
        execute("ReturnListLot", context, false, SERVICE, ServiceType.PATCH, contentBody(context, id, controle), callback);
    }

    /**
     * Reads the stored user for the operator code and names, then wraps one lot map in a
     * single-element list under "lots". Both numbers are sent as strings, so id_lot 42 with
     * controle 1 becomes {"id_lot":"42","controle":"1"}.
     */
    private static Map<String, Object> contentBody(Context context, int id_lot, int controle) {
        Map<String, Object> body = new HashMap<>();
        AuthenticationService.User user = AuthenticationService.getUser(context);
        body.put("code_operateur", user.getCode());
        body.put("nom", user.getLastName());
        body.put("prenom", user.getFirstName());
        Map<String, String> lot = new HashMap<>();
        lot.put("id_lot", String.valueOf(id_lot));
        lot.put("controle", String.valueOf(controle));
        body.put("lots", Collections.singletonList(lot));
        return body;
    }

}
