/*
 * Keeps the connected operator's code, id, password and names in the obnorio_prefs preferences,
 * the same file the kiosk service reads, and treats the presence of user_code as being logged in.
 * Operator data comes from the REST server through HttpTask: one request lists a module's
 * operators, another authenticates a code and password. launchAuthenticatedActivityWithExtras
 * sends an unauthenticated user to OperateursActivity, and otherwise starts the target only after
 * the module's operator list shows the stored code without the INTERDIT permission.
 */
package com.obnorio.pdapharmagest.authentication.rest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.obnorio.pdapharmagest.OperateursActivity;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.authentication.object.Operateur;
import com.obnorio.pdapharmagest.authentication.object.OperateurResponse;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;

import java.util.List;

public final class AuthenticationService {
    /**
     * Attempt count passed only for the operator-list request; authenticateOperator uses the
     * runAsyncTask overload without it.
     */
    private static final int NB_ATTEMPTS = 3;
    /**
     * Filled by updateSharedPreferences, which every method calls first, then kept for the rest of
     * the process.
     */
    private static SharedPreferences sharedPreferences = null;

    private AuthenticationService() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    private static void updateSharedPreferences(Context context) {
        // Only the first Context supplied opens the preferences; later calls reuse the cached
        // instance whatever Context they pass.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
        }
    }

    /**
     * Détermine si l'utilisateur courrant n'est pas authentifié.
     * @param context le context pour l'application.
     * @return true si l'utilisateur n'est pas authentifié, false sinon.
     */
    public static boolean isUserUnauthenticated(Context context) {
        updateSharedPreferences(context);
        // Only user_code is checked; the other user keys play no part in deciding authentication.
        return sharedPreferences.getString("user_code", null) == null;
    }

    /**
     * Connecte l'utilisateur donné, ce qui veut dire qu'il est authentifié.
     * @param context le context de l'application.
     * @param operateur l'utilisateur à connecter.
     */
    public static void connectUser(Context context, Operateur operateur) {
        updateSharedPreferences(context);
        // Each key goes through its own editor and apply(), which updates the in-memory values at
        // once and writes to disk asynchronously.
        sharedPreferences.edit().putString("user_code", operateur.getCodeIdentifiant()).apply();
        // getId() must be non-null here, since toString is called on it.
        sharedPreferences.edit().putString("user_id", operateur.getId().toString()).apply();
        sharedPreferences.edit().putString("user_password", operateur.getMotDePasse()).apply();
        sharedPreferences.edit().putString("user_last_name", operateur.getNom()).apply();
        sharedPreferences.edit().putString("user_first_name", operateur.getPrenom()).apply();
    }

    /**
     * Déconnecte l'utilisateur connecté, ce qui veut dire qu'il n'est plus authentifié.
     * @param context le context de l'application.
     */
    public static void disconnectUser(Context context) {
        updateSharedPreferences(context);
        // Putting null removes the key, so later reads fall back to their null defaults and
        // isUserUnauthenticated becomes true.
        sharedPreferences.edit().putString("user_code", null).apply();
        sharedPreferences.edit().putString("user_id", null).apply();
        sharedPreferences.edit().putString("user_password", null).apply();
        sharedPreferences.edit().putString("user_last_name", null).apply();
        sharedPreferences.edit().putString("user_first_name", null).apply();
    }

    /**
     * Retourne l'utilisateur connecté avec ses attributs.
     * @param context la contexte de l'application.
     * @return un objet de type User.
     */
    public static User getUser(Context context) {
        updateSharedPreferences(context);
        // A field is null when its key was never set or was cleared by disconnectUser.
        return new User(
            sharedPreferences.getString("user_code", null),
            sharedPreferences.getString("user_id", null),
            sharedPreferences.getString("user_password", null),
            sharedPreferences.getString("user_last_name", null),
            sharedPreferences.getString("user_first_name", null)
        );
    }

    /**
     * Retourne le nom de la PDA.
     * @param context le context de l'application.
     * @return chaine qui représente le nom de la PDA.
     */
    public static String getDeviceName(Context context) {
        updateSharedPreferences(context);
        // Falls back to PDA when no device_name has been saved.
        return sharedPreferences.getString("device_name","PDA");
    }

    /**
     * Requests a module's operators: with idModule 12 the path ends in operateur/module/id/12, and
     * NB_ATTEMPTS is passed to runAsyncTask.
     */
    public static void getOperatorsForModule(final Context context, int idModule, HttpTask.SuccessCallback onSuccess, HttpTask.ErrorCallback onError) {
        final String url = new RestUtils.UrlBuilder(context)
                .addPath("lgpi.query/rest/v2/operateur/module/id/%d",
                        idModule)
                .build();
        final HttpTask.TaskCallback callbacks = new HttpTask.TaskCallbackBuilder()
                .onSuccess(onSuccess)
                .onError(onError)
                .build();

        new HttpTask("AuthenticationService getOperatorsForModule", context, RestUtils.HttpMethod.GET, url)
                .setProgressDialog()
                .setAuthorization()
                .setAccept("application/json")
                .setProgressDialogDelay()
                .runAsyncTask(callbacks, NB_ATTEMPTS);
    }

    /**
     * Puts the identifier code, then the password, as plain path segments before the module id, in
     * a single GET; nothing here parses the reply or stores the user.
     */
    public static void authenticateOperator(final Context context, String codeIdentifiant, String motDePasse, int idModule, HttpTask.SuccessCallback onSuccess, HttpTask.ErrorCallback onError) {
        final String url = new RestUtils.UrlBuilder(context)
                .addPath("lgpi.query/rest/v2/operateur/id/%s/%s/module/id/%d",
                        codeIdentifiant,
                        motDePasse,
                        idModule)
                .build();
        final HttpTask.TaskCallback callbacks = new HttpTask.TaskCallbackBuilder()
                .onSuccess(onSuccess)
                .onError(onError)
                .build();

        new HttpTask("AuthenticationService authenticateOperator", context, RestUtils.HttpMethod.GET, url)
                .setProgressDialog()
                .setAuthorization()
                .setAccept("application/json")
                .runAsyncTask(callbacks);
    }

    public static void launchAuthenticatedActivity(Context context, int idModule, Class<?> clazz) {
        launchAuthenticatedActivityWithExtras(context, idModule, clazz, null);
    }

    /**
     * Both branches copy the caller's extras onto the launched intent; an authenticated user is
     * checked against the module first, and a refusal shows the acces_ko toast.
     */
    public static void launchAuthenticatedActivityWithExtras(Context context, int idModule, Class<?> clazz, Bundle extras) {
        if (AuthenticationService.isUserUnauthenticated(context)) {
            Intent intent = new Intent(context, OperateursActivity.class);
            // Class is Serializable, so the target activity travels as a serializable extra for
            // OperateursActivity.
            intent.putExtra("EXTRA_ACTIVITY", clazz);
            intent.putExtra("EXTRA_OPERATOR_MODULE", idModule);
            if (extras != null) {
                // Added after the two routing keys, so a caller bundle holding EXTRA_ACTIVITY or
                // EXTRA_OPERATOR_MODULE would replace them.
                intent.putExtras(extras);
            }
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, clazz);
            if (extras != null) {
                intent.putExtras(extras);
            }
            // The start happens inside the callback, after the asynchronous operator-list request
            // finishes, not when this method returns.
            AuthenticationService.checkUserAuthentication(context, idModule, () -> context.startActivity(intent), () -> {
                Toast.makeText(context, context.getResources().getString(R.string.acces_ko), Toast.LENGTH_LONG).show();
            });
        }
    }


    /**
     * A failed request shows the acces_error toast and calls neither callback.
     */
    public static void checkUserAuthentication(Context context, int idModule, UserAuthorizedCallback onUserAuthorized, UserUnauthorizedCallback onUserUnauthorized) {
        getOperatorsForModule(context, idModule, result -> {
            checkUserAccessRights(context, result, onUserAuthorized, onUserUnauthorized);
        }, e -> {
            Toast.makeText(context, context.getResources().getString(R.string.acces_error), Toast.LENGTH_LONG).show();
        });
    }

    private static void checkUserAccessRights(Context context, Result result, UserAuthorizedCallback onUserAuthorized, UserUnauthorizedCallback onUserUnauthorized) {
        try {
            // A parse failure lands in the catch below, which logs, shows acces_error and calls
            // neither callback.
            OperateurResponse operateurResponse = result.readJsonAs(OperateurResponse.class);
            List<Operateur> operateurs = operateurResponse.getOperateurArrayList();

            User user = AuthenticationService.getUser(context);
            // Authorized when any listed operator has the stored code and a permission other than
            // INTERDIT: for stored code AB, the entries AB with INTERDIT and CD with any
            // permission give false, while another AB entry with a different permission gives
            // true. A null stored code matches nothing.
            final boolean authorized = operateurs.stream().anyMatch(operateur -> {
                return operateur.getCodeIdentifiant().equals(user.getCode()) && !operateur.getHabilitationModule().equals("INTERDIT");
            });

            if (authorized) {
                onUserAuthorized.onUserAuthorized();
            } else {
                onUserUnauthorized.onUserUnauthorized();
            }
        } catch (JsonProcessingException e) {
            Log.e("AuthenticationService", "checkUserAccessRights: ", e);
            Toast.makeText(context, context.getResources().getString(R.string.acces_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Classe principale contenant les paramètres d'un utilisateur.
     * Un paramètre est null si on veut explicitement un utilisateur sans paramètres.
     */
    public static class User {
        /**
         * Snapshot of the preference values taken when getUser ran; later connect or disconnect
         * calls do not change it.
         */
        private String code;
        private String id;
        private String password;
        private String lastName;
        private String firstName;

        public User(String code, String id, String password, String lastName, String firstName) {
            this.code = code;
            this.id = id;
            this.password = password;
            this.lastName = lastName;
            this.firstName = firstName;
        }

        public String getCode() {
            return code;
        }

        public String getId() {
            return id;
        }

        public String getPassword() {
            return password;
        }

        public String getLastName() {
            return lastName;
        }

        public String getFirstName() {
            return firstName;
        }

        /**
         * Integer.parseInt throws NumberFormatException when id is null, as after disconnectUser,
         * or is not numeric.
         */
        public Integer idAsInteger() {
            return Integer.parseInt(id);
        }
    }

    /**
     * Lets callers pass a lambda, as launchAuthenticatedActivityWithExtras does with
     * context.startActivity.
     */
    @FunctionalInterface
    public interface UserAuthorizedCallback {
        void onUserAuthorized();
    }

    /**
     * Called when the request succeeds but the stored user is missing from the list or marked
     * INTERDIT.
     */
    @FunctionalInterface
    public interface UserUnauthorizedCallback {
        void onUserUnauthorized();
    }
}
