package com.obnorio.pdapharmagest.rest.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obnorio.pdapharmagest.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Outils communs aux appels REST : construction des URL, méthodes HTTP, en-têtes et corps JSON.
 */
public final class RestUtils {

    /**
     * Shared by every writeJsonBody call. An ObjectMapper can serialise from several threads once
     * it is configured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    // Impossible d'instancier cette classe (c'en est une "utilitaire" qui ne fait qu'exposer des fonctions statiques)
    private RestUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Méthodes HTTP utilisées par les appels ; name() est envoyé tel quel comme méthode de la requête.
     */
    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }

    /**
     * Convertit un objet Java en JSON (Jackson). A null argument is written as "null".
     *
     * @param body l'objet à écrire
     * @return le texte JSON
     * @throws IllegalStateException si l'objet ne peut pas être écrit en JSON
     */
    public static String writeJsonBody(Object body) {
        try {
            return MAPPER.writeValueAsString(body);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException("Error writing JSON body: " + e.getMessage(), e);
        }
    }

    /**
     * En-têtes communs aux requêtes.
     */
    public static final class Headers {

        /**
         * Identifiants du back-end, the same as the ones CommandesActivity writes by hand.
         */
        private static final String USERNAME = "offipda";
        private static final String PASSWORD = "PASSWORD_PLACEHOLDER";

        private Headers() {
            throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
        }

        /**
         * For example "OffiPDA/2.37.3 (com.obnorio.pdapharmagest; 560; Android 14; TC52)".
         *
         * @return la valeur du header "User-Agent"
         */
        public static String getUserAgent() {
            return "OffiPDA/" + BuildConfig.VERSION_NAME
                    + " (" + BuildConfig.APPLICATION_ID
                    + "; " + BuildConfig.VERSION_CODE
                    + "; Android " + Build.VERSION.RELEASE
                    + "; " + Build.MODEL + ")";
        }

        /**
         * @return la valeur du header "Authorization" : "Basic " suivi de "user:password" en Base64
         */
        public static String getBasicAuthorization() {
            String credentials = USERNAME + ":" + PASSWORD;
            return "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
    }

    /**
     * Builds "http://" + server_ip + "/" + path + "?" + query. server_ip is read from the
     * "obnorio_prefs" preferences when the builder is created and may hold "host:port".
     * <p>
     * Path parts are joined with '/', and runs of '/' are collapsed into one, so
     * addPath("/offipda/apk/").addPath("versions.json") gives ".../offipda/apk/versions.json".
     * Characters that cannot appear in a path (space, '?', '#', '%', non-ASCII...) are
     * percent-encoded; '/' is kept as a separator. Query names and values are URL-encoded (UTF-8),
     * and parameters with a null value are left out.
     */
    public static class UrlBuilder {

        private static final String SHARED_PREFS = "obnorio_prefs";
        private static final String SERVER_IP = "server_ip";

        private final String mServerIp;
        private final List<String> mPath = new ArrayList<>();
        private final List<String[]> mQueryParameters = new ArrayList<>();

        public UrlBuilder(Context context) {
            this(context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE));
        }

        public UrlBuilder(SharedPreferences sharedPreferences) {
            String serverIp = sharedPreferences.getString(SERVER_IP, "");
            this.mServerIp = serverIp == null ? "" : serverIp.trim();
        }

        /**
         * Ajoute une partie au chemin. Elle peut contenir plusieurs segments séparés par '/'.
         *
         * @param path la partie à ajouter (String.valueOf est utilisé)
         * @return l'instance en cours
         */
        public UrlBuilder addPath(Object path) {
            mPath.add(String.valueOf(path));
            return this;
        }

        /**
         * Ajoute au chemin le texte String.format(format, args).
         *
         * @param format le format
         * @param args   les arguments du format
         * @return l'instance en cours
         */
        public UrlBuilder addPath(String format, Object... args) {
            mPath.add(String.format(Locale.ROOT, format, args));
            return this;
        }

        /**
         * Ajoute un paramètre à la requête. Un paramètre de valeur null n'est pas ajouté.
         *
         * @param name  le nom du paramètre
         * @param value la valeur (String.valueOf est utilisé)
         * @return l'instance en cours
         */
        public UrlBuilder addQueryParameter(String name, Object value) {
            if (value != null) {
                mQueryParameters.add(new String[]{name, String.valueOf(value)});
            }
            return this;
        }

        /**
         * Répète le paramètre une fois par valeur : name=1&amp;name=2. Une liste null ou vide
         * n'ajoute rien.
         *
         * @param name   le nom du paramètre
         * @param values les valeurs
         * @return l'instance en cours
         */
        public UrlBuilder addQueryParameterMultiple(String name, List<Integer> values) {
            if (values != null) {
                for (Integer value : values) {
                    addQueryParameter(name, value);
                }
            }
            return this;
        }

        /**
         * Ajoute chaque entrée de la map comme paramètre, dans l'ordre d'itération de la map.
         *
         * @param parameters les paramètres (peut être null)
         * @return l'instance en cours
         */
        public UrlBuilder addQueryParameters(Map<String, Object> parameters) {
            if (parameters != null) {
                for (Map.Entry<String, Object> entry : parameters.entrySet()) {
                    addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        /**
         * @return l'URL complète
         */
        public String build() {
            StringBuilder path = new StringBuilder(mServerIp).append('/');
            for (String part : mPath) {
                path.append('/').append(encodePath(part));
            }
            // "offipda//tags", "/offipda/apk/" + "versions.json" or a server_ip ending with '/'
            // all give single separators.
            String url = "http://" + path.toString().replaceAll("/{2,}", "/");

            if (!mQueryParameters.isEmpty()) {
                StringBuilder query = new StringBuilder();
                for (String[] parameter : mQueryParameters) {
                    query.append(query.length() == 0 ? '?' : '&')
                            .append(encodeQuery(parameter[0]))
                            .append('=')
                            .append(encodeQuery(parameter[1]));
                }
                url += query;
            }
            return url;
        }

        private static String encodeQuery(String value) {
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported
                throw new IllegalStateException(e);
            }
        }

        /**
         * Percent-encodes (UTF-8) every byte that is not allowed in a path segment (RFC 3986
         * pchar), keeping '/' as the separator. Codes, ids and dates pass through unchanged.
         */
        private static String encodePath(String path) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (byte b : path.getBytes(StandardCharsets.UTF_8)) {
                int c = b & 0xFF;
                if (isPathChar(c)) {
                    out.write(c);
                } else {
                    byte[] escaped = String.format(Locale.ROOT, "%%%02X", c).getBytes(StandardCharsets.US_ASCII);
                    out.write(escaped, 0, escaped.length);
                }
            }
            return new String(out.toByteArray(), StandardCharsets.US_ASCII);
        }

        private static boolean isPathChar(int c) {
            return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || "-._~!$&'()*+,;=:@/".indexOf(c) >= 0;
        }
    }
}
