package com.obnorio.pdapharmagest.rest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;

import java.util.UUID;
import java.util.concurrent.ExecutionException;

/**
 * This service used to perform REST API call to search product by identifier or designation
 */
public class ProductInformationService {

    /**
     * Service identifier
     */
    public final static UUID IDENTIFIER = UUID.randomUUID();

    /**
     * API URL
     */
    private final static String URL = "/lgpi.query/rest/v2/produit/info/code/%s?stock=%s&searchTypes=%s";

    /**
     * This enumeration follow API parameters already defined.
     */
    public enum SearchType {
        ID, CODE, DESIGNATION
    }

    /**
     * Service has no instance, only static methods
     */
    private ProductInformationService() {
    }

    /**
     * REST call without thread
     *
     * @param context
     * @param id
     * @return
     */
    public static JsonProductInformation execute(Context context, String id, boolean stock) {
        // Synchronous: with no listener the call blocks until the response arrives, then returns
        // the parsed product or null.
        return ProductInformationService.execute(context, ProductInformationService.SearchType.CODE, id, stock,
                null, null);
    }

    /**
     * REST call with thread, allow to avoid problem with Handler and Looper
     *
     * @param context
     * @param id
     * @return
     */
    public static JsonProductInformation executeWithThread(Context context, String id, boolean stock,
                                                           final Handler handler) {
        // Also synchronous. Toasts are posted through the handler instead of being built on the
        // calling thread, which is needed when that thread has no Looper.
        return ProductInformationService.execute(context, ProductInformationService.SearchType.CODE, id, stock,
                null, handler);
    }

    /**
     * Asynchronous execution
     *
     * @param context
     * @param id
     */
    public static JsonProductInformation execute(Context context, String id, boolean stock,
                                                 Service.OnTerminateServiceListener listener) {
        // Asynchronous: the result only reaches the listener, and this always returns null.
        return ProductInformationService.execute(context, ProductInformationService.SearchType.CODE, id, stock,
                listener, null);
    }

    /**
     * Asynchronous execution with filter type
     *
     * @param context
     * @param type    of search (@see SearchType)
     * @param id
     * @param stock
     */
    public static JsonProductInformation execute(Context context, SearchType type, String id, boolean stock,
                                                 Service.OnTerminateServiceListener listener) {
        return ProductInformationService.execute(context, type, id, stock, listener, null);
    }

    /**
     * Asynchronous / Synchronous execution with filter type and Handler, allow to affect UI from service
     *
     * @param context
     * @param type    of search (@see SearchType)
     * @param id
     * @param stock
     * @param listener if null, call is synchronous
     * @param handler if not null, messages are posted through it
     */
    public static JsonProductInformation execute(final Context context, final SearchType type, String id, boolean stock,
                                                 final Service.OnTerminateServiceListener listener, final Handler handler) {
        Service httpService;
        // For example, id "123" with stock true and type CODE gives
        // .../info/code/123?stock=true&searchTypes=CODE.
        String url = String.format(URL, id, stock, type.toString());
        // Without a listener the request is awaited with get(). Otherwise it is started and null
        // is returned at once.
        if (listener == null) {
            try {
                httpService = new Service(IDENTIFIER, context,
                        Service.HttpMethod.GET, false);
                Result result = httpService.execute(url).get();
                SharedPreferences sp = httpService.getSharedPreferences();
                // When no server has been selected, 0 is assumed.
                int selectedServeur = sp.getInt("serveur_selected", 0);
                // With server 2, a product with id 0 is treated as not found => 404
                if (selectedServeur == 2 && result.getData() != null) {
                    JsonProductInformation productInfo = new ObjectMapper().readValue(
                            result.getData().toString(), JsonProductInformation.class);
                    if (productInfo.getId() == 0)
                        result.setErrorCode(404);
                }
                if (result.getErrorCode() == 200) {
                    JsonProductInformation productInfo = new ObjectMapper().readValue(
                            result.getData().toString(), JsonProductInformation.class);
                    // When the retrieved language is "nl", designation and designation2 are
                    // swapped. Any other value, including the default "fr", keeps them as
                    // received.
                    String language_retrieved = sp.getString("language_retrieved","fr");
                    if (language_retrieved.equals("nl")) {
                        String temp = productInfo.getDesignation();
                        productInfo.setDesignation(productInfo.getDesignation2());
                        productInfo.setDesignation2(temp);
                    }
                    return productInfo;
                } else {
                    if (result.getErrorCode() == 404) {
                        // Without a handler the toast is built on the calling thread. With a
                        // handler it is posted to the handler's thread.
                        if (handler == null) {
                            Toast.makeText(context, R.string.product_information_http_service_not_found,
                                    Toast.LENGTH_LONG).show();
                        } else {
                            handler.post(() -> Toast.makeText(context, R.string.product_information_http_service_not_found,
                                    Toast.LENGTH_LONG).show());
                        }
                    } else {
                        // Failures other than 404 are logged with the result's message and
                        // exception, and the toast shows the status code.
                        Log.e(SearchProductService.class.getName(), result.getMessage(), result.getException());
                        if (handler == null) {
                            Toast.makeText(context, context.getString(R.string.product_information_http_service_error, result.getErrorCode()),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            handler.post(() -> Toast.makeText(context, context.getString(R.string.product_information_http_service_error, result.getErrorCode()),
                                    Toast.LENGTH_LONG).show());
                        }
                    }
                }
            } catch (InterruptedException | ExecutionException | JsonProcessingException e) {
                // Interrupts, failed futures and unparsable JSON are all reported the same way,
                // after which null is returned.
                Log.e(SearchProductService.class.getName(), context.getString(R.string.product_information_http_service_internal_error, e.getMessage()), e);
                if (handler == null) {
                    Toast.makeText(context, context.getString(R.string.product_information_http_service_internal_error, e.getMessage()),
                            Toast.LENGTH_LONG).show();
                } else {
                    handler.post(() -> Toast.makeText(context, context.getString(R.string.product_information_http_service_internal_error, e.getMessage()),
                            Toast.LENGTH_LONG).show());
                }
            }
        } else {
            httpService = new Service(IDENTIFIER, context,
                    Service.HttpMethod.GET, false, listener);
            httpService.execute(url);
        }
        // Reached after every failure in synchronous mode and always in asynchronous mode.
        return null;
    }
}
