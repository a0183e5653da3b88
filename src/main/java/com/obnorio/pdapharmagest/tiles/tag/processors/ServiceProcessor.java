/*
 * Runs the tag service's HTTP calls, each against a base URL built once from the saved server
 * address and service version. Each public method first creates a new ProgressDialog and request
 * task through a setUp helper. Both are stored in the shared Variables in place of earlier ones,
 * and the method then executes the task and waits for its result. Callers read the returned string
 * as the response code, except for informationEtiquette, which returns the response body.
 */
package com.obnorio.pdapharmagest.tiles.tag.processors;

import android.app.Activity;
import android.app.ProgressDialog;

import com.obnorio.pdapharmagest.classes.HTTPDeleteClass;
import com.obnorio.pdapharmagest.classes.HTTPGetClass;
import com.obnorio.pdapharmagest.classes.HTTPPostClass;
import com.obnorio.pdapharmagest.classes.HTTPPutClass;
import com.obnorio.pdapharmagest.tiles.tag.utils.Variables;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class ServiceProcessor {

    private final Activity activity;
    private final Variables variables;

    private String urlStart = "";

    public ServiceProcessor(Activity activity, Variables variables) {
        this.activity = activity;
        this.variables = variables;
        // The base URL is fixed at construction, so later preference changes are not seen by this
        // instance.
        this.urlStart = "http://" + variables.getSharedPreferences().getString("server_ip",
                "10.2.1.14") + "/offitag/rest/" + variables.getVersion() + "/";
    }

    /**
     * The activity is cast to HTTPGetClass.doingTask, so it must implement that interface or this
     * throws ClassCastException.
     */
    private void setUpGet() {
        variables.setDialog(new ProgressDialog(activity));
        variables.setHttpGet(new HTTPGetClass(activity,
                variables.getDialog(), "GET",
                new HashMap<>(), true,
                true, (HTTPGetClass.doingTask) activity));
    }

    /**
     * The PUT task is an AsyncTask, which can execute only once, so a new one is built for each
     * request. The activity must implement HTTPPutClass.OnTaskCompleted.
     */
    private void setUpPut(Map<String, String> headers, String xml) {
        variables.setDialog(new ProgressDialog(activity));
        variables.setHttpPut(new HTTPPutClass(activity,
                variables.getDialog(), "PUT",
                headers, xml, true,
                true, (HTTPPutClass.OnTaskCompleted) activity));
    }

    /**
     * DELETE and POST tasks are built without a callback, so callers learn the outcome through the
     * value returned by get().
     */
    private void setUpDelete() {
        variables.setDialog(new ProgressDialog(activity));
        variables.setHttpDelete(new HTTPDeleteClass(activity, variables.getDialog(),
                "DELETE", new HashMap<>(), true, false));
    }

    private void setUpPost(String params) {
        variables.setDialog(new ProgressDialog(activity));
        variables.setHttpPost(new HTTPPostClass(activity,
                variables.getDialog(), "POST",
                new HashMap<>(), params, true,
                false));
    }

    public String informationEtiquette(String tagHex) {
        setUpGet();

        try {
            // The value returned by get() is ignored here; the body is read from the task after it
            // has completed.
            variables.getHttpGet().execute(
                    urlStart + "etiquettes/" + tagHex).get();
            return variables.getHttpGet().getServer_response();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String existWhiteList(String id) {
        setUpGet();

        String code = null;
        try {
            // On ExecutionException or InterruptedException the stack trace is printed and null is
            // returned; the methods below behave the same way.
            code = variables.getHttpGet().execute(
                    urlStart + "whiteList/element/" + id + "/exist").get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return code;
    }

    public String removeListEtiquetteWhiteList(String xmlFinal) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/xml; charset=utf-8");
        setUpPut(headers, xmlFinal);

        String code = null;
        try {
            code = variables.getHttpPut().execute(
                    urlStart + "whiteList/suppression").get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return code;
    }

    public String desassociationEtiquette(String etiquette) {
        setUpDelete();

        String code = null;
        try {
            code = variables.getHttpDelete().execute(
                    urlStart + "etiquettes/" + etiquette + "/association/delete")
                    .get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return code;
    }

    public String associationEtiquetteMultiProduits(String id, String xmlAssociation) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/xml; charset=utf-8");
        setUpPut(headers, xmlAssociation);

        String code = null;
        try {
            code = variables.getHttpPut().execute(
                    urlStart + "etiquettes/" + id + "/associations").get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return code;
    }

}
