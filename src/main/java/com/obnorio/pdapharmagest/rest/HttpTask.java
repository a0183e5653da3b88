package com.obnorio.pdapharmagest.rest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.rest.dialog.WifiDialog;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * Classe servant à éxécuter une requête http de manière synchrone ou asynchrone
 * <p>
 * Exemples :
 * <p>
 *     <code>new HttpTask(taskId, context, method, url).setAuthorization().setProgressDialog().setConnectTimeout(20000).runSyncTask();</code>
 * </p>
 * <p>
 *     <code>new HttpTask(taskId, context, method, url).setAuthorization().setProgressDialog().setConnectTimeout(20000).runSyncTask(callback, 2);</code>
 * </p>
 * <p>
 *     <code>new HttpTask(taskId, context, method, url).setAuthorization().setProgressDialog().setConnectTimeout(20000).runAsyncTask(callback);</code>
 * </p>
 * <p>
 *      <code>new HttpTask(taskId, context, method, url).setBody(body).setAuthorization().setProgressDialog().setConnectTimeout(20000).runAsyncTask(TaskCallbackBuilder.build(successCallback, errorCallback));</code>
 * </p>
 * <p>
 *      <code>new HttpTask(taskId, context, method, url).setBody(body).setAuthorization().setProgressDialog().setConnectTimeout(20000).runAsyncTask(callback, 2);</code>
 * </p>
 * <p>
 *     <code>new HttpTask(taskId, context, method, url).setProgressDialogDelay().setAuthorization().setProgressDialog().setConnectTimeout(20000).runAsyncTask(callback, 2);</code>
 * </p>
 * <p>
 * Résultat ({@link Result}) :
 * <ul>
 *     <li>Code réponse HTTP</li>
 *     <li>Message d'état</li>
 *     <li>Réponse serveur</li>
 *     <li>L'éventuelle exception</li>
 * </ul>
 */
public class HttpTask {

    /** Identifiant de la tâche */
    private final String mTaskId;

    /** Contexte de l'appel */
    private final WeakReference<Context> mContext;

    /** Méthode HTTP appelée */
    private final RestUtils.HttpMethod mRequestMethod;

    /** Url appelée */
    private final String mUrl;

    /** Propriétés de la requête */
    private final Map<String, String> mRequestProperties = new HashMap<>();

    /**
     * Request body, sent only for POST and PUT. Null means no body is written.
     */
    private String mBody;

    /** Temps de connexion max en millisecondes (par défaut 60 sec.) */
    private int mConnectTimeout = 60000;

    /** Temps de lecture max en millisecondes (par défaut 60 sec.) */
    private int mReadTimeout = 60000;

    /** Nombre maximum d'appels (1 = pas de retry) */
    private int mNbMaxTries = 1;

    /** Temps de pause entre deux essais */
    private int mRetryDelay = 2500;

    /** Popup de progression */
    private ProgressDialog mProgressDialog;

    /** Délai d'attente en ms avant d'afficher le popup de progression */
    private int mProgressDialogDelay = 0;

    /** Tâche asynchrone pour l'appel d'une requête http */
    private AsyncHttpTask mTask;

    /** Permet d'afficher le popup de chargement et de temporiser les essais successifs uniquement s'il y a un wifi */
    private boolean mFlagWifi;

    /** Callback */
    private TaskCallback mCallback;

    /** Service visé */
    private String mOfficentralService;

    /** Délai d'affichage par défaut du popup de progression */
    private final int DEFAULT_PROGRESS_DIALOG_DELAY = 800;


    /**
     * Constructeur
     * @param taskId identifiant de la tâche
     * @param context contexte de l'appel
     * @param requestMethod méthode utilisée pour l'appel
     * @param url url appelée
     */
    public HttpTask(String taskId, Context context, RestUtils.HttpMethod requestMethod, String url) {
        this.mTaskId = taskId;
        // Held weakly so a pending request does not keep the context alive. Any later
        // mContext.get() may therefore return null.
        this.mContext = new WeakReference<>(context);
        this.mRequestMethod = requestMethod;
        this.mUrl = url;
        // User-Agent is always sent. A later put with the same key replaces it.
        mRequestProperties.put("User-Agent", RestUtils.Headers.getUserAgent());
    }

    /**
     * Ajout d'un header "Authorization" à la requête
     * @return l'instance en cours ({@link HttpTask})
     */
    public HttpTask setAuthorization() {
        mRequestProperties.put("Authorization", RestUtils.Headers.getBasicAuthorization());
        return this;
    }

    /**
     * Ajout d'un header "Accept" à la requête
     * @param accept la valeur du header "Accept"
     * @return l'instance en cours ({@link HttpTask})
     */
    public HttpTask setAccept(String accept) {
        mRequestProperties.put("Accept", accept);
        return this;
    }

    /**
     * Ajout d'un header "Content-Type" à la requête
     * @param contentType la valeur du header "Content-Type"
     * @return l'instance en cours ({@link HttpTask})
     */
    public HttpTask setContentType(String contentType) {
        mRequestProperties.put("Content-Type", contentType);
        return this;
    }

    /**
     * Ajout d'un body à la requête
     * @param body le body ajouté à la requête
     * @return l'instance en cours ({@link HttpTask})
     */
    public HttpTask setBody(String body) {
        this.mBody = body;
        return this;
    }

    /**
     * Identifiant du service visé
     * @param officentralService libellé du service
     * @return l'instance en cours ({@link HttpTask})
     */
    public HttpTask setOfficentralService(String officentralService) {
        this.mOfficentralService = officentralService;
        return this;
    }

    /**
     * Valorisation du temps d'attente max en millisecondes pour la connexion
     * @param milliseconds temps d'attente max pour la connexion (doit être > 0)
     * @return l'instance en cours ({@link HttpTask})
     */
    public HttpTask setConnectTimeout(int milliseconds) {
        // Zero or negative values are ignored and the previous timeout is kept. For
        // HttpURLConnection, 0 would mean no timeout at all.
        if(milliseconds > 0) {
            this.mConnectTimeout = milliseconds;
        }
        return this;
    }

    /**
     * Valorisation du temps d'attente max en secondes pour la connexion
     * @param seconds temps d'attente max pour la connexion (doit être > 0)
     * @return l'instance en cours ({@link HttpTask})
     */
    public HttpTask setConnectTimeoutSeconds(int seconds) {
        // seconds*1000 is int arithmetic. Beyond 2147483 seconds it wraps, and a wrapped negative
        // value is then ignored by the > 0 check.
        return setConnectTimeout(seconds*1000);
    }

    /**
     * Valorisation du temps d'attente max en millisecondes pour la lecture
     * @param milliseconds temps d'attente pour la lecture (doit être > 0)
     * @return l'instance en cours ({@link HttpTask})
     */
    public HttpTask setReadTimeout(int milliseconds) {
        // Zero or negative values are ignored and the previous timeout is kept.
        if(milliseconds > 0) {
            this.mReadTimeout = milliseconds;
        }
        return this;
    }

    /**
     * Valorisation du temps d'attente max en secondes pour la lecture
     * @param seconds temps d'attente max pour la lecture (doit être > 0)
     * @return l'instance en cours ({@link HttpTask})
     */
    public HttpTask setReadTimeoutSeconds(int seconds) {
        // Same int wrap as setConnectTimeoutSeconds beyond 2147483 seconds.
        return setReadTimeout(seconds*1000);
    }

    /**
     * Temporisation en ms entre deux appels successifs
     * Fonctionne uniquement s'il y a un wifi
     * @param milliseconds délai en milliseconds (doit être > 0)
     * @return l'instance en cours ({@link HttpTask})
     */
    public HttpTask setRetryDelay(int milliseconds) {
        // Zero or negative values are ignored, keeping the previous delay.
        if(milliseconds > 0) {
            this.mRetryDelay = milliseconds;
        }
        return this;
    }

    /**
     * Temporisation en secondes entre deux appels successifs
     * Fonctionne uniquement s'il y a un wifi
     * @param seconds délai en secondes (doit être > 0)
     * @return l'instance en cours ({@link HttpTask})
     */
    public HttpTask setRetryDelaySeconds(int seconds) {
        // Same int wrap as the other seconds setters beyond 2147483 seconds.
        return setRetryDelay(seconds*1000);
    }

    /**
     * Valorisation du popup de progression
     * @param message message afficher sur le popup
     */
    public HttpTask setProgressDialog(String message) {
        // Once a dialog is set, the context must be an Activity, because showProgressDialog and
        // dismissProgressDialog cast it. Each call creates a new dialog that replaces any previous
        // one.
        this.mProgressDialog = new ProgressDialog(mContext.get());
        this.mProgressDialog.setMessage(message);
        return this;
    }

    /**
     * Valorisation du popup de progression
     * @param idRessources ID de ressources du message à afficher sur le popup
     */
    public HttpTask setProgressDialog(@StringRes int idRessources) {
        setProgressDialog(mContext.get().getResources().getString(idRessources));
        return this;
    }

    /**
     * Valorisation du popup de progression
     * @return l'instance en cours ({@link HttpTask})
     */
    public HttpTask setProgressDialog() {
        setProgressDialog(R.string.please_wait);
        return this;
    }


    /**
     * Définit le délai d'attente précédant l'affichage de la notification de chargement
     * @return l'instance en cours ({@link HttpTask})
     */
    public HttpTask setProgressDialogDelay() {
        return setProgressDialogDelay(DEFAULT_PROGRESS_DIALOG_DELAY);
    }

    /**
     * Valorisation du délai d'affichage du popup de progression
     * @param delay valeur en milliseconds
     * @return l'instance en cours ({@link HttpTask})
     */
    public HttpTask setProgressDialogDelay(int delay) {
        // Any value is accepted. Zero or negative shows the dialog immediately.
        this.mProgressDialogDelay = delay;
        return this;
    }

    /**
     * Exécution de la requête de manière synchrone :
     * <ul>
     *     <li>Une requête</li>
     *     <li>Aucun callback => pas de notification utilisateur à la fin d'exécution</li>
     * <ul/>
     *
     * @return le résultat de la requête de manière synchrone ({@link Result}))
     * @throws ExecutionException appel exception
     * @throws InterruptedException appel interrompu
     */
    public Result runSyncTask() throws ExecutionException, InterruptedException {
        return runSyncTask(null, 1);
    }

    /**
     * Exécution de la requête de manière synchrone :
     * <ul>
     *     <li>Une ou plusieurs requêtes de manière synchrone</li>
     * <ul/>
     *
     * @param callback callback à exécuter à la fin de la requête
     * @param nbMaxTries nombre maximum de tentatives (au moins 1)
     * @return le résultat de la requête de manière synchrone ({@link Result}))
     * @throws ExecutionException appel exception
     * @throws InterruptedException appel interrompu
     */
    public Result runSyncTask(TaskCallback callback, int nbMaxTries) throws ExecutionException, InterruptedException {
        // Blocks the calling thread until the first attempt finishes its background work, then
        // returns that attempt's result. Retries started later from onPostExecute replace mTask
        // and report only through the callback.
        this.mCallback = callback;

        // Valorisation du nombre maximum de tentatives de connexion au serveur
        this.mNbMaxTries = Math.max(1, nbMaxTries);

        // Réinitialisation de la tâche
        mTask = null;

        // Lancement de la tâche et retour du résultat
        return runTask().get();
    }

    /**
     * Exécution de la requête de manière asynchrone
     * <ul>
     *     <li>Une requête</li>
     *     <li>Un callback ({@link TaskCallback}) => implémentation à fournir pour prendre en compte le résultat de l'appel à la fin d'exécution</li>
     * <ul/>
     *
     * @param callback callback à exécuter à la fin de la requête asynchrone
     */
    public void runAsyncTask(TaskCallback callback) {
        runAsyncTask(callback, 1);
    }

    /**
     * Exécution de la requête de manière asynchrone
     * <ul>
     *     <li>Une ou plusieurs requêtes de manière asynchrone</li>
     *     <li>Un callback ({@link TaskCallback}) => implémentation à fournir pour prendre en compte le résultat de l'appel à la fin d'exécution</li>
     * <ul/>
     *
     * @param nbMaxTries nombre maximum de tentatives (au moins 1)
     * @param callback callback à exécuter à la fin de la requête asynchrone
     */
    public void runAsyncTask(TaskCallback callback, int nbMaxTries) {
        this.mCallback = callback;

        // Valorisation du nombre maximum de tentatives de connexion au serveur
        this.mNbMaxTries = Math.max(1, nbMaxTries);

        // Réinitialisation de la tâche
        mTask = null;

        // Lancement de la tâche asynchrone
        runTask();
    }

    /**
     * Lancement d'une tâche asynchrone
     *
     * @return la tâche lancée
     */
    private AsyncHttpTask runTask() {
        // Si la liaison wifi n'est pas établie, nous n'autorisons qu'un seul appel
        if(WifiDialog.isWifiDisabled(mContext.get())) {
            // Without wifi the attempt count is forced to 1. onPostExecute then goes straight to
            // the error callback and schedules no retry.
            mFlagWifi = false;
            mNbMaxTries = 1;
        } else {
            mFlagWifi = true;

            // Activation du popup de chargement
            showProgressDialog();
        }

        // Appel à l'appel REST asynchrone
        mTask = new AsyncHttpTask(getCurrentTryNumber() + 1);
        // Try numbers chain through mTask. The run methods null it, so the first attempt is 1. A
        // retry launched from onPostExecute still sees the previous task, so attempt 1 is followed
        // by attempt 2. THREAD_POOL_EXECUTOR runs the request alongside other AsyncTasks instead
        // of queueing it on the serial default executor.
        return (AsyncHttpTask) mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Getter pour l'essai courant
     * @return le numéro de l'essai courant (0 s'il n'y a pas de tâche)
     */
    private int getCurrentTryNumber() {
        return mTask == null ? 0 : mTask.getCurrentTry();
    }

    /**
     * Annulation de la tâche
     *
     * @param httpTask Tâche à annuler
     */
    public static void cancel(HttpTask httpTask) {
        // Only a RUNNING task is cancelled. A PENDING or FINISHED one is left alone.
        // dismissProgressDialog(null) closes the dialog without the retry pause. A cancelled
        // AsyncTask skips onPostExecute, so no success or error callback follows.
        if(httpTask != null && httpTask.mTask != null && httpTask.mTask.getStatus() == AsyncTask.Status.RUNNING) {
            // Fermeture du popup de chargement si cela correspond à la requête en cours
            httpTask.dismissProgressDialog(null);
            // Annulation de la tâche REST
            httpTask.mTask.cancel(true);
        }
    }

    /**
     * Activation du popup de chargement
     */
    private void showProgressDialog() {
        // On arrête si le popup de chargement n'a pas été initialisé ou si l'activité liée au popup n'est plus "active"
        if(mProgressDialog == null || ((Activity) mContext.get()).isDestroyed()) {
            return;
        }

        if(mProgressDialogDelay > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Checked when the delay expires, not when it was posted. By then mTask may be a
                // later retry, and the dialog stays hidden if that task has already completed.
                if(mProgressDialog != null && mTask != null && !mTask.isDone()) {
                    mProgressDialog.show();
                }
            }, mProgressDialogDelay);
        } else {
            mProgressDialog.show();
        }
    }

    /**
     * Fermeture du popup de chargement
     *
     * @param result résultat de la requête
     */
    private void dismissProgressDialog(Result result) {
        // On arrête si le popup de chargement n'a pas été initialisé;
        // n'est pas visible; ou est lié à une activité inactive
        if(mProgressDialog == null || !mProgressDialog.isShowing() || ((Activity) mContext.get()).isDestroyed()) {
            return;
        }

        // S'il on souhaite réessayer l'appel sauf s'il on est déconnecté du wifi
        if (mFlagWifi && result != null && (result.notExecuted() || result.needRetry()) && mNbMaxTries > 1 && getCurrentTryNumber() < mNbMaxTries) {
            // The retry pause runs here, before the dialog closes, on the thread that calls this
            // method, which is the main thread when called from onPostExecute. It only happens
            // while the dialog is showing. Without a dialog, or before a delayed dialog appears,
            // the next attempt starts at once.
            try {
                // Pause d'attente avant le prochain appel (uniquement s'il l'on est connecté au wifi)
                TimeUnit.MILLISECONDS.sleep(mRetryDelay);
            } catch (InterruptedException e) {
                Log.e(getClass().getSimpleName(), "Erreur pendant la temporisation d'appels successifs", e);
                // Restores the interrupt flag that sleep cleared when it threw.
                Thread.currentThread().interrupt();
            }
        }

        // Fermeture du popup de chargement
        mProgressDialog.dismiss();
    }

    /**
     * Appel REST de manière asynchrone
     */
    private class AsyncHttpTask extends AsyncTask<String, Void, Result> {

        /** Numéro de l'essai */
        private final int mCurrentTry;

        /**
         * Set on the main thread in onPostExecute and read by the delayed show in
         * showProgressDialog.
         */
        private boolean mDone;

        public AsyncHttpTask(int currentTry) {
            this.mCurrentTry = currentTry;
        }

        public int getCurrentTry() {
            return mCurrentTry;
        }

        public boolean isDone() {
            return mDone;
        }

        /**
         * Notification du début de la tâche (exécutée sur le Thread principal)
         */
        @Override
        protected void onPreExecute() {
            // The start callback fires only for the first attempt. Retries reuse the same callback
            // without announcing a new start.
            if(mCurrentTry == 1 && mCallback != null) {
                mCallback.onTaskStarted();
            }
            super.onPreExecute();
        }

        /**
         * Appel REST
         *
         * @param par paramètres (non utilisés)
         * @return la réponse REST
         */
        @Override
        protected Result doInBackground(String... par) {
            // Initialisation de la tâche
            Log.i(getClass().getSimpleName(), mTaskId + " - Requête HTTP " + mRequestMethod + " " + mUrl);
            HttpURLConnection httpURLConnection = null;
            // A fresh Result per attempt, so nothing from a previous try carries over.
            Result result = new Result(mTaskId, mUrl);

            // The service is recorded only when it is not blank.
            if(StringUtils.isNotBlank(mOfficentralService)) {
                result.setOfficentralService(mOfficentralService);
                Log.i(getClass().getSimpleName(), mTaskId + " - Service visé : " + result.getOfficentralService());
            }

            // Si pas de wifi activé (code -2 : erreur de connexion)
            if(!mFlagWifi) {
                // Returned before any connection is opened. The -2 code and the ConnectException
                // match those of a real connection failure, so callers handle both alike.
                result.setMessage("Erreur : wifi inactif");
                result.setException(new ConnectException(result.getMessage()));
                result.setResponseCode(-2);
                Log.e(getClass().getSimpleName(), mTaskId + " - " + result.getMessage(), result.getException());
                return result;
            }

            // On verifie si la méthode est de type post ou put
            boolean isPostOrPutMethod = mRequestMethod == RestUtils.HttpMethod.POST || mRequestMethod == RestUtils.HttpMethod.PUT;

            try {
                // Connexion http
                httpURLConnection = (HttpURLConnection) new URL(mUrl).openConnection();
                // The enum constant's name is passed as the HTTP verb, so constant names must be
                // valid verbs. Timeouts and request properties must be set before connect().
                httpURLConnection.setRequestMethod(mRequestMethod.name()); // Type de la requête
                httpURLConnection.setReadTimeout(mReadTimeout);
                httpURLConnection.setConnectTimeout(mConnectTimeout);

                // Si on a ajouté des propriétés (headers) à la connexion
                mRequestProperties.forEach(httpURLConnection::setRequestProperty);

                // Seulement pour un post ou un put
                if (isPostOrPutMethod) {
                    // doOutput must be enabled before connect(). Only POST and PUT write to the
                    // output stream below.
                    httpURLConnection.setDoOutput(true);
                }

                // On autorise la lecture de la réponse
                httpURLConnection.setDoInput(true);

                // Connexion au serveur REST
                httpURLConnection.connect();

                // Seulement pour un post ou un put
                if (isPostOrPutMethod && mBody != null) {

                    Log.i(getClass().getSimpleName(), mTaskId + " - Body : " + mBody);

                    // Written after connect() and only when the body is non-null. A POST or PUT
                    // without a body sends none. The writer is flushed and closed before
                    // getResponseCode reads the reply.
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    BufferedWriter tmp = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                    tmp.write(mBody);
                    tmp.flush();
                    tmp.close();
                    outputStream.close();
                }

                // Analyse de la réponse du serveur REST
                String response;
                // getResponseCode returns -1 when the reply has no valid status line, which the -1
                // case below handles.
                final int responseCode = httpURLConnection.getResponseCode();
                result.setResponseCode(responseCode);
                result.setMessage(httpURLConnection.getResponseMessage());
                Log.i(getClass().getSimpleName(), mTaskId + " - Code de réponse : " + responseCode);

                // Réponse du serveur REST
                if (result.success()) {
                    // Success and error bodies come from different streams: getInputStream for
                    // success, getErrorStream otherwise.
                    response = readStream(httpURLConnection.getInputStream());
                    Log.i(getClass().getSimpleName(), mTaskId + " - Réponse du serveur : " + response);
                // Réponse d'erreur du serveur REST
                } else {
                    response = httpURLConnection.getErrorStream() != null ? readStream(httpURLConnection.getErrorStream()) : "";

                    // Codes internes : -1 erreur inconnue, -2 erreur de connexion, -3 timeout
                    switch (responseCode) {
                        case HttpURLConnection.HTTP_NOT_FOUND:
                            logNotFoundError(response);
                            break;
                        case HttpURLConnection.HTTP_CONFLICT:
                            logConflictError(response);
                            break;
                        case -1:
                            logUnknownError(result.getMessage() + " - " + response);
                            break;
                        case -2:
                            logConnectionError();
                            break;
                        case -3:
                            logTimeoutError();
                            break;
                        default:
                            logServerError("Réponse du serveur : " + response, responseCode);
                            break;
                    }
                }

                // Stored for both success and error replies.
                result.setServerResponse(response);

            } catch (ConnectException e) {
                result.setException(e);
                result.setMessage("Erreur de connexion");
                result.setResponseCode(-2);
                logConnectionError();
            } catch (SocketTimeoutException e) {
                result.setException(e);
                result.setMessage("Erreur de connexion : timeout");
                result.setResponseCode(-3);
                logTimeoutError();
            } catch (Exception e) {
                // Any other failure keeps whatever response code the Result already holds. That
                // code comes from the server only if getResponseCode completed before the failure.
                result.setException(e);
                result.setMessage("Erreur lors de l'exécution de la requête");
                logUnknownError(result.getMessage());
            } finally {
                // disconnect runs on every path, including failures after the connection was
                // opened but before it was connected.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            return result;
        }

        /**
         * Exécution par le Thread principal
         *
         * @param result réponse obtenue du serveur REST
         */
        @Override
        protected void onPostExecute(Result result) {
            // Set first, so a delayed show that fires after this point no longer opens the dialog.
            mDone = true;

            // Fermeture du popup de chargement
            dismissProgressDialog(result);

            // En cas de réussite, exécute le callback s'il existe
            if(result.success()) {
                if(mCallback != null) {
                    mCallback.onTaskSuccess(result);
                }
            // Sinon et si la tâche n'a pas été exécutée ou doit être relancée, relance l'appel si la liaison wifi est établie
            } else if(result.notExecuted() || result.needRetry()) {
                // S'il on souhaite réessayer l'appel sauf si l'on est déconnecté du wifi
                if (mFlagWifi && mCurrentTry < mNbMaxTries) {
                    // getCurrentTryNumber() still returns this task's number here, so the logged
                    // value is the attempt about to start.
                    Log.i(getClass().getSimpleName(), "Tentative " + (getCurrentTryNumber() + 1) + " sur " + mNbMaxTries);
                    // Relance la requête sans délai d'affichage du popup
                    setProgressDialogDelay(0);
                    // The format receives the next attempt number and the maximum, e.g. 2 and 3
                    // for the second of three tries.
                    setProgressDialog(String.format(mContext.get().getResources().getString(R.string.please_wait_retry), getCurrentTryNumber() + 1, mNbMaxTries));
                    runTask();
                // Sinon, si le nombre d'appels max a été atteint
                } else if(mCurrentTry >= mNbMaxTries) {
                    // Exécution du callback en échec
                    if(mCallback != null) {
                        // Reached for a retryable failure on the last attempt. It is also reached
                        // without wifi, since the maximum was then forced to 1.
                        mCallback.onTaskError(result);
                    }
                }
            } else {
                // Erreur définitive : callback en échec
                if(mCallback != null) {
                    mCallback.onTaskError(result);
                }
            }

            // Si la liaison wifi n'a pas été établie, affichage du popup wifi et le nombre d'appels max est réinitialisé à 1 pour la prochaine requête
            if(!mFlagWifi) {
                // The maximum is already 1 here because runTask forced it. The wifi dialog is
                // shown after the callbacks have run.
                mNbMaxTries = 1;
                WifiDialog.show(mContext.get());
            }

            super.onPostExecute(result);
        }

        /**
         * Log d'un avertissement pour une ressource non trouvée
         *
         * @param response réponse du serveur REST
         */
        private void logNotFoundError(String response) {
            logRequestWarning("Ressource non trouvée : " + response);
        }

        /**
         * Log d'un avertissement en cas de conflit
         *
         * @param response réponse du serveur REST
         */
        private void logConflictError(String response) {
            logRequestWarning("Conflit : " + response);
        }

        /**
         * Log d'un avertissement
         *
         * @param message message
         */
        private void logRequestWarning(String message) {
            Log.w(getClass().getSimpleName(), mTaskId + " - " + message);
        }

        /**
         * Log et toast d'une erreur serveur
         *
         * @param response message à journaliser
         * @param responseCode code réponse
         */
        private void logServerError(String response, int responseCode) {
            logRequestError(response, R.string.http_service_error, mUrl, responseCode);
        }

        /**
         * Log et toast pour une erreur inconnue
         */
        private void logUnknownError(String message) {
            logRequestError("Erreur inconnue : " + message, R.string.http_service_unknown, mUrl);
        }

        /**
         * Log et toast d'une erreur de connexion
         */
        private void logConnectionError() {
            logRequestError("Erreur de connexion", R.string.http_service_connection, mUrl);
        }

        /**
         * Log et toast d'une erreur de timeout
         */
        private void logTimeoutError() {
            logRequestError("Erreur de timeout", R.string.http_service_timeout, mUrl);
        }

        /**
         * Log et toast de l'erreur durant la requête http
         *
         * @param message message
         * @param idRessources ID de ressources du message à afficher sur le popup
         * @param args arguments pour le format du message
         */
        private void logRequestError(String message, @StringRes int idRessources, Object... args) {
            Log.e(getClass().getSimpleName(), mTaskId + " - " + message);
            // The toast only appears on the last attempt, and only when the context is an
            // AppCompatActivity. Failures on earlier attempts of a retried request are only
            // logged. runOnUiThread is needed because this runs from doInBackground. args supplies
            // the format arguments: the URL and, for server errors, the response code.
            if(mCurrentTry >= mNbMaxTries && mContext.get() instanceof AppCompatActivity) {
                ((AppCompatActivity) mContext.get()).runOnUiThread(() ->
                        Toast.makeText(mContext.get(), mContext.get().getString(idRessources, args), Toast.LENGTH_LONG).show()
                );
            }
        }

        /**
         * Lecture d'un flux de données
         *
         * @param inputStream flux de données à lire
         * @return le string du flux de données
         */
        private String readStream(InputStream inputStream) {
            StringBuilder result = new StringBuilder();
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String inputLine;
                // readLine strips line terminators, so lines are joined with nothing between them,
                // e.g. "a\nb" becomes "ab". The reader uses the platform default charset.
                while ((inputLine = bufferedReader.readLine()) != null) {
                    result.append(inputLine);
                }
            } catch (IOException e) {
                Log.e(getClass().getSimpleName(), mTaskId + " - readStream: ", e);
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        Log.e(getClass().getSimpleName(), mTaskId + " - readStream: ", e);
                    }
                }
            }
            return result.toString();
        }
    }

    /**
     * Callback asynchrone d'appel REST (fonction à appeler en cas de succès et en cas d'erreur)
     */
    public interface TaskCallback {

        /**
         * Méthode appelée au début d'exécution de la tâche.
         */
        default void onTaskStarted() {}

        /**
         * Méthode appelée en cas de succès.
         * Le réponse obtenue à l'appel REST (dont le code du résultat du traitement HTTP ainsi que l'éventuelle erreur)
         *
         * @param result résultat du traitement HTTP
         */
        default void onTaskSuccess(Result result) {}

        /**
         * Méthode appelée en cas d'erreur.
         * Le réponse obtenue à l'appel REST (dont le code du résultat du traitement HTTP ainsi que l'éventuelle erreur)
         *
         * @param result résultat du traitement HTTP
         */
        default void onTaskError(Result result) {}
    }

    /**
     * Callback asynchrone d'appel REST (fonction à appeler en cas de succès)
     */
    @FunctionalInterface
    public interface SuccessCallback {

        /**
         * Méthode appelée en cas de succès.
         * Le réponse obtenue à l'appel REST (dont le code du résultat du traitement HTTP ainsi que l'éventuelle erreur)
         *
         * @param result résultat du traitement HTTP
         */
        void onSuccess(Result result);
    }

    /**
     * Callback asynchrone d'appel REST (fonction à appeler en cas d'erreur)
     */
    @FunctionalInterface
    public interface ErrorCallback {

        /**
         * Méthode appelée en cas d'erreur.
         * Le réponse obtenue à l'appel REST (dont le code du résultat du traitement HTTP ainsi que l'éventuelle erreur)
         *
         * @param result résultat du traitement HTTP
         */
        void onError(Result result);
    }

    /**
     * Callback run once, on the main thread, before the first attempt. Retries do not call it
     * again.
     */
    @FunctionalInterface
    public interface StartCallback {
        void onStart();
    }

    /**
     * Constructeur de callback asynchrone d'appel REST
     */
    public static class TaskCallbackBuilder {

        /** Callback exécuté au lancement de la tâche */
        private StartCallback mStartCallback;

        /** Callback exécuté en cas de succès */
        private SuccessCallback mSuccessCallback;

        /** Callback exécuté en cas d'erreur */
        private ErrorCallback mErrorCallback;

        /**
         * Ajoute un callback à la tâche
         * @param startCallback action à exécuter sur la tâche
         * @return le builder
         */
        public TaskCallbackBuilder onStart(StartCallback startCallback) {
            this.mStartCallback = startCallback;
            return this;
        }

        /**
         * Ajoute un callback à la tâche
         * @param successCallback action à exécuter
         * @return le builder
         */
        public TaskCallbackBuilder onSuccess(SuccessCallback successCallback) {
            this.mSuccessCallback = successCallback;
            return this;
        }

        /**
         * Ajoute un callback à la tâche
         * @param errorCallback action à exécuter
         * @return le builder
         */
        public TaskCallbackBuilder onError(ErrorCallback errorCallback) {
            this.mErrorCallback = errorCallback;
            return this;
        }

        /**
         * Création d'un callback
         */
        public TaskCallback build() {
            // The returned callback reads the builder's fields at call time. Later onStart,
            // onSuccess or onError calls on the same builder therefore also change callbacks
            // already built. A missing handler is skipped.
            return new TaskCallback() {
                @Override
                public void onTaskStarted() {
                    if(mStartCallback != null) {
                        mStartCallback.onStart();
                    }
                }

                @Override
                public void onTaskSuccess(Result result) {
                    if(mSuccessCallback != null) {
                        mSuccessCallback.onSuccess(result);
                    }
                }

                @Override
                public void onTaskError(Result result) {
                    if(mErrorCallback != null) {
                        mErrorCallback.onError(result);
                    }
                }
            };
        }

        /**
         * Création d'un callback
         * @param successCallback action à exécuter
         * @param errorCallback action à exécuter
         */
        public static TaskCallback build(SuccessCallback successCallback, ErrorCallback errorCallback) {
            // This shortcut sets no start callback.
            return new HttpTask.TaskCallbackBuilder()
                    .onSuccess(successCallback)
                    .onError(errorCallback)
                    .build();
        }
    }
}
