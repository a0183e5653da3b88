/*
 * Asks the server for the control list of the picking requests the user ticked. It turns each
 * selected request into an id_reass entry, adds the stored user id, and hands the body to the
 * inherited execute as a GET call with the true flag and the optional listener.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.rest;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnorio.pdapharmagest.rest.Service;
import com.obnorio.pdapharmagest.tiles.officentral.common.rest.AOfficentralService;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.PickingRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PickingControlService extends AOfficentralService {

    /**
     * Created from a random value when the class loads and passed to execute to tag this service's
     * calls, so it differs on each new process.
     */
    public static final UUID IDENTIFIER = UUID.randomUUID();

    private PickingControlService() {}

    public static void execute(@NonNull final Context context, @NonNull final List<PickingRequest> selectedPickings, @Nullable final Service.OnTerminateServiceListener listener) {
        // Create the pickings
        List<Map<String, String>> reassorts = new ArrayList<>();
        for (PickingRequest selectedPicking : selectedPickings) {

            // Unticked requests are skipped. Nothing checks for an empty result, so a list with no
            // selected entries still sends an empty reassorts array.
            if (selectedPicking.isSelected()) {
                Map<String, String> pickingEntity = new HashMap<>();
                pickingEntity.put("id_reass", String.valueOf(selectedPicking.getId()));
                reassorts.add(pickingEntity);
            }
        }

        // Create the request body
        Map<String, Object> bodyEntity = new HashMap<>();
        // Uses "1" when no user_id_interne has been stored yet.
        bodyEntity.put("id_pda", context.getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE).getString("user_id_interne", "1"));
        bodyEntity.put("reassorts", reassorts);

        execute(IDENTIFIER, context, "/api/pda/picking/listecontrole",
                AOfficentralService.ServiceType.GET, bodyEntity, true, listener);
    }
}
