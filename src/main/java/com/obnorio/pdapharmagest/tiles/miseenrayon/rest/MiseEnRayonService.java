/*
 * Static wrappers around HttpTask for the shelving endpoints. Each builds a URL from the context,
 * wraps the success and error callbacks, and starts an authorised asynchronous request with a
 * progress dialog, passing NB_ATTEMPTS to runAsyncTask. Results arrive only through the callbacks,
 * so callers get no data when the method returns. Every request except getHistorique also sets a
 * progress-dialog delay.
 */
package com.obnorio.pdapharmagest.tiles.miseenrayon.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;
import com.obnorio.pdapharmagest.tag.object.Tag;
import com.obnorio.pdapharmagest.tiles.miseenrayon.object.MiseEnRayonProduit;

import java.util.List;
import java.util.Locale;

public final class MiseEnRayonService {
    /**
     * Passed as the attempt count to every runAsyncTask call here.
     */
    private static final int NB_ATTEMPTS = 3;

    private MiseEnRayonService() {
        // Throwing here also blocks instantiation through reflection, not just by outside callers.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    // GET
    public static void getProducts(
            Context context,
            HttpTask.SuccessCallback successCallback,
            HttpTask.ErrorCallback errorCallback
    ) {
        // Fetches the current shelving list; putOneProduct uses the same path with PUT.
        var uri = new RestUtils.UrlBuilder(context)
                .addPath("lgpi.query/rest/v1/offipda//miseEnRayon")
                .build();

        var callback = HttpTask.TaskCallbackBuilder.build(successCallback, errorCallback);

        new HttpTask("MiseEnRayonService getProducts", context, RestUtils.HttpMethod.GET, uri)
                .setAuthorization()
                .setAccept("application/json")
                .setProgressDialog()
                .setProgressDialogDelay()
                .runAsyncTask(callback, NB_ATTEMPTS);
    }

    // GET
    public static void getHistorique(
            Context context,
            HttpTask.SuccessCallback successCallback,
            HttpTask.ErrorCallback errorCallback
    ) {
        var uri = new RestUtils.UrlBuilder(context)
                .addPath("lgpi.query/rest/v1/offipda//miseEnRayon/productsWithTags")
                .build();

        var callback = HttpTask.TaskCallbackBuilder.build(successCallback, errorCallback);

        // Unlike the other calls, no setProgressDialogDelay is set here.
        new HttpTask("MiseEnRayonService getHistorique", context, RestUtils.HttpMethod.GET, uri)
                .setAuthorization()
                .setAccept("application/json")
                .setProgressDialog()
                .runAsyncTask(callback, NB_ATTEMPTS);
    }

    // PUT
    public static void putOneProduct(
            Context context,
            MiseEnRayonProduit miseEnRayonProduit,
            HttpTask.SuccessCallback successCallback,
            HttpTask.ErrorCallback errorCallback
    ) {
        var uri = new RestUtils.UrlBuilder(context)
                .addPath("lgpi.query/rest/v1/offipda//miseEnRayon")
                .build();

        var callback = HttpTask.TaskCallbackBuilder.build(successCallback, errorCallback);

        // The whole product object is written as the JSON body.
        new HttpTask("MiseEnRayonService putOneProduct", context, RestUtils.HttpMethod.PUT, uri)
                .setAuthorization()
                .setContentType("application/json")
                .setBody(RestUtils.writeJsonBody(miseEnRayonProduit))
                .setProgressDialog()
                .setProgressDialogDelay()
                .runAsyncTask(callback, NB_ATTEMPTS);
    }

    // GET
    public static void checkIfProductIsAlreadyPresent(
            Context context,
            HttpTask.SuccessCallback successCallback,
            HttpTask.ErrorCallback errorCallback,
            int idProduct
    ) {
        // idProduct goes into the path through %d with the default locale; for example, 42 gives
        // …/miseEnRayon/produit/42.
        var uri = new RestUtils.UrlBuilder(context)
                .addPath(String.format(Locale.getDefault(), "lgpi.query/rest/v1/offipda//miseEnRayon/produit/%d", idProduct))
                .build();

        var callback = HttpTask.TaskCallbackBuilder.build(successCallback, errorCallback);

        new HttpTask("MiseEnRayonService checkIfProductIsAlreadyPresent", context, RestUtils.HttpMethod.GET, uri)
                .setAuthorization()
                .setAccept("application/json")
                .setProgressDialog()
                .setProgressDialogDelay()
                .runAsyncTask(callback, NB_ATTEMPTS);
    }

    // POST
    public static void postValidatedProduct(
            Context context,
            int idProduct,
            int idOperateur,
            int quantity,
            List<Tag> tags,
            HttpTask.SuccessCallback successCallback,
            HttpTask.ErrorCallback errorCallback
    ) {
        // The product id goes in the path, the operator and quantity go in as query parameters,
        // and the tags list becomes the JSON body. For example, product 42, operator 7 and
        // quantity 3 target …/process/42 with idOperateur=7 and quantity=3.
        var uri = new RestUtils.UrlBuilder(context)
                .addPath(String.format(Locale.getDefault(), "lgpi.query/rest/v1/offipda//miseEnRayon/process/%d", idProduct))
                .addQueryParameter("idOperateur", idOperateur)
                .addQueryParameter("quantity", quantity)
                .build();

        var callback = HttpTask.TaskCallbackBuilder.build(successCallback, errorCallback);

        new HttpTask("MiseEnRayonService postValidatedProduct", context, RestUtils.HttpMethod.POST, uri)
                .setAuthorization()
                .setContentType("application/json")
                .setBody(RestUtils.writeJsonBody(tags))
                .setProgressDialog()
                .setProgressDialogDelay()
                .runAsyncTask(callback, NB_ATTEMPTS);
    }
}
