package com.obnorio.pdapharmagest.tiles.officentral.common.rest;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.io.JsonStringEncoder;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obnorio.pdapharmagest.rest.Service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * Classe permettant d'appeler le service "officentral-lgpi" de Obnorio.
 */
public abstract class AOfficentralService {

    /** URL du service Officentral. */
    private static final String URL = "/lgpi.query/rest/v1/officentral/appelvialgpi";

    /** Dictionnaire des en-têtes du protocole HTTP/S utilisé par le service. */
    private static final Map<String, String> headers;

    static {
        // Built once and shared by every call of both execute methods.
        headers = new HashMap<>();
        headers.put("Content-type", "application/json");
        headers.put("Content", "application/xml");
    }

    /**
     * Fonction qui construit les paramètres du service à exécuter au format JSON.
     * La chaîne renvoyée pourra être ensuite ajoutée dans la clé "content" du JSON de la requête.
     *
     * @param content Contenus clé/valeur du JSON à envoyer au service.
     * @return La liste quotée des paramètres.
     */
    private static String buildParameters(Map<String, Object> content) {
        // A null map yields an empty string, so the request's "content" object is empty.
        if (content != null) {
            StringBuilder parameters = new StringBuilder();
            // Every appended value ends with a comma (quoteString adds one, null adds "null, ");
            // the last one is removed after the loop. Example: {"a": "x"} gives "a" : "x", then
            // the trailing comma is dropped.
            for (Map.Entry<String, Object> entry : content.entrySet()) {
                parameters.append("\"");
                parameters.append(entry.getKey());
                parameters.append("\" : ");
                if (entry.getValue() == null) {
                    parameters.append("null, ");
                } else if (entry.getValue() instanceof String) {
                    parameters.append(quoteString((String) entry.getValue()));
                } else if (entry.getValue() instanceof Integer) {
                    // Integers go through quoteString: 42 is sent bare as 42, while -5 fails
                    // StringUtils.isNumeric and is sent as the string "-5".
                    parameters.append(quoteString(String.valueOf(entry.getValue())));
                } else if (entry.getValue() instanceof List) {
                    parameters.append("[\n");
                    // An empty list is written as [ ] with no comma to remove.
                    if (!((List<?>) entry.getValue()).isEmpty()) {
                        /* Tableau d'objets. */
                        for (Object object : (List<?>) entry.getValue()) {
                            /* Tableau d'enregistrements. */
                            if (object instanceof Map) {
                                parameters.append("{\n");
                                // The recursive call already drops its own last comma; the comma
                                // after the closing brace separates this record from the next.
                                parameters.append(buildParameters((Map<String, Object>) object));
                                parameters.append("}\n,");
                            } else {
                                /* Tableau d'identifiants. */
                                parameters.append(quoteString((String) object));
                            }
                        }
                        /* Efface la dernière virgule. */
                        parameters.deleteCharAt(parameters.lastIndexOf(","));
                    }
                    parameters.append("]\n,");
                } else if (entry.getValue() instanceof Map) {
                    parameters.append("{\n");
                    parameters.append(buildParameters((Map<String, Object>) entry.getValue()));
                    parameters.append("}\n,");
                }
            }
            /* Efface la dernière virgule. */
            parameters.deleteCharAt(parameters.lastIndexOf(","));
            return parameters.toString();
        }
        return "";
    }

    /**
     * @param value Valeur à quoter.
     *
     * @return La valeur passée en milieu de guillemets.
     */
    private static String quoteString(String value) {
        // Only non-empty all-digit strings without a leading zero stay unquoted: "123" becomes
        // 123, and "12a" or "0123" stay in quotes; both get a trailing comma.
        return StringUtils.isNumeric(value) && !(value.length() > 1 && value.startsWith("0")) ? value + "," : "\"" + new String(JsonStringEncoder.getInstance().quoteAsString(value)) + "\",";
    }

    /**
     * Exécute le service avec la configuration, les paramètres et l'écouteur spécifiés.
     *
     * @param serviceId Identifiant du service à exécuter.
     * @param context Contexte de candidature du service.
     * @param url URL de la resource du service REST de Obnorio à appeler.
     * @param serviceType Méthode HTTP du service à utiliser.
     * @param content Contenus clé/valeur du JSON à envoyer au service.
     * @param displayServiceResponse Détermine si la fenêtre de réponse doit afficher la réponse du service ou non.
     * @param listener Écouteur à appeler lorsque le service se termine.
     */
    public static void execute(UUID serviceId, Context context, String url, ServiceType serviceType, Map<String, Object> content, boolean displayServiceResponse, Service.OnTerminateServiceListener listener) {
        // The HTTP call is always POST; serviceType only fills the "type" field of the body.
        Service service = new Service(serviceId, context, Service.HttpMethod.POST, headers, displayServiceResponse, listener);

        /* Ajoute le nom du smartphone si le paramètre n'a pas été indiqué dans la demande. */
        Map<String, Object> copy = content == null ? new HashMap<>() : new HashMap<>(content);
        if (!copy.containsKey("id_pda")) {
            copy.put("id_pda", context.getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE).getString("device_name", ""));
        }
        // The body is an XML declaration line followed by JSON text; url and type are inserted
        // without escaping, so url must not contain double quotes.
        service.execute(new String[]{URL,
                "<?xml version=\"1.0\" encoding=\"UTF-8\" type=\"ocpda\"?>\n" +
                        "{\n" +
                        "    \"request\": \"ocpda\",\n" +
                        "    \"url\" : \"" + url + "\",\n" +
                        "    \"type\" : \"" + serviceType.name().toLowerCase() + "\",\n" +
                        "    \"content\" : {\n" + buildParameters(copy) + "\n}\n" +
                        "}", url});
    }

    /**
     * Exécute le service avec la configuration, les paramètres et l'écouteur spécifiés.
     *
     * @param serviceId Identifiant du service à exécuter.
     * @param context Contexte de candidature du service.
     * @param url URL de la resource du service REST de Obnorio à appeler.
     * @param serviceType Méthode HTTP du service à utiliser.
     * @param object Objet sérialisé en JSON par Jackson pour former le contenu de la requête.
     * @param displayServiceResponse Détermine si la fenêtre de réponse doit afficher la réponse du service ou non.
     * @param listener Écouteur à appeler lorsque le service se termine.
     */
    public static void executeWithBody(UUID serviceId, Context context, String url, ServiceType serviceType, Object object, boolean displayServiceResponse, Service.OnTerminateServiceListener listener) {
        Service service = new Service(serviceId, context, Service.HttpMethod.POST, headers, displayServiceResponse, listener);

        // A new mapper is created on each call.
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            /* Transforme l'objet en JSON. */
            service.execute(new String[]{URL,
                    "<?xml version=\"1.0\" encoding=\"UTF-8\" type=\"ocpda\"?>\n" +
                            "{\n" +
                            "    \"request\": \"ocpda\",\n" +
                            "    \"url\" : \"" + url + "\",\n" +
                            "    \"type\" : \"" + serviceType.name().toLowerCase() + "\",\n" +
                            "    \"content\" : \n" + objectMapper.writeValueAsString(object) + "\n}", url});
        } catch (JsonProcessingException e) {
            // On a serialization failure the stack trace is printed and no request is sent.
            e.printStackTrace();
        }
    }

    /** Constructeur inaccessible. */
    protected AOfficentralService() {
    }

    /**
     * Enumérateur des méthodes HTTP supportées par le service.
     */
    public enum ServiceType {
        /**
         * Lower-cased into the request's "type" field, for example PATCH becomes "patch".
         */
        GET, PATCH, POST
    }
}
