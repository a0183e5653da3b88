package com.obnorio.pdapharmagest.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Fonctions statiques communes (affichage, codes scannés, appels HTTP simples).
 */
public final class StaticFunctions {

    private static final String TAG = "StaticFunctions";

    /**
     * Format in which the inventory and reception history dates are saved in the preferences.
     */
    private static final String STORED_DATE_FORMAT = "dd/MM/yy HH:mm";

    /**
     * Number of final characters of a product code shown apart by splitCode.
     */
    private static final int CODE_END_LENGTH = 4;

    private static final int TIMEOUT = 15_000;

    // Impossible d'instancier cette classe (c'en est une "utilitaire" qui ne fait qu'exposer des fonctions statiques)
    private StaticFunctions() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Nettoie un texte scanné ou saisi : supprime les espaces, les retours à la ligne et tous les
     * caractères non imprimables (séparateurs GS, etc.), so " 123\r\n" becomes "123".
     *
     * @param scannedText le texte lu (peut être null)
     * @return le texte nettoyé, ou null si le texte est null
     */
    public static String clearScannedText(String scannedText) {
        if (scannedText == null) {
            return null;
        }
        return scannedText.replaceAll("\\s+", "").replaceAll("\\P{Print}", "");
    }

    /**
     * Sépare un code produit en deux : le début, sans ses 4 derniers chiffres, et ces 4 derniers
     * chiffres. For "3400930000123" this gives ("340093000", "0123"). A code of 4 characters or
     * fewer has no start and is returned whole as the end; a null code gives (null, null).
     *
     * @param code le code produit
     * @return la paire (début, fin)
     */
    public static Pair<String, String> splitCode(String code) {
        if (code == null) {
            return new Pair<>(null, null);
        }
        if (code.length() > CODE_END_LENGTH) {
            return new Pair<>(code.substring(0, code.length() - CODE_END_LENGTH),
                    code.substring(code.length() - CODE_END_LENGTH));
        }
        return new Pair<>(null, code);
    }

    /**
     * Rend lisible une date d'historique enregistrée au format "dd/MM/yy HH:mm" : le texte
     * R.string.lbl_at est placé entre la date et l'heure, e.g. "12/03/24 à 14:05".
     *
     * @param context le contexte
     * @param date    la date enregistrée (peut être null)
     * @return la date lisible, "" pour une date null, ou le texte reçu s'il n'a pas ce format
     */
    public static String makeHumanReadableDate(Context context, String date) {
        if (date == null) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(STORED_DATE_FORMAT, Locale.getDefault()).parse(date);
            // The label holds its own pattern quotes ("'à'"), as the adapters that use it expect.
            String at = context.getString(R.string.lbl_at);
            String pattern = at.isEmpty() ? STORED_DATE_FORMAT : "dd/MM/yy " + at + " HH:mm";
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            Log.e(TAG, "makeHumanReadableDate: ", e);
            return date;
        }
    }

    /**
     * Convertit une dimension (ex. TypedValue.COMPLEX_UNIT_DIP) en pixels pour l'écran courant.
     *
     * @param context le contexte
     * @param unit    l'unité de la valeur (TypedValue.COMPLEX_UNIT_*)
     * @param value   la valeur
     * @return la valeur en pixels
     */
    public static float typedValueToPixels(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    /**
     * @param context le contexte
     * @return la hauteur de la barre de statut en pixels, ou 0 si elle n'est pas connue
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Souligne le texte d'un TextView (ou d'un Button). The paint flag survives later setText
     * calls.
     *
     * @param textView le TextView
     */
    public static void underlineText(TextView textView) {
        if (textView != null) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * Souligne le texte du TextView d'identifiant id contenu dans view.
     *
     * @param view la vue parente
     * @param id   l'identifiant du TextView
     */
    public static void underlineText(View view, int id) {
        underlineText((TextView) view.findViewById(id));
    }

    /**
     * Force le texte noir (titre, message et boutons) d'une AlertDialog. To be called after show(),
     * once the dialog's views exist.
     *
     * @param context     le contexte
     * @param alertDialog la boîte de dialogue affichée
     */
    public static void forceBlackTextInAlertDialog(Context context, AlertDialog alertDialog) {
        if (alertDialog == null) {
            return;
        }
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        for (int which : buttons) {
            Button button = alertDialog.getButton(which);
            if (button != null) {
                button.setTextColor(Color.BLACK);
            }
        }
        setBlackText(alertDialog.findViewById(android.R.id.message));
        // The AppCompat title id lives in the application's resources.
        int titleId = context.getResources().getIdentifier("alertTitle", "id", context.getPackageName());
        if (titleId != 0) {
            setBlackText(alertDialog.findViewById(titleId));
        }
    }

    private static void setBlackText(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(Color.BLACK);
        }
    }

    /**
     * GET de l'URL avec authentification et Accept "application/json".
     *
     * @param url l'URL complète
     * @return le corps de la réponse
     * @throws IOException si l'appel échoue ou si la réponse n'est pas 200
     */
    public static byte[] getUrlBytes(String url) throws IOException {
        return fetch(url, RestUtils.HttpMethod.GET, "application/json", true, false);
    }

    /**
     * GET de l'URL avec Accept "application/xml", sans authentification (serveur d'étiquettes).
     *
     * @param url l'URL complète
     * @return le corps de la réponse
     * @throws IOException si l'appel échoue ou si la réponse n'est pas 200
     */
    public static byte[] getUrlBytesXml(String url) throws IOException {
        return fetch(url, RestUtils.HttpMethod.GET, "application/xml", false, false);
    }

    /**
     * PUT sans corps d'une modification (modifstock, modifdateperemp).
     *
     * @param url l'URL complète
     * @return le code HTTP de la réponse, en texte (ex. "200")
     * @throws IOException si l'appel échoue
     */
    public static byte[] getModifStatusBytes(String url) throws IOException {
        return fetch(url, RestUtils.HttpMethod.PUT, null, true, true);
    }

    /**
     * PUT sans corps avec Accept "application/json" (ex. add-label-paper-to-printing-queue).
     *
     * @param url l'URL complète
     * @return le code HTTP de la réponse, en texte (ex. "204")
     * @throws IOException si l'appel échoue
     */
    public static byte[] getUrlStatusBytes(String url) throws IOException {
        return fetch(url, RestUtils.HttpMethod.PUT, "application/json", true, true);
    }

    /**
     * @param statusOnly true pour renvoyer le code HTTP en texte, false pour renvoyer le corps
     *                   (la réponse doit alors être 200)
     */
    private static byte[] fetch(String urlSpec, RestUtils.HttpMethod method, String accept,
                                boolean authorization, boolean statusOnly) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(urlSpec).openConnection();
        try {
            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestProperty("User-Agent", RestUtils.Headers.getUserAgent());
            if (authorization) {
                connection.setRequestProperty("Authorization", RestUtils.Headers.getBasicAuthorization());
            }
            if (accept != null) {
                connection.setRequestProperty("Accept", accept);
            }
            if (method == RestUtils.HttpMethod.PUT || method == RestUtils.HttpMethod.POST) {
                // Empty body, so the request carries "Content-Length: 0".
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.close();
            }

            int responseCode = connection.getResponseCode();
            if (statusOnly) {
                return String.valueOf(responseCode).getBytes(StandardCharsets.UTF_8);
            }
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new IOException(connection.getResponseMessage() + ": with " + urlSpec);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = in.read(buffer)) > 0) {
                    out.write(buffer, 0, bytesRead);
                }
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
