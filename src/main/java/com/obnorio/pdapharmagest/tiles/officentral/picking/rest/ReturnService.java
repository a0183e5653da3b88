/*
 * Builds a one-line stock movement request for one product from a list of per-warehouse returns,
 * then sends it with a PATCH to the service path through the inherited OfficentralService call.
 * The line quantity is the sum of the return quantities. Each return also becomes its own
 * warehouse entry, so the warehouse quantities add up to the line total. The server's answer goes
 * only to the caller's callback.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.service.OfficentralService;
import com.obnorio.pdapharmagest.tiles.officentral.picking.entities.ProductReturn;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonRestock;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonRestockLine;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonRestockWarehouse;

import java.util.ArrayList;
import java.util.List;

/**
 * Service to send products Returns to a warehouse
 */

public final class ReturnService extends OfficentralService {

    /**
     * Service path
     */
    public static final String SERVICE = "/api/pda/reassort/creation";

    /**
     * Service is a utility class.
     */
    private ReturnService() {

        // Throwing here means even a reflective call cannot create an instance, so the class is
        // used only through its static execute.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Call the service
     *
     * @param pContext
     * @param reference
     * @param pSupplierId
     * @param productId
     * @param supplierProductId
     * @param productName
     * @param productCode
     * @param productReturns
     * @param callback
     */
    public static void execute(final Context pContext, final String reference, final String pSupplierId, final int productId, final int supplierProductId, final String productName, final String productCode, final List<ProductReturn> productReturns, final HttpTask.TaskCallback callback) {

        // Starts at zero, so a null or empty list gives a line quantity of 0; returns of 3 and 2
        // give 5.
        int quantity = 0;
        if (productReturns != null && !productReturns.isEmpty())
            quantity = productReturns.stream().mapToInt(ProductReturn::getReturnQuantity).sum();

        // Entries keep the list order and are not merged, so two returns from the same warehouse
        // produce two entries.
        final List<JsonRestockWarehouse> warehouses = new ArrayList<>();
        if (productReturns != null) {
            for (final ProductReturn productReturn : productReturns) {
                final JsonRestockWarehouse restockWarehouse = new JsonRestockWarehouse();
                restockWarehouse.setLabel(productReturn.getWarehouse());
                restockWarehouse.setQuantity(productReturn.getReturnQuantity());
                warehouses.add(restockWarehouse);
            }
        }

        final JsonRestockLine jsonRestockLine = new JsonRestockLine();
        jsonRestockLine.setProductId(productId);
        // The supplier product id is sent as its decimal string; for example, 42 becomes "42".
        jsonRestockLine.setLgoId(String.valueOf(supplierProductId));
        jsonRestockLine.setProductCode(productCode);
        jsonRestockLine.setProductName(productName);
        jsonRestockLine.setQuantity(quantity);
        jsonRestockLine.setForced(null);
        jsonRestockLine.setWarehouses(warehouses);

        final List<JsonRestockLine> jsonRestockLines = new ArrayList<>();
        jsonRestockLines.add(jsonRestockLine);

        final JsonRestock returns = new JsonRestock();
        returns.setSupplierId("");
        returns.setRecipientId(pSupplierId);
        returns.setMoveType(JsonRestock.Movement.RESTOCK);
        returns.setComment(reference);
        returns.setLines(jsonRestockLines);

        // The built request object is passed as the body, and the simple class name is the first
        // argument of the shared call.
        execute(ReturnService.class.getSimpleName(), pContext, false, SERVICE, ServiceType.PATCH, returns, callback);
    }
}
