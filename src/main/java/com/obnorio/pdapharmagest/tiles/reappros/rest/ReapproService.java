/*
 * Static wrappers for the resupply REST endpoints, each built the same way: an URL from
 * RestUtils.UrlBuilder with a relative path and query parameters, the success and error callbacks
 * wrapped into one TaskCallback, then an authorized HttpTask run asynchronously with NB_ATTEMPTS.
 * Every method is void, so results reach the caller only through the callbacks. Four calls take
 * the list of selected resupply ids and send them under the shared ID_REAPPROS parameter. Bodies,
 * where present, are values turned into JSON by RestUtils.writeJsonBody.
 */
package com.obnorio.pdapharmagest.tiles.reappros.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;
import com.obnorio.pdapharmagest.tiles.reappros.object.IdentificationData;
import com.obnorio.pdapharmagest.tiles.reappros.object.ReceptionPicking;

import java.util.List;

public final class ReapproService {

    /**
     * Query parameter name under which getNextProduct, postLocks, putEndResupplies and
     * manuallyRequestProduct send the selected resupply ids; it is public and can be referenced
     * outside this class.
     */
    public static final String ID_REAPPROS = "idReappros";
    /**
     * Passed to every runAsyncTask call in this class.
     */
    private static final int NB_ATTEMPTS = 3;

    private ReapproService() {
        // Throwing here also stops instantiation through reflection, not only through a normal
        // constructor call.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static void getAll(Context context, HttpTask.SuccessCallback onSuccess, HttpTask.ErrorCallback onError) {
        // Same path as postOnePicking; only the HTTP method differs, GET here and POST there.
        String url = new RestUtils.UrlBuilder(context)
                .addPath("lgpi.query/rest/v1/offipda/reappros")
                .build();
        HttpTask.TaskCallback callback = HttpTask.TaskCallbackBuilder.build(onSuccess, onError);
        new HttpTask("ReapproService getAll", context, RestUtils.HttpMethod.GET, url)
                .setAuthorization()
                .setAccept("application/json")
                .setProgressDialog()
                .runAsyncTask(callback, NB_ATTEMPTS);
    }

    /**********************
     * REQUEST PRODUCT START
     **********************/

    public static void getNextProduct(Context context, Integer resupplyLineId, List<Integer> resupplyIds, HttpTask.SuccessCallback onSuccess, HttpTask.ErrorCallback onError) {
        // Sends both the selected resupply ids, as a multi-valued parameter, and the given line id
        // as query parameters.
        String url = new RestUtils.UrlBuilder(context)
                .addPath("lgpi.query/rest/v1/offipda/reappros/produit")
                .addQueryParameterMultiple(ID_REAPPROS, resupplyIds)
                .addQueryParameter("idLigneReappro", resupplyLineId)
                .build();
        HttpTask.TaskCallback callback = HttpTask.TaskCallbackBuilder.build(onSuccess, onError);
        new HttpTask("ReapproService getNextProduct", context, RestUtils.HttpMethod.GET, url)
                .setAuthorization()
                .setAccept("application/json")
                .setProgressDialog()
                .runAsyncTask(callback, NB_ATTEMPTS);
    }

    /**
     * Takes no query parameters, only the fixed path.
     */
    public static void getGeographicalAreas(Context context, HttpTask.SuccessCallback onSuccess, HttpTask.ErrorCallback onError) {
        String url = new RestUtils.UrlBuilder(context)
                .addPath("lgpi.query/rest/v1/offipda/reappros/zonesGeographiques")
                .build();
        HttpTask.TaskCallback callback = HttpTask.TaskCallbackBuilder.build(onSuccess, onError);
        new HttpTask("ReapproService getGeographicalAreas", context, RestUtils.HttpMethod.GET, url)
                .setAuthorization()
                .setAccept("application/json")
                .setProgressDialog()
                .runAsyncTask(callback, NB_ATTEMPTS);
    }

    /**
     * Unlike most calls here, no progress dialog is requested; the identification data goes in the
     * body and the resupply ids in the query.
     */
    public static void postLocks(Context context, List<Integer> currentResuppliesListChecked, IdentificationData data, HttpTask.SuccessCallback onSuccess, HttpTask.ErrorCallback onError) {
        String url = new RestUtils.UrlBuilder(context)
                .addPath("lgpi.query/rest/v1/offipda/reappros/lock")
                .addQueryParameterMultiple(ID_REAPPROS, currentResuppliesListChecked)
                .build();
        HttpTask.TaskCallback callback = HttpTask.TaskCallbackBuilder.build(onSuccess, onError);
        new HttpTask("ReapproService postLocks", context, RestUtils.HttpMethod.POST, url)
                .setAuthorization()
                .setContentType("application/json")
                .setBody(RestUtils.writeJsonBody(data))
                .runAsyncTask(callback, NB_ATTEMPTS);
    }

    /**********************
     * POST PICKINGS
     **********************/

    public static void postOnePicking(Context context, ReceptionPicking reception, HttpTask.SuccessCallback onSuccess, HttpTask.ErrorCallback onError) {
        String url = new RestUtils.UrlBuilder(context)
                .addPath("lgpi.query/rest/v1/offipda/reappros")
                .build();
        HttpTask.TaskCallback callback = HttpTask.TaskCallbackBuilder.build(onSuccess, onError);
        // The ReceptionPicking is serialized whole into the JSON body; the URL carries no query
        // parameters.
        new HttpTask("ReapproService postOnePicking", context, RestUtils.HttpMethod.POST, url)
                .setAuthorization()
                .setContentType("application/json")
                .setBody(RestUtils.writeJsonBody(reception))
                .setProgressDialog()
                .runAsyncTask(callback, NB_ATTEMPTS);
    }


    /**********************
     * PUT END
     **********************/

    public static void putEndResupplies(Context context, List<Integer> currentResuppliesListChecked, IdentificationData data, HttpTask.SuccessCallback onSuccess, HttpTask.ErrorCallback onError) {
        // PUT to the pickings sub-path, with the selected resupply ids in the query and the
        // identification data as the body.
        String url = new RestUtils.UrlBuilder(context)
                .addPath("lgpi.query/rest/v1/offipda/reappros/pickings")
                .addQueryParameterMultiple(ID_REAPPROS, currentResuppliesListChecked)
                .build();
        HttpTask.TaskCallback callback = HttpTask.TaskCallbackBuilder.build(onSuccess, onError);
        new HttpTask("ReapproService putEndResupplies", context, RestUtils.HttpMethod.PUT, url)
                .setAuthorization()
                .setContentType("application/json")
                .setBody(RestUtils.writeJsonBody(data))
                .setProgressDialog()
                .runAsyncTask(callback, NB_ATTEMPTS);
    }

    /**********************
     * REQUEST PRODUCT FROM MANUAL INPUT
     **********************/

    public static void manuallyRequestProduct(Context context, List<Integer> currentResuppliesListChecked, String product, HttpTask.SuccessCallback onSuccess, HttpTask.ErrorCallback onError) {
        // The product string becomes the last path segment through String.format before the
        // resupply ids are appended as query parameters.
        String urlPath = String.format("lgpi.query/rest/v1/offipda/reappros/produit/%s", product);
        String url = new RestUtils.UrlBuilder(context)
                .addPath(urlPath)
                .addQueryParameterMultiple(ID_REAPPROS, currentResuppliesListChecked)
                .build();
        HttpTask.TaskCallback callback = HttpTask.TaskCallbackBuilder.build(onSuccess, onError);
        // This GET sets a Content-Type header and no Accept header, unlike the other GET calls
        // here.
        new HttpTask("ReapproService manuallyRequestProduct", context, RestUtils.HttpMethod.GET, url)
                .setAuthorization()
                .setContentType("application/json")
                .setProgressDialog()
                .runAsyncTask(callback, NB_ATTEMPTS);
    }

    /**
     * Takes one resupply id, formatted into the path by the %d template passed to addPath, with
     * the identification data as the body.
     */
    public static void postCancelResupplies(Context context, Integer currentResuppliesListChecked, IdentificationData data, HttpTask.SuccessCallback onSuccess, HttpTask.ErrorCallback onError) {
        String url = new RestUtils.UrlBuilder(context)
                .addPath("lgpi.query/rest/v1/offipda/reappros/%d/cancel", currentResuppliesListChecked)
                .build();
        HttpTask.TaskCallback callback = HttpTask.TaskCallbackBuilder.build(onSuccess, onError);
        new HttpTask("ReapproService postCancelResupplies", context, RestUtils.HttpMethod.POST, url)
                .setAuthorization()
                .setContentType("application/json")
                .setBody(RestUtils.writeJsonBody(data))
                .setProgressDialog()
                .runAsyncTask(callback, NB_ATTEMPTS);
    }

    public static void updateStock(Context context, int idProduitGeo, int newQuantity, int idOperator, String barcode, HttpTask.SuccessCallback onSuccess, HttpTask.ErrorCallback onError) {
        // The product-location id, the new quantity and the operator id travel as query
        // parameters, while the barcode alone is serialized as the JSON body; as in postLocks, no
        // progress dialog is requested.
        String url = new RestUtils.UrlBuilder(context)
                .addPath("lgpi.query/rest/v1/offipda/reappros/modifStock")
                .addQueryParameter("idProduitGeo", idProduitGeo)
                .addQueryParameter("quantite", newQuantity)
                .addQueryParameter("idOperateur", idOperator)
                .build();
        HttpTask.TaskCallback callback = HttpTask.TaskCallbackBuilder.build(onSuccess, onError);
        new HttpTask("ReapproService updateStock", context, RestUtils.HttpMethod.PUT, url)
                .setAuthorization()
                .setBody(RestUtils.writeJsonBody(barcode))
                .setContentType("application/json")
                .runAsyncTask(callback, NB_ATTEMPTS);
    }

}
