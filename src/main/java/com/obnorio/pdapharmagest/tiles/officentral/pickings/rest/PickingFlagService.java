/*
 * Marks or unmarks the selected picking requests as controlled on the server through a PATCH to
 * the flag endpoint. Every selected request becomes an id_reass entry carrying the same controle
 * value taken from the flag argument. The entries are wrapped with the stored user id and sent
 * through the inherited execute.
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

public class PickingFlagService extends AOfficentralService {

    public static final UUID IDENTIFIER = UUID.randomUUID();
    public static final String SERVICE = "/api/pda/picking/flag";

    private PickingFlagService() {}

    public static void execute(@NonNull final Context context, @NonNull final List<PickingRequest> selectedPickings, boolean flag, @Nullable final Service.OnTerminateServiceListener listener) {
        // Check if any picking request is given
        if (!selectedPickings.isEmpty()) {
            // Create the pickings
            List<Map<String, String>> reassorts = new ArrayList<>();
            for (PickingRequest selectedPicking : selectedPickings) {
                // Only an empty list is guarded against. A non-empty list where nothing is ticked
                // still sends a PATCH with an empty reassorts array.
                if (selectedPicking.isSelected()) {
                    Map<String, String> pickingEntity = new HashMap<>();
                    pickingEntity.put("id_reass", String.valueOf(selectedPicking.getId()));
                    // The flag maps to "1" when true and "0" when false, and every entry in one
                    // call gets the same value.
                    pickingEntity.put("controle", flag ? "1" : "0");
                    reassorts.add(pickingEntity);
                }
            }

            // Create the request body
            Map<String, Object> bodyEntity = new HashMap<>();
            bodyEntity.put("id_pda", context.getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE).getString("user_id_interne", "1"));
            bodyEntity.put("reassorts", reassorts);

            execute(IDENTIFIER, context, SERVICE, AOfficentralService.ServiceType.PATCH,
                    bodyEntity, true, listener);
        }
    }
}
