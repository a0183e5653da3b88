/*
 * Requests the full list of picking requests with a GET that has no body and the false flag. It
 * also keeps a static slot where a parsed result list can be stored and read back.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.rest;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnorio.pdapharmagest.rest.Service;
import com.obnorio.pdapharmagest.tiles.officentral.common.rest.AOfficentralService;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos.JsonPickingRequest;

import java.util.List;
import java.util.UUID;

public class PickingRequestsService extends AOfficentralService {

    public static final UUID IDENTIFIER = UUID.randomUUID();

    /**
     * Static, so it is shared by every user of the class for the life of the process. execute
     * never writes it, so it stays null until setPickingResquests is called.
     */
    private static List<JsonPickingRequest> mPickingResquests;

    public static List<JsonPickingRequest> getPickingResquests() {
        return mPickingResquests;
    }

    public static void setPickingResquests(List<JsonPickingRequest> pickingResquests) {
        mPickingResquests = pickingResquests;
    }

    private PickingRequestsService() {}

    public static void execute(@NonNull final Context context, @Nullable final Service.OnTerminateServiceListener listener) {
       // Passes no body and false, where the other picking calls pass true.
       execute(IDENTIFIER, context, "/api/pda/picking/liste",
                AOfficentralService.ServiceType.GET, null, false, listener);
    }
}
