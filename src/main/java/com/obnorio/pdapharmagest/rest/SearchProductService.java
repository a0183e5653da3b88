/*
 * Runs a blocking product search: the input is URL-encoded into the recherche path along with the
 * stock flag, the GET is awaited with get(), and the JSON body is mapped to a JsonProduct array.
 */
package com.obnorio.pdapharmagest.rest;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.entities.json.JsonProduct;

import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This service used to perform REST API call to search product by identifier or designation
 */
public class SearchProductService {

    /**
     * Service identifier
     */
    public final static UUID IDENTIFIER = UUID.randomUUID();

    /**
     * API URL
     */
    private final static String URL = "/lgpi.query/rest/v2/produit/recherche/%s?nbFull=0&stock=%s";

    /**
     * Service has no instance, only static methods
     */
    private SearchProductService() {
    }

    /**
     * Synchronous execution
     *
     * @param context
     * @param input
     */
    public static JsonProduct[]
    execute(Context context, String input, boolean stock)
            throws InterruptedException, ExecutionException, JSONException, JsonProcessingException {
        Service httpService;
        httpService = new Service(IDENTIFIER, context,
                Service.HttpMethod.GET, true);
        try {
            // Uri.encode escapes the user text so that spaces and slashes stay within one path
            // segment; for example, "a b" becomes "a%20b".
            Result result = httpService.execute(String.format(URL, Uri.encode(input), stock)).get();
            // Codes 0 and 200 both count as success. Any other code skips parsing, and the method
            // returns null.
            if (result.getErrorCode() == 0 ||
                    result.getErrorCode() == 200) {
                JSONObject data = result.getData();
                // The array is read from produit when that key exists and otherwise from
                // lstProduit. If neither key exists, get throws JSONException.
                if (data.has("produit")) {
                    return new ObjectMapper().readValue(
                            data.get("produit").toString(), JsonProduct[].class);
                } else {
                    return new ObjectMapper().readValue(
                            data.get("lstProduit").toString(), JsonProduct[].class);

                }
            }
        } catch (JsonProcessingException | InterruptedException | ExecutionException | JSONException e) {
            // Failures are logged and then rethrown, so callers still have to handle them.
            Log.e(SearchProductService.class.getName(), context.getString(R.string.service_incorrect_json), e);
            throw e;
        }
        return null;
    }
}
