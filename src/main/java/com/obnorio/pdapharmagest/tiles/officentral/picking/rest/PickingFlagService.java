/*
 * Sends a PATCH that flags the selected picking restocks, each with the same control value. Every
 * selected PickingRequest becomes a JsonPickingRestock holding its id as a string and the control
 * flag. The list is wrapped in a JsonPickingFlag and sent as the payload through the inherited
 * execute helper.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.service.OfficentralService;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.PickingRequest;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonPickingFlag;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonPickingRestock;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public final class PickingFlagService extends OfficentralService {

    public static final String SERVICE = "/api/pda/picking/flag";


    private PickingFlagService() {
        // DENY INSTANTIATION
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }


    /*
     * EXECUTE
     */
    public static void execute(Context context, List<PickingRequest> requests, boolean control, final HttpTask.TaskCallback callback){
        // A null or empty list returns at once without sending anything, so the callback is never
        // called in that case.
        if ( CollectionUtils.isEmpty(requests) ) {
            return;
        }

        // MAKE SERVICE PAYLOAD
        List<JsonPickingRestock> restocks = new ArrayList<>();
        for(PickingRequest request : requests ) {
            // Only selected requests go into the payload; if the list holds none that are
            // selected, an empty restock list is still sent.
            if ( ! request.isSelected() ) {
                continue;
            }

            JsonPickingRestock restock = new JsonPickingRestock();

            restock.setRestockId(String.valueOf(request.getId()));
            // Every restock in one call gets the same control value; to mark some with true and
            // others with false, separate calls are needed.
            restock.setControl(control);
            restocks.add(restock);

        }
        JsonPickingFlag pickingFlag = new JsonPickingFlag();
        pickingFlag.setRestocks(restocks);

        execute(
            "PickingFlagService",
            context,
            true,
            SERVICE,
            ServiceType.PATCH,
            pickingFlag,
            callback
        );

    }

}
