/*
 * Static entry points for the resupply REST calls. Each method builds a URL with
 * RestUtils.UrlBuilder, wraps the caller's success and error callbacks through buildCallbacks, and
 * starts an asynchronous HttpTask with authorization and NB_TENTATIVES. Request bodies go through
 * writeJsonBody, which serializes with one shared Jackson ObjectMapper. Results reach the caller
 * only through the callbacks, so nothing is returned and no state is kept between calls.
 */
package com.obnorio.pdapharmagest.tiles.stockmovements.rest;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;
import com.obnorio.pdapharmagest.tiles.stockmovements.object.IdentificationData;
import com.obnorio.pdapharmagest.tiles.stockmovements.object.ReceptionPicking;

import java.util.List;

public final class ReapproService {

    /**
     * Query key shared by every call that sends a list of resupply ids.
     */
    public static final String ID_REAPPROS = "idReappros";
    /**
     * One mapper with default settings, reused by every body serialization.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();
    /**
     * The same value is passed to runAsyncTask by every request in this class.
     */
    private static final int NB_TENTATIVES = 3;

    // Impossible d'instancier cette classe (c'en est une "utilitaire" qui ne fait qu'exposer des fonctions statiques)
    private ReapproService() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * GET on the base resupply path, showing a progress dialog while it runs.
     */
    public static void getAll(Context context, HttpTask.SuccessCallback onSuccess,
                              HttpTask.ErrorCallback onError) {
        String url = new RestUtils.UrlBuilder(context)
                .addPath("lgpi.query/rest/v1/offipda/reappros")
                .build();
        HttpTask.TaskCallback callback = buildCallbacks(onSuccess, onError);
        new HttpTask("ReapproService", context, RestUtils.HttpMethod.GET, url)
                .setAuthorization()
                .setAccept("application/json")
                .setProgressDialog()
                .runAsyncTask(callback, NB_TENTATIVES);
    }

    /**
     * Sends the id list through addQueryParameterMultiple under idReappros, together with the line
     * id as idLigneReappro.
     */
    public static void getNextProduct(Context context, Integer lineId, List<Integer> reapproIds,
                                      HttpTask.SuccessCallback onSuccess,
                                      HttpTask.ErrorCallback onError) {
        String url = new RestUtils.UrlBuilder(context)
                .addPath("lgpi.query/rest/v1/offipda/reappros/produit")
                .addQueryParameterMultiple(ID_REAPPROS, reapproIds)
                .addQueryParameter("idLigneReappro", lineId)
                .build();
        HttpTask.TaskCallback callback = buildCallbacks(onSuccess, onError);
        new HttpTask("ReapproService", context, RestUtils.HttpMethod.GET, url)
                .setAuthorization()
                .setAccept("application/json")
                .setProgressDialog()
                .runAsyncTask(callback, NB_TENTATIVES);
    }

    /**
     * GET with no parameters, sharing the resupply path prefix.
     */
    public static void getGeographicalAreas(Context context, HttpTask.SuccessCallback onSuccess
            , HttpTask.ErrorCallback onError) {

        String url = new RestUtils.UrlBuilder(context)
                .addPath("lgpi.query/rest/v1/offipda/reappros/zonesGeographiques")
                .build();
        HttpTask.TaskCallback callback = buildCallbacks(onSuccess, onError);
        new HttpTask("ReapproService", context, RestUtils.HttpMethod.GET, url)
                .setAuthorization()
                .setAccept("application/json")
                .setProgressDialog()
                .runAsyncTask(callback, NB_TENTATIVES);
    }

    /**
     * The ids travel as query parameters, while the stock string becomes the JSON body; Jackson
     * writes a String as a quoted JSON string literal. Unlike most calls here, no progress dialog
     * is shown.
     */
    public static void updateStock(Context context, int productGeoId, int quantity, int operatorId, String stock,
                                    HttpTask.SuccessCallback onSuccess
            , HttpTask.ErrorCallback onError) {

        String url = new RestUtils.UrlBuilder(context)
                .addPath(String.format("lgpi.query/rest/v1/offipda/reappros/modifStock", productGeoId, quantity, operatorId))
                .addQueryParameter("idProduitGeo", productGeoId)
                .addQueryParameter("quantite", quantity)
                .addQueryParameter("idOperateur", operatorId)
                .build();
        HttpTask.TaskCallback callback = buildCallbacks(onSuccess, onError);
        new HttpTask("ReapproService", context, RestUtils.HttpMethod.PUT, url)
                .setAuthorization()
                .setBody(writeJsonBody(stock))
                .setContentType("application/json")
                .runAsyncTask(callback, NB_TENTATIVES);
    }

    /**
     * POST whose body is the serialized operator and whose target ids go in the query string; no
     * progress dialog is set.
     */
    public static void postLocks(Context context, List<Integer> reapproIds, IdentificationData operator,
                                    HttpTask.SuccessCallback onSuccess
            , HttpTask.ErrorCallback onError) {

        String url = new RestUtils.UrlBuilder(context)
                .addPath("lgpi.query/rest/v1/offipda/reappros/lock")
                .addQueryParameterMultiple(ID_REAPPROS, reapproIds)
                .build();
        HttpTask.TaskCallback callback = buildCallbacks(onSuccess, onError);
        new HttpTask("ReapproService", context, RestUtils.HttpMethod.POST, url)
                .setAuthorization()
                .setContentType("application/json")
                .setBody(writeJsonBody(operator))
                .runAsyncTask(callback, NB_TENTATIVES);
    }

    /**
     * Same path as getAll but with POST, sending the picking as the JSON body.
     */
    public static void postOnePicking(Context context, ReceptionPicking picking,
                                         HttpTask.SuccessCallback onSuccess
            , HttpTask.ErrorCallback onError) {

        String url = new RestUtils.UrlBuilder(context)
                .addPath("lgpi.query/rest/v1/offipda/reappros")
                .build();
        HttpTask.TaskCallback callback = buildCallbacks(onSuccess, onError);
        new HttpTask("ReapproService", context, RestUtils.HttpMethod.POST, url)
                .setAuthorization()
                .setContentType("application/json")
                .setBody(writeJsonBody(picking))
                .setProgressDialog()
                .runAsyncTask(callback, NB_TENTATIVES);
    }

    /**
     * PUT to the pickings path with the id list in the query string and the operator as the body.
     */
    public static void putEndResupplies(Context context, List<Integer> reapproIds, IdentificationData operator,
                                        HttpTask.SuccessCallback onSuccess
            , HttpTask.ErrorCallback onError) {

        String url = new RestUtils.UrlBuilder(context)
                .addPath("lgpi.query/rest/v1/offipda/reappros/pickings")
                .addQueryParameterMultiple(ID_REAPPROS, reapproIds)
                .build();
        HttpTask.TaskCallback callback = buildCallbacks(onSuccess, onError);
        new HttpTask("ReapproService", context, RestUtils.HttpMethod.PUT, url)
                .setAuthorization()
                .setContentType("application/json")
                .setBody(writeJsonBody(operator))
                .setProgressDialog()
                .runAsyncTask(callback, NB_TENTATIVES);
    }

    /**
     * The id is handed to addPath alongside a %d pattern, and the operator is sent as the body.
     */
    public static void postCancelResupplies(Context context, Integer reapproId, IdentificationData operator,
                                            HttpTask.SuccessCallback onSuccess
            , HttpTask.ErrorCallback onError) {

        String url = new RestUtils.UrlBuilder(context)
                .addPath("lgpi.query/rest/v1/offipda/reappros/%d/cancel", reapproId)
                .build();
        HttpTask.TaskCallback callback = buildCallbacks(onSuccess, onError);
        new HttpTask("ReapproService", context, RestUtils.HttpMethod.POST, url)
                .setAuthorization()
                .setContentType("application/json")
                .setBody(writeJsonBody(operator))
                .setProgressDialog()
                .runAsyncTask(callback, NB_TENTATIVES);
    }

    /**
     * The product code is placed directly into the path with String.format, and the id list is
     * added as query parameters.
     */
    public static void manuallyRequestProduct(Context context, List<Integer> reapproIds, String productCode,
                                              HttpTask.SuccessCallback onSuccess,
                                              HttpTask.ErrorCallback onError) {
        String url = new RestUtils.UrlBuilder(context)
                .addPath(String.format("lgpi.query/rest/v1/offipda/reappros/produit/%s", productCode))
                .addQueryParameterMultiple(ID_REAPPROS, reapproIds)
                .build();
        HttpTask.TaskCallback callback = buildCallbacks(onSuccess, onError);
        new HttpTask("ReapproService", context, RestUtils.HttpMethod.GET, url)
                .setAuthorization()
                .setContentType("application/json")
                .setProgressDialog()
                .runAsyncTask(callback, NB_TENTATIVES);
    }

    // Constructeur de callback en factorisation du code
    private static HttpTask.TaskCallback buildCallbacks(HttpTask.SuccessCallback onSuccess, HttpTask.ErrorCallback onError) {
        // Every request gets its own callback object joining the two caller callbacks.
        return new HttpTask.TaskCallbackBuilder()
                .onSuccess(onSuccess)
                .onError(onError)
                .build();
    }

    // Convertit un objet Java en JSON
    private static String writeJsonBody(Object body) {
        // On a serialization failure the error is logged and null is returned, and callers pass
        // that null straight to setBody.
        try {
            return MAPPER.writeValueAsString(body);
        } catch (JsonProcessingException e) {
            Log.e("ReapproService", "Error writing JSON body: ", e);
        }
        return null;
    }

}
