/*
 * Fetches the list of suppliers with a body-less GET through the inherited execute.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.rest;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnorio.pdapharmagest.rest.Service;
import com.obnorio.pdapharmagest.tiles.officentral.common.rest.AOfficentralService;

import java.util.UUID;

public class SuppliersService extends AOfficentralService {

    public static final UUID IDENTIFIER = UUID.randomUUID();
    public static final String SERVICE = "/api/pda/approvisionneurs";

    private SuppliersService() {}

    public static void execute(@NonNull final Context context, @Nullable final Service.OnTerminateServiceListener listener) {
        // Passes no parameters and the true flag, the same shape as the recipients and
        // return-reason lookups.
        execute(IDENTIFIER, context, SERVICE, AOfficentralService.ServiceType.GET,
                null, true, listener);
    }
}
