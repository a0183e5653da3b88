/*
 * Sends the user's picking answers to the server as one PATCH. For each selected picking it walks
 * every product request, keeps the treated ones whose distributions include that picking, and
 * builds one line per product. Each line carries ordered and delivered quantities, prices, a
 * remainder code, and the per-warehouse split of accepted quantities. All pickings go under a
 * single pickings key, and the call goes through the inherited execute.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.rest;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnorio.pdapharmagest.rest.Service;
import com.obnorio.pdapharmagest.tiles.officentral.common.rest.AOfficentralService;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.PickingRequest;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.ProductRequest;
import com.obnorio.pdapharmagest.tiles.officentral.pickings.entities.ProductRequestAccepted;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PickingResponseService extends AOfficentralService {

    public static final UUID IDENTIFIER = UUID.randomUUID();

    private PickingResponseService() {}

    public static void execute(@NonNull final Context context, @NonNull final List<PickingRequest> selectedPickings, @NonNull final List<ProductRequest> productRequests, @Nullable final Service.OnTerminateServiceListener listener) {
        SharedPreferences settings = context.getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
        // Unlike the other picking services, which send user_id_interne, this one reads
        // device_name and falls back to "1". The value is copied into every line rather than the
        // top level.
        String idPda = settings.getString("device_name", "1");

        // Create the pickings
        List<Map<String, Object>> reassorts = new ArrayList<>();
        for (PickingRequest selectedPicking : selectedPickings) {

            // Only selected pickings go into the body. Each of them gets an entry even if no
            // product matches, and then its lignes is empty.
            if (selectedPicking.isSelected()) {
                Map<String, Object> pickingEntity = new HashMap<>();
                pickingEntity.put("id_reass", String.valueOf(selectedPicking.getId()));

                // Create the lines
                List<Map<String, Object>> lignes = new ArrayList<>();
                for (ProductRequest productRequest : productRequests) {
                    // Only treated product requests with distributions are sent
                    if (productRequest.isTreated() && productRequest.getDistributions() != null) {
                        PickingRequest foundKey = null;
                        // Finds the distribution key by comparing ids rather than calling get with
                        // selectedPicking. A different PickingRequest instance with the same id
                        // still matches, and the loop stops at the first such key.
                        for (Map.Entry<PickingRequest, List<ProductRequestAccepted>> distribution : productRequest.getDistributions().entrySet()) {
                            if (distribution.getKey().getId() == selectedPicking.getId()) {
                                foundKey = distribution.getKey();
                                break;
                            }
                        }

                        // If a distribution matches this picking and the product was requested
                        if (foundKey != null && productRequest.getTotalRequested() > 0) {
                            int totalAccepted = productRequest.getTotalAccepted();
                            Map<String, Object> pickingProductEntity = new HashMap<>();
                            // The line id and ordered quantity come from the matched key, so they
                            // describe this picking's line. The product fields come from the
                            // shared product request.
                            pickingProductEntity.put("id_ligne", String.valueOf(foundKey.getLineId()));
                            pickingProductEntity.put("id_produit", String.valueOf(productRequest.getId()));
                            pickingProductEntity.put("id_lgo", String.valueOf(productRequest.getLgoId()));
                            pickingProductEntity.put("id_pda", idPda);
                            pickingProductEntity.put("code", productRequest.getProductCode());
                            pickingProductEntity.put("designation", productRequest.getProductName());
                            pickingProductEntity.put("qtecde", String.valueOf(foundKey.getQuantity()));
                            pickingProductEntity.put("px_achat", productRequest.getBuyingPrice().toString());
                            pickingProductEntity.put("remise", productRequest.getDiscount().toString());
                            pickingProductEntity.put("px_reass", productRequest.getReassortPrice().toString());
                            // The remainder code is empty when accepted is greater than or equal
                            // to requested. Otherwise it is "C" if the remainder is kept and "A"
                            // if not. For example, requested 10 and accepted 6 with keepRemainder
                            // true gives "C"; accepted 12 gives "".
                            if (productRequest.getTotalRequested() == totalAccepted || totalAccepted > productRequest.getTotalRequested())
                                pickingProductEntity.put("reliquat", "");
                            else
                                pickingProductEntity.put("reliquat", productRequest.isKeepRemainder() ? "C" : "A");
                            // The delivered quantity is the amount accepted for this picking's id
                            // alone. The remainder test above uses totals across all pickings.
                            pickingProductEntity.put("qtelivr", String.valueOf(productRequest.getTotalAccepted(Integer.valueOf(foundKey.getId()))));

                            List<Map<String, String>> depots = new ArrayList<>();
                            // For each product request accepted
                            for (ProductRequestAccepted productRequestAccepted : productRequest.getDistributions().get(foundKey)) {
                                // If the accepted quantity is greater than 0
                                if (productRequestAccepted.getAccepted() > 0) {
                                    // Add it to the distribution
                                    Map<String, String> dispatchedPickingProductEntity = new HashMap<>();
                                    dispatchedPickingProductEntity.put("nom_depot", productRequestAccepted.getWarehouse());
                                    dispatchedPickingProductEntity.put("qte", String.valueOf(productRequestAccepted.getAccepted()));
                                    depots.add(dispatchedPickingProductEntity);
                                }
                            }
                            pickingProductEntity.put("depots", depots);

                            // Add it to the list of lines
                            lignes.add(pickingProductEntity);
                        }
                    }
                }

                pickingEntity.put("lignes", lignes);

                reassorts.add(pickingEntity);
            }
        }

        // Create the request body
        Map<String, Object> bodyEntity = new HashMap<>();
        // The body holds only the pickings list and has no top-level id_pda.
        bodyEntity.put("pickings", reassorts);

        execute(IDENTIFIER, context, "/api/pda/picking/reponse",
                AOfficentralService.ServiceType.PATCH, bodyEntity, true, listener);
    }
}
