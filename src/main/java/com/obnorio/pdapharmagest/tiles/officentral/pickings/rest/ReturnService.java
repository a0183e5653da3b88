/*
 * Creates a product return to a supplier. It lists each chosen warehouse with its return quantity,
 * sums those quantities into the ordered quantity of a single line, and sends a movement of type
 * "R". The chosen reason's designation goes in as the comment, and the body is PATCHed to the same
 * creation endpoint as RestockService.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.rest;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnorio.pdapharmagest.rest.Service;
import com.obnorio.pdapharmagest.tiles.officentral.common.rest.AOfficentralService;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.ProductReturn;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos.JsonOfficentralReturnReason;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos.JsonOfficentralSupplier;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos.JsonProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ReturnService extends AOfficentralService {

    public static final UUID IDENTIFIER = UUID.randomUUID();

    private ReturnService() {}

    public static void execute(@NonNull final Context context, @NonNull final JsonOfficentralSupplier supplier,
                               @NonNull final JsonProduct product, @NonNull final List<ProductReturn> selectedLocations,
                               @NonNull final JsonOfficentralReturnReason selectedReturnReason, @Nullable final Service.OnTerminateServiceListener listener) {

        // Create the lines
        List<Map<String, String>> reDepots = new ArrayList<>();
        // Running total of the return quantities, written to qtecde below. For example, locations
        // with 3 and 2 give two depot entries and qtecde "5". An empty list gives qtecde "0" and
        // an empty depots array.
        int quantity = 0;
        for (ProductReturn selectedLocation : selectedLocations) {
            Map<String, String> reDepotEntity = new HashMap<>();
            reDepotEntity.put("nom", selectedLocation.getWarehouse());
            reDepotEntity.put("qte", String.valueOf(selectedLocation.getReturnQuantity()));
            reDepots.add(reDepotEntity);

            quantity += selectedLocation.getReturnQuantity();
        }

        Map<String, Object> reLinelEntity = new HashMap<>();
        reLinelEntity.put("id_produit", String.valueOf(product.getId()));
        reLinelEntity.put("id_lgo", "");
        reLinelEntity.put("code", product.getProductCode());
        reLinelEntity.put("designation", product.getDesignation());
        reLinelEntity.put("qtecde", String.valueOf(quantity));
        // No forced-order marker is sent for returns.
        reLinelEntity.put("commande_forcee", "");
        reLinelEntity.put("depots", reDepots);

        List<Map<String, Object>> reLinels = new ArrayList<>();
        reLinels.add(reLinelEntity);

        // Create the request body
        Map<String, Object> reEntity = new HashMap<>();
        // The supplier is the recipient here, so id_approvisionneur is left empty.
        reEntity.put("id_approvisionneur", "");
        reEntity.put("id_destinataire", supplier.getPharmacyId());
        reEntity.put("type_mouvement", "R");
        // The reason's designation text is sent as the comment, not its id.
        reEntity.put("commentaire", selectedReturnReason.getDesignation());
        reEntity.put("lignes", reLinels);

        execute(IDENTIFIER, context, "/api/pda/reassort/creation",
                AOfficentralService.ServiceType.PATCH, reEntity, false, listener);
    }
}
