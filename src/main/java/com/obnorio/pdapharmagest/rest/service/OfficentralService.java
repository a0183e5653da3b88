/*
 * Builds and sends requests that all go to one fixed REST path, with the API actually addressed
 * named inside the body. The map and JsonContent execute overloads wrap a target path, an HTTP
 * verb and parameters in a JSON envelope placed after an XML prolog, the first by hand and the
 * second through Jackson, adding the device name when it is missing. executeXml instead sends a
 * body the caller built, such as the XML from writeOfficentralXml. Every path ends in
 * executeRequest, which posts the body and hands the outcome to the caller's callback.
 */
package com.obnorio.pdapharmagest.rest.service;

import android.content.Context;
import android.widget.Toast;

import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.authentication.rest.AuthenticationService;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;
import com.obnorio.pdapharmagest.tiles.officentral.rest.pojos.JsonContent;
import com.obnorio.pdapharmagest.tiles.officentral.rest.pojos.JsonOfficentral;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public abstract class OfficentralService {

    /**
     * Used both as the default namespace and in the schema location of the offipda root element.
     */
    public static final String URN_OFFICENTRAL = "urn:officentral.obnorio.com:officentral";
    private static final String PROLOG_ISO8859 = "<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>\n";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Precedes every JSON envelope built by execute; its type attribute carries the OCPDA value,
     * "ocpda".
     */
    private static final String PROLOG_UTF8 = "<?xml version=\"1.0\" encoding=\"" + "UTF-8" + "\" type=\"" + RequestType.OCPDA.getValue() + "\"?>\n";

    private static String quoteString(final String paramValue) {
        // Text made only of digits is written unquoted, as a JSON number, unless it starts with a
        // zero that a number would not keep ("01"). Anything else, including "-3" or "1.5", is
        // written as a quoted string. Every result ends with a comma for the caller to strip.
        if (StringUtils.isNumeric(paramValue) && !(paramValue.length() > 1 && paramValue.startsWith("0"))) {
            return paramValue + ",";
        }
        // Escape backslashes and quotes so the value cannot break out of the JSON string
        String escaped = paramValue == null ? null : paramValue.replace("\\", "\\\\").replace("\"", "\\\"");
        return "\"" + escaped + "\",";
    }

    /**
     * Writes the entries, in the map's iteration order, as the inside of a JSON object without
     * braces; nested maps recurse, and lists become arrays of quoted strings or objects. Each
     * entry ends with a comma and the last comma is removed at the end, so {"qte": "5"} gives
     * "qte" : 5. A null map gives an empty string.
     */
    private static String buildParameters(final Map<String, Object> pParameters) {

        if (pParameters != null) {
            StringBuilder objects = new StringBuilder();
            for (Map.Entry<String, Object> entry : pParameters.entrySet()) {
                objects.append("\"").append(entry.getKey()).append("\" : ");
                if (entry.getValue() == null) {
                    objects.append("null, ");
                } else if (entry.getValue() instanceof String) {
                    objects.append(quoteString((String) entry.getValue()));
                } else if (entry.getValue() instanceof Integer) {
                    objects.append(quoteString(String.valueOf(entry.getValue())));
                } else if (entry.getValue() instanceof List) {
                    objects.append("[\n");
                    if (!((List) entry.getValue()).isEmpty()) {
                        for (Object o : (List) entry.getValue()) {
                            if (o instanceof Map) {
                                objects.append("{\n").append(buildParameters((Map) o)).append("}\n").append(",");
                            } else {
                                objects.append(quoteString((String) o));
                            }
                        }
                        // Removes the comma after the last element, so ["a","b"] gives "a","b"
                        // between the brackets; an empty list skips this and yields [].
                        objects.deleteCharAt(objects.lastIndexOf(","));
                    }
                    objects.append("]\n").append(",");
                } else if (entry.getValue() instanceof Map) {
                    // The nested call has already removed its own last comma; the one added here
                    // separates this entry from the next.
                    objects.append("{\n").append(buildParameters((Map) entry.getValue())).append("}\n").append(",");
                }
            }
            objects.deleteCharAt(objects.lastIndexOf(","));
            return objects.toString();
        } else {
            return "";
        }
    }

    /**
     * Writes an offipda XML request: an optional ISO-8859-1 prolog, root attributes for the
     * request type and device name, the stored operator's id and code when withUser is set, and
     * the body inserted as is between the tags. With a null body the root is self-closing, so
     * REFPDA without body yields <offipda ... request="REFPDA" pda="..."/>.
     */
    protected static String writeOfficentralXml(final Context context, boolean withProlog, final RequestType requestType, boolean withUser, final String body) {

        context.getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);

        StringBuilder params = new StringBuilder();

        if (withProlog) {
            params.append(OfficentralService.PROLOG_ISO8859);
        }

        params.append("<offipda ");
        params.append("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ");
        params.append(String.format("xmlns=\"%s\" xsi:schemaLocation=\"%s C:\\myofficentral\\officentral\\schema\\offipda.xsd\" ", URN_OFFICENTRAL, URN_OFFICENTRAL));
        params.append(String.format("version=\"1.1\" request=\"%s\" pda=\"%s\" ", requestType.getValue(), AuthenticationService.getDeviceName(context)));
        if (withUser) {
            AuthenticationService.User user = AuthenticationService.getUser(context);
            params.append(String.format("idope=\"%s\" codeope=\"%s\" ", user.getId(), user.getCode()));
        }
        if (body != null) {
            params.append(">").append(body).append("</offipda>");
        } else {
            params.append("/>");
        }
        return params.toString();
    }

    public static void execute(final String tag, final Context context, final boolean showProgress, final String urlPath, final ServiceType serviceType, final HttpTask.TaskCallback callback) {
        execute(tag, context, showProgress, urlPath, serviceType, (Map<String, Object>) null, callback);
    }

    /**
     * Copies the parameters, so adding id_pda never changes the caller's map; an id_pda the caller
     * supplied is kept.
     */
    public static void execute(final String tag, final Context context, final boolean showProgress, final String urlPath, final ServiceType serviceType, final Map<String, Object> parameters, final HttpTask.TaskCallback callback) {

        Map<String, Object> body;
        if (parameters == null) {
            body = new HashMap<>();
        } else {
            body = new HashMap<>(parameters);
        }

        if (!body.containsKey("id_pda")) {
            body.put("id_pda", AuthenticationService.getDeviceName(context));
        }

        // The envelope holds the fixed request value, the target API path as url, the verb as type
        // and the parameters under content; because id_pda is always present, content is never
        // empty.
        String bodyText = OfficentralService.PROLOG_UTF8 + "{\n" + "    \"request\": \"" + RequestType.OCPDA.getValue() + "\",\n" + "    \"url\" : \"" + urlPath + "\",\n" + "    \"type\" : \"" + serviceType.getValue() + "\",\n" + "    \"content\" : {\n" + OfficentralService.buildParameters(body) + "\n    }\n}";

        executeRequest(tag, context, urlPath, showProgress, bodyText, callback);
    }

    public static void execute(String tag, Context context, boolean showProgress, String urlPath, ServiceType serviceType, JsonContent content, HttpTask.TaskCallback callback) {

        try {

            if (content == null) {
                content = new JsonContent();
            }
            if (content.getPdaId() == null) {
                content.setPdaId(AuthenticationService.getDeviceName(context));
            }

            JsonOfficentral jsonOfficentral = new JsonOfficentral();
            jsonOfficentral.setRequest(RequestType.OCPDA);
            jsonOfficentral.setUrl(urlPath);
            jsonOfficentral.setType(serviceType);
            jsonOfficentral.setContent(content);
            executeRequest(tag, context, urlPath, showProgress, OfficentralService.PROLOG_UTF8 + MAPPER.writeValueAsString(jsonOfficentral), callback);

        } catch (JsonProcessingException e) {
            Toast.makeText(context, R.string.service_incorrect_json, Toast.LENGTH_LONG).show();
        }
    }

    public static void executeXml(final String tag, final Context context, final boolean showProgress, final String body, final HttpTask.TaskCallback callback) {
        // No API path is passed, so the task gets null as its officentral service.
        executeRequest(tag, context, null, showProgress, body, callback);
    }

    /**
     * Every variant posts to the same appelvialgpi path as text/plain with authorization; the real
     * target travels in the body, and urlPath is also handed to the task. A progress dialog is
     * attached only when showProgress is set.
     */
    private static void executeRequest(final String tag, final Context context, final String urlPath, final boolean showProgress, final String body, final HttpTask.TaskCallback callback) {

        String url = new RestUtils.UrlBuilder(context)
                .addPath("lgpi.query/rest/v1/officentral/appelvialgpi")
                .build();

        HttpTask httpTask = new HttpTask(tag, context, RestUtils.HttpMethod.POST, url)
                .setAuthorization()
                .setContentType("text/plain")
                .setBody(body)
                .setOfficentralService(urlPath);

        if (showProgress) {
            httpTask.setProgressDialog();
        }

        httpTask.runAsyncTask(callback);
    }

    // Request Type Enum
    public enum RequestType {

        ASKCOM("ASKCOM"),
        CLOTURE("CLOTURE"),
        RECEPPROD("RECEPPROD"),
        REFPDA("REFPDA"),
        RETOUR("RETOUR"),
        /**
         * Lower case, unlike the other values; it is the request value of every JSON envelope
         * built by execute.
         */
        OCPDA("ocpda");

        /**
         * Makes Jackson write and read each constant as this string rather than its name.
         */
        @JsonValue
        private final String value;

        public String getValue() {
            return value;
        }

        RequestType(final String value) {
            this.value = value;
        }

    }

    /**
     * The HTTP verb the target call uses, written in lower case into the envelope's type field.
     */
    public enum ServiceType {

        GET("get"),
        PATCH("patch"),
        POST("post");

        @JsonValue
        private final String value;

        public String getValue() {
            return value;
        }

        ServiceType(final String value) {
            this.value = value;
        }

    }

    /**
     * API paths, each formed as ROOT plus a resource, so PICKING_LISTE is /api/pda/picking/liste.
     */
    public static final class Api {

        private static final String ROOT = "/api/pda/";

        public static final String APPROVISIONNEURS = ROOT + "approvisionneurs";
        public static final String DESTINATAIRES = ROOT + "destinataires";

        public static final String PRODUIT_RECHERCHE = ROOT + "produit/recherche";

        public static final String PACKING_INTERNET_TRAITEMENT = ROOT + "packing_internet/traitement";
        public static final String PACKING_INTERNET_FLAG = ROOT + "packing_internet/flag";
        public static final String REASSORT_CREATION = ROOT + "reassort/creation";

        public static final String RETOURPDT_COMMENTAIRE = ROOT + "retourpdt/commentaire";

        public static final String PACKING_INTERNET_LISTE = ROOT + "packing_internet/liste";
        public static final String PICKING_INTERNET_TRAITEMENT = ROOT + "picking_internet/traitement";
        public static final String PICKING_INTERNET_LISTE = ROOT + "picking_internet/liste";
        public static final String PICKING_INTERNET_FLAG = ROOT + "picking_internet/flag";

        public static final String PICKING_REPONSE = ROOT + "picking/reponse";
        public static final String PICKING_LISTECONTROLE = ROOT + "picking/listecontrole";
        public static final String PICKING_LISTE = ROOT + "picking/liste";
        public static final String PICKING_FLAG = ROOT + "picking/flag";

        private Api(OfficentralService officentralService) {
            throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
        }

    }

}
