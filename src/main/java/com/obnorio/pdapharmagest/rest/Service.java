/*
 * Runs one HTTP request per execution off the UI thread and returns a Result to a listener.
 * onPreExecute checks Wi-Fi through the application object. If Wi-Fi is off it offers the system
 * Wi-Fi settings; otherwise it may show a blocking progress dialog. The flag it sets tells
 * doInBackground whether to attempt the request. doInBackground builds the URL from the stored
 * server address, sends the body for POST and parses the response as JSON. onPostExecute logs the
 * outcome, notifies the callback or the context, and dismisses the progress dialog.
 */
package com.obnorio.pdapharmagest.rest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.application.OffipdaApplication;
import com.obnorio.pdapharmagest.utils.GlobalVariables;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameter contract for execute: params[0] is the path appended to the server address, params[1]
 * is the POST body, and params[2] is an optional label used in logs and stored in the Result.
 */
public class Service extends AsyncTask<String, Void, com.obnorio.pdapharmagest.rest.Result>
{
	public enum HttpMethod
	{
		GET,
		POST,
		PUT,
		DELETE
	}

	public interface OnTerminateServiceListener
	{
		public void onTerminateService(com.obnorio.pdapharmagest.rest.Result result);
	}

	private ProgressDialog mProgressDialog;
	private final UUID mServiceId;
	/**
	 * Held weakly so a running task does not keep the Activity alive; every use goes through
	 * get().
	 */
	private final WeakReference<Context> mContext;
	private final HttpMethod mMethod;
	private final boolean mProgress;
	private final OnTerminateServiceListener mCallback;
	private final Map<String, String> mHeaders;
	private final SharedPreferences mSharedPreferences;
	/**
	 * Written by onPreExecute on the UI thread and read by doInBackground, which AsyncTask always
	 * runs afterwards.
	 */
	private boolean flagWifi;

	//------------------------------------------------------------------------------------------------
	public SharedPreferences getSharedPreferences()
	{
		return mSharedPreferences;
	}

	public Service(UUID requestId, Context context, HttpMethod method, boolean showProgress)
	{
		this(requestId, context, method, showProgress, (OnTerminateServiceListener) null);
	}


	public Service(UUID requestId, Context context, HttpMethod method, boolean showProgress, OnTerminateServiceListener callback)
	{
		this(requestId, context, method, null, showProgress, callback);
	}

	public Service(UUID requestId, Context context, HttpMethod method, Map<String, String> headers, boolean showProgress)
	{
		this(requestId, context, method, headers, showProgress, null);
	}

	public Service(UUID requestId, Context context, HttpMethod method, Map<String, String> headers, boolean showProgress, OnTerminateServiceListener callback)
	{
		mServiceId = requestId;
		mContext = new WeakReference<>(context);
		mMethod = method;
		mHeaders = headers;
		mProgress = showProgress;
		mCallback = callback;
		// Preferences are fetched here, so the context must still be reachable when the task is
		// built; server_ip itself is read only when the request runs.
		mSharedPreferences = mContext.get().getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
	}

	//------------------------------------------------------------------------------------------------
	public void showWifiDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext.get());
		alertDialog.setTitle(mContext.get().getResources().getString(R.string.HorsLigneWifiTitle));
		alertDialog.setMessage(mContext.get().getResources().getString(R.string.HorsLigneWifiMessage));
		// Kiosk mode is switched off before the Wi-Fi settings screen is opened.
		alertDialog.setPositiveButton(mContext.get().getResources().getString(R.string.HorsLigneWifiVerif), (dialog, which) -> {
			GlobalVariables.getInstance().setKioskMode(false);
			Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
			mContext.get().startActivity(intent);
		});
		alertDialog.setNegativeButton(mContext.get().getResources().getString(R.string.HorsLigneWifiAnnuler), (dialog, which) -> {} );
		alertDialog.create();
		alertDialog.show();
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		OffipdaApplication offipdaApplication = (OffipdaApplication) mContext.get().getApplicationContext();
		// Without Wi-Fi no progress dialog is shown, and doInBackground returns without any
		// network call.
		if(!offipdaApplication.isWifiEnabled()) {
			flagWifi = false;
			showWifiDialog();
		} else {
			flagWifi = true;
			// With showProgress true, the context must be an Activity or this cast throws; the
			// dialog cannot be cancelled by the user.
			if (mProgress && !((Activity) mContext.get()).isDestroyed())
			{
				mProgressDialog = ProgressDialog.show(mContext.get(), mContext.get().getString(R.string.service_progress_dialog_title), mContext.get().getResources().getString(R.string.service_progress_dialog_message), false, false);
			}
		}
	}

	@Override
	protected com.obnorio.pdapharmagest.rest.Result doInBackground(String... params)
	{
		if(!flagWifi) {
			//return Erreur connectivité
			com.obnorio.pdapharmagest.rest.Result result = new com.obnorio.pdapharmagest.rest.Result(mServiceId, params[0]);
			result.setMessage("Problème de connexion au WIFI");
			return result;
		}
		else if (mMethod != null && params.length > 0)
		{
			// Example: path "/api/x", label "Stock" and GET log as "/api/x : Stock [GET]".
			Log.i(getClass().getName(), params[0] + (params.length == 3 && params[2] != null ? " : " + params[2] : "") + " [" + mMethod.name() + "]");

			com.obnorio.pdapharmagest.rest.Result result = new com.obnorio.pdapharmagest.rest.Result(mServiceId, params[0]);
			result.setService((params.length == 3 && params[2] != null) ? params[2] : null);

			URL url;
			HttpURLConnection connection = null;

			try
			{
				url = new URL("http://" + mSharedPreferences.getString("server_ip", "") + params[0]);

				connection = (HttpURLConnection) url.openConnection();
				// Basic authorization is sent with a fixed credential string, Base64-encoded with
				// NO_WRAP so no line break ends up in the header.
				connection.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(("USERNAME:PASSWORD").getBytes(), Base64.NO_WRAP));
				// Custom headers replace the JSON defaults entirely, so a caller passing headers
				// must set Content-Type and Accept itself.
				if (mHeaders == null)
				{
					connection.setRequestProperty("Content-Type", "application/json");
					connection.setRequestProperty("Accept", "application/json");
				}
				else
				{
					for (Map.Entry<String, String> entry : mHeaders.entrySet())
					{
						connection.setRequestProperty(entry.getKey(), entry.getValue());
					}
				}

				connection.setRequestMethod(mMethod.name());
				connection.setConnectTimeout(15_000);

				// Only POST writes a body, and for POST params[1] must be present; other methods
				// ignore it.
				if (mMethod == HttpMethod.POST)
				{
					connection.setDoOutput(true);
					try (OutputStream os = connection.getOutputStream(); BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8)))
					{
						writer.write(params[1]);
						writer.flush();
					}
				}

				connection.connect();
				// Any code other than 200 takes the error branch, including other 2xx codes such
				// as 204, so no body is read for them.
				result.setErrorCode(connection.getResponseCode());
				if (result.getErrorCode() != HttpURLConnection.HTTP_OK)
				{
					result.setMessage(connection.getResponseMessage());
					// Toasts only for 4xx and 5xx codes other than 404, and only if the context is
					// an AppCompatActivity; runOnUiThread is needed because this runs on the
					// background thread.
					if (result.getErrorCode() >= HttpURLConnection.HTTP_BAD_REQUEST
							&& result.getErrorCode() != HttpURLConnection.HTTP_NOT_FOUND
							&& mContext.get() instanceof AppCompatActivity
					)
					{
						((AppCompatActivity) mContext.get()).runOnUiThread(() ->
								Toast.makeText(mContext.get(), mContext.get().getString(R.string.http_service_error, url, result.getErrorCode()), Toast.LENGTH_LONG).show());
					}
				}
				else
				{
					try (InputStream is = connection.getInputStream(); BufferedReader reader = new BufferedReader(new InputStreamReader(is)))
					{
						StringBuilder stringBuilder = new StringBuilder();
						String line;
						// readLine drops line terminators, so the lines are joined with no
						// separator.
						while ((line = reader.readLine()) != null)
						{
							stringBuilder.append(line);
						}
						// A blank body leaves the data unset while keeping code 200.
						if (StringUtils.isNotBlank(stringBuilder))
						{
							try
							{
								// Parsing tries an object, then an array, then wraps the raw text;
								// a body of 42 becomes {"response":42}. If all three fail, the
								// code becomes -1 and onPostExecute logs an error.
								result.setData(new JSONObject(stringBuilder.toString()));
							}
							catch (JSONException e)
							{
								try
								{
									result.setDataArray(new JSONArray(stringBuilder.toString()));
								}
								catch (JSONException e1)
								{
									try
									{
										result.setData(new JSONObject("{ response : " + stringBuilder + " }"));
									}
									catch (JSONException e2)
									{
										result.setErrorCode(-1);
										result.setMessage(e2.getMessage());
									}
								}
							}
						}
					}
				}
			}
			catch (IOException e)
			{
				// Covers connect timeouts after 15 seconds as well as stream failures; the error
				// code keeps whatever value was last set.
				result.setException(e);
				result.setMessage("Problème de connexion au service");
			}
			finally
			{
				if (connection != null)
				{
					// Runs on every path, including after an IOException.
					connection.disconnect();
				}
			}

			return result;
		}
		else
		{
			com.obnorio.pdapharmagest.rest.Result result = new com.obnorio.pdapharmagest.rest.Result(mServiceId, null);
			result.setMessage("Méthode Http ou Url non spécifié");
			return result;
		}
	}

	@Override
	protected void onPostExecute(com.obnorio.pdapharmagest.rest.Result result)
	{
		super.onPostExecute(result);

		String title = result.getUrl() + (result.getService() != null ? " : " + result.getService() : "");

		// Only codes 0 and 200 reach a listener; any other code is only logged.
		if (result.getErrorCode() == 0 || result.getErrorCode() == 200)
		{
			Log.i(getClass().getName(), title + " [" + result.getErrorCode() + " OK]");
			result.setServiceId(mServiceId);

			// An explicit callback takes priority; the context is notified only when none was
			// given and it implements the interface.
			if (mCallback != null)
			{
				mCallback.onTerminateService(result);
			}
			else if (mContext.get() instanceof OnTerminateServiceListener)
			{
				((OnTerminateServiceListener) mContext.get()).onTerminateService(result);
			}
		}
		else
		{
			Log.e(getClass().getName(), title + " [" + result.getErrorCode() + " " + result.getMessage() + "]");
		}

		// Mirrors the check in onPreExecute; the null check is needed because no dialog exists
		// when Wi-Fi was off.
		if (mProgress && !((Activity) mContext.get()).isDestroyed())
		{
			if (mProgressDialog != null && mProgressDialog.isShowing())
			{
				mProgressDialog.dismiss();
			}
		}
	}
}
