/*
 * Creates a restock order for a single product from the chosen supplier. It builds one line with
 * the requested quantity and a forced-order marker. It wraps that line in a movement of type "C"
 * and PATCHes it to the creation endpoint shared with ReturnService.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.rest;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnorio.pdapharmagest.rest.Service;
import com.obnorio.pdapharmagest.tiles.officentral.common.rest.AOfficentralService;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos.JsonOfficentralSupplier;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos.JsonProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RestockService extends AOfficentralService {

    public static final UUID IDENTIFIER = UUID.randomUUID();

    private RestockService() {}

    public static void execute(@NonNull final Context context, @NonNull final JsonOfficentralSupplier supplier, @NonNull final JsonProduct product,
                               final int quantity, final boolean isExceptionalQuantity, @Nullable final Service.OnTerminateServiceListener listener) {

        // Create the lines
        Map<String, Object> reLinelEntity = new HashMap<>();
            reLinelEntity.put("id_produit", String.valueOf(product.getId()));
            // The product's id_lgo is not known here, so it is sent as an empty string.
            reLinelEntity.put("id_lgo", "");
            reLinelEntity.put("code", product.getProductCode());
            reLinelEntity.put("designation", product.getDesignation());
            reLinelEntity.put("qtecde", String.valueOf(quantity));
            // The boolean becomes the character 'O' or 'N', and String.valueOf turns it into a
            // one-letter string.
            reLinelEntity.put("commande_forcee", String.valueOf(isExceptionalQuantity ? 'O' : 'N'));
            // An empty depots list is sent, so no warehouse split is given for a restock.
            reLinelEntity.put("depots", new ArrayList<Map<String, String>>());

        List<Map<String, Object>> reLinels = new ArrayList<>();
        reLinels.add(reLinelEntity);

        // Create the request body
        Map<String, Object> reEntity = new HashMap<>();
        // The supplier goes in id_approvisionneur and the recipient is empty. ReturnService does
        // the reverse, putting the supplier in id_destinataire.
        reEntity.put("id_approvisionneur", supplier.getPharmacyId());
        reEntity.put("id_destinataire", "");
        reEntity.put("type_mouvement", "C");
        reEntity.put("commentaire", "");
        reEntity.put("lignes", reLinels);

        // Same endpoint as ReturnService, and the two bodies differ by type_mouvement, "C" here
        // and "R" there.
        execute(IDENTIFIER, context, "/api/pda/reassort/creation",
                AOfficentralService.ServiceType.PATCH, reEntity, false, listener);
    }
}
