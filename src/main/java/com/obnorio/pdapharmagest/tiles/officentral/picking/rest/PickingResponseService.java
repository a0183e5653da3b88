/*
 * Builds and sends the PATCH that reports what was picked for each selected restock. For each
 * selected PickingRequest it walks all treated products, finds the product's distribution whose
 * key has the same id as the request, and turns it into a JsonProductRequestAccepted. That entry
 * holds the line, product and device ids, prices, the quantity for that restock, the accepted
 * quantity and how to handle a remainder, plus one warehouse entry per distribution with a
 * positive accepted quantity. The responses are wrapped in JsonPickingResponses and sent.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.authentication.rest.AuthenticationService;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.service.OfficentralService;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.PickingRequest;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductRequest;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductRequestAccepted;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonPickingResponse;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonPickingResponses;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonProductRequestAccepted;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonProductRequestDistribution;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public final class PickingResponseService extends OfficentralService {

    public static final String SERVICE = "/api/pda/picking/reponse";


    private PickingResponseService() {
        // DENY INSTANTIATION
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }


    /*
     * EXECUTE
     */
    public static void execute(Context context, List<PickingRequest> requests, List<ProductRequest> products, final HttpTask.TaskCallback callback) {
        // The device name is read before the empty check and put on every accepted product as its
        // PDA id.
        String deviceName = AuthenticationService.getDeviceName(context);

        // If either list is null or empty, nothing is sent and the callback is not called.
        if ( CollectionUtils.isEmpty(requests) || CollectionUtils.isEmpty(products)) {
            return;
        }

        // MAKE SERVICE PAYLOAD
        List<JsonPickingResponse> reponses = new ArrayList<>();
        for(PickingRequest request : requests ) {
            if ( ! request.isSelected() ) {
                continue;
            }

            // A selected request always gets a response entry, even when none of the products
            // match it; its product list is then empty.
            JsonPickingResponse reponse = new JsonPickingResponse();
            reponse.setRestockId(request.getId());
            reponses.add(reponse);

            List<JsonProductRequestAccepted> acceptedProducts = new ArrayList<>();
            for(ProductRequest product : products ) {
                // Untreated products, and products with no distribution map, are skipped for every
                // request.
                if (!product.isTreated() || product.getDistributions() == null) {
                    continue;
                }

                // The map key is found by comparing ids, not by object identity, so a different
                // PickingRequest instance with the same id still matches. The first match wins.
                PickingRequest rStock = null;
                for (Map.Entry<PickingRequest,List<ProductRequestAccepted>> products2 : product.getDistributions().entrySet()) {
                    // SKIP DISTRIBUTIONS BELONGING TO ANOTHER RESTOCK
                    if (products2.getKey().getId() != request.getId())
                    {
                        continue;
                    }

                    rStock=products2.getKey();
                    break;
                }

                // NO DISTRIBUTION FOR THIS RESTOCK : PRODUCT IS NOT ADDED

                if ( rStock == null ) {
                    continue;
                }

                // Products with nothing requested are left out, even when they have a distribution
                // for this restock.
                if ( product.getTotalRequested() <= 0 ) {
                    continue;
                }

                // This is the product's total over all restocks and is used only to choose the
                // remainder mode; the accepted value sent is the total for this restock alone.
                int totalAccepted = product.getTotalAccepted();

                JsonProductRequestAccepted acceptedProduct = new JsonProductRequestAccepted();
                // The line id and quantity come from the matched distribution key, not from the
                // selected request, so they reflect that key's values.
                acceptedProduct.setLineId(rStock.getLineId());
                acceptedProduct.setProductId(product.getId());
                acceptedProduct.setLgoId(product.getLgoId());
                acceptedProduct.setPdaId(deviceName);

                acceptedProduct.setProductCode(product.getProductCode());
                acceptedProduct.setProductName(product.getProductName());
                acceptedProduct.setQuantity(rStock.getQuantity());

                acceptedProduct.setBuyingPrice(product.getBuyingPrice());
                acceptedProduct.setDiscount(product.getDiscount());
                acceptedProduct.setRestockPrice(product.getReassortPrice());

                // FOR EACH PRODUCT SEND REMAINDER INFORMATION
                if ( product.getTotalRequested() != totalAccepted && totalAccepted <= product.getTotalRequested() ) {
                    acceptedProduct.setRemainder(product.isKeepRemainder() ? JsonProductRequestAccepted.Remainder.KEEP : JsonProductRequestAccepted.Remainder.CANCEL );
                } else {
                    acceptedProduct.setRemainder(JsonProductRequestAccepted.Remainder.NONE );
                }

                // PRODUCT'S TOTAL ACCEPTED QUANTITY
                acceptedProduct.setAccepted(product.getTotalAccepted(rStock.getId()));


                // OPTIONAL : SEND WAREHOUSES IN WHICH PRODUCTS MUST BE MOVED
                List<JsonProductRequestDistribution> distributions = new ArrayList<>();
                if (product.getDistributions() != null) {
                    // The lookup uses the same key object found in entrySet, so it returns that
                    // restock's list. Entries with zero or negative accepted quantities are
                    // dropped. For example, warehouses with 3, 0 and 2 accepted give two entries.
                    for (ProductRequestAccepted dist : product.getDistributions().get(rStock)) {
                        if (dist.getAccepted() <= 0) {
                            continue;
                        }
                        JsonProductRequestDistribution distribution = new JsonProductRequestDistribution();
                        distribution.setWarehouse(dist.getWarehouse());
                        distribution.setQuantity(dist.getAccepted());

                        distributions.add(distribution);
                    }
                }

                // Always set, so a product without positive distributions is sent with an empty
                // warehouse list rather than none.
                acceptedProduct.setWarehouses(distributions);

                acceptedProducts.add(acceptedProduct);
            }

            reponse.setProducts(acceptedProducts);
        }
        JsonPickingResponses responses = new JsonPickingResponses();
        responses.setReponses(reponses);


        execute(
            "PickingResponseService",
            context,
            true,
            SERVICE,
            ServiceType.PATCH,
            responses,
            callback
        );

    }

}
