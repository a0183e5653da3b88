/*
 * Searches products by a free-text filter through a GET to the search endpoint. The filter fills
 * either the code or the designation parameter, and the other one is sent as an empty string.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.rest;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnorio.pdapharmagest.rest.Service;
import com.obnorio.pdapharmagest.tiles.officentral.common.rest.AOfficentralService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ProductResearchService extends com.obnorio.pdapharmagest.tiles.officentral.common.rest.AOfficentralService {

    public static final UUID IDENTIFIER = UUID.randomUUID();
    public static final String SERVICE = "/api/pda/produit/recherche";

    private ProductResearchService() {}

    public static void execute(@NonNull final Context context, @NonNull final String filter, @Nullable final Service.OnTerminateServiceListener listener) {
        String code = "";
        String designation = "";
        // A filter made only of digits is sent as the exact code, so "3400" gives code "3400" and
        // designation "". Anything else goes into designation wrapped in % wildcards, so "aspi"
        // gives "%aspi%". An empty filter fails the regex and becomes "%%".
        if (filter.matches("[0-9]+"))
            code = filter;
        else {
            designation = "%" + filter + "%";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("designation", designation);

        execute(IDENTIFIER, context, SERVICE, AOfficentralService.ServiceType.GET,
                params, true, listener);
    }
}
