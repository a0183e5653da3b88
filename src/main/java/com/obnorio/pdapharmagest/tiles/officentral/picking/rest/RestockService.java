/*
 * Creates a restock order for a single product with a PATCH through the inherited execute helper.
 * The product's data goes into one JsonRestockLine, which is wrapped in a JsonRestock of movement
 * type ORDER for the given supplier. The recipient and comment are empty strings.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.service.OfficentralService;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonRestock;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonRestockLine;

import java.util.ArrayList;
import java.util.Collections;

public final class RestockService extends OfficentralService {

    public static final String SERVICE = "/api/pda/reassort/creation";


    private RestockService() {
        // DENY INSTANTIATION
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }


    /*
     * EXECUTE
     */

    public static void execute(Context context, int productId, int lgoId, String productName, String productCode, String supplierId, int quantity, boolean forced, final HttpTask.TaskCallback callback){

        // MAKE SERVICE PAYLOAD
        JsonRestockLine product = new JsonRestockLine();
        product.setProductId(productId);
        // The lgo id arrives as an int but is sent as text, so 42 becomes "42".
        product.setLgoId(String.valueOf(lgoId));
        product.setProductCode(productCode);

        product.setProductName(productName);
        product.setQuantity(quantity);
        product.setForced(forced);
        // An empty, non-null warehouse list, so the line is sent with no distribution.
        product.setWarehouses(new ArrayList<>());

        JsonRestock restock = new JsonRestock();
        restock.setSupplierId(supplierId);
        // Empty strings rather than null, so these fields are present but blank in the payload.
        restock.setRecipientId("");
        restock.setMoveType(JsonRestock.Movement.ORDER);
        restock.setComment("");
        // A fixed-size list with exactly one line; code that tries to add lines to it later would
        // fail.
        restock.setLines( Collections.singletonList(product) );

        // Unlike most services here, this one passes the flag as false.
        execute(
                "RestockService",
                context,
                false,
                SERVICE,
                ServiceType.PATCH,
                restock,
                callback
        );

    }

}
