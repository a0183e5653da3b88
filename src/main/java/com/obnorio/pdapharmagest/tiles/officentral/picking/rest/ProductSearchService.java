/*
 * Searches products by code or by name, based on what the user typed, through a GET to the
 * Officentral API. A query made only of digits is sent as the product code; any other query is
 * sent as a name pattern wrapped in % signs, with the other field left empty.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.service.OfficentralService;
import com.obnorio.pdapharmagest.tiles.officentral.picking.pojos.JsonProductSearch;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ProductSearchService extends OfficentralService {

    public static final String SERVICE = "/api/pda/produit/recherche";


    private ProductSearchService() {
        // DENY INSTANTIATION
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }


    /*
     * EXECUTE
     */

    public static void execute(Context context, String query, final HttpTask.TaskCallback callback){
        // DETECT IF USER PROVIDED NAME OR CODE
        Matcher m = Pattern.compile("[0-9]+").matcher(query);
        // matches() needs the whole string to be digits. "3400930" gives code "3400930" and an
        // empty name, while "dol" or "12a" gives an empty code and name "%dol%". An empty query
        // fails the match and becomes "%%".
        String q1 = query;
        String q2 = "";
        if ( ! m.matches( ) ) {
            q1 = "";
            q2 = "%"+query+"%";
        }

        // MAKE SERVICE PAYLOAD
        JsonProductSearch product = new JsonProductSearch();
        // Exactly one of the two fields is non-empty, and the service is expected to search by
        // that one.
        product.setProductCode(q1);
        product.setProductName(q2);

        // LAUNCH GET OFFICENTRAL SERVICE
        execute(
            "ProductSearchService",
            context,
            true,
            SERVICE,
            ServiceType.GET,
            product,
            callback
        );

    }

}
