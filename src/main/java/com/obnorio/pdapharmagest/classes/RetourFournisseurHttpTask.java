/*
 * POSTs an XML document, taken from mParams under "XMLToSend", to a URL with Basic authentication
 * and explicit timeouts, but only when the application reports Wi-Fi as enabled. onPreExecute on
 * the UI thread sets flagWifi and shows either the progress dialog or a dialog pointing to the
 * Wi-Fi settings. doInBackground reads that flag and returns null without sending anything when it
 * is false. Otherwise it returns the HTTP status as a string and, for 200, 404 and 500, stores the
 * response body in server_response. onPostExecute only dismisses the progress dialog.
 */
package com.obnorio.pdapharmagest.classes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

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
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class RetourFournisseurHttpTask extends AsyncTask<String, Void, String> {

	//strings used for logging stuff
	private static final String TAG = "RetFournisseurHttpTask";

	//weak reference to activity context, and the ProgressDialog
	private WeakReference<Context> mContext;
	private ProgressDialog mProgressDialog;
	private boolean flagWifi;

	//other parameters required for HTTP request
	private String mRequestMethod;
	private boolean mDoInput;
	private boolean mDoOutput;
	private Map<String, String> mParams;
	private Map<String, String> mRequestProperties;

	/**
	 * Set only inside doInBackground, and only for statuses 200, 404 and 500.
	 */
	private String server_response;


	/**
	 * The context is held weakly but dereferenced without null checks, so it must outlive the
	 * task. mParams must be non-null and should hold "XMLToSend".
	 */
	public RetourFournisseurHttpTask(Context context,
										 ProgressDialog progressDialog,
										 String requestMethod,
										 Map<String, String> requestProperties,
										 Map<String, String> params,
										 boolean doInput,
										 boolean doOutput) {
		super();
		this.mContext = new WeakReference<>(context);
		this.mProgressDialog = progressDialog;
		this.mRequestMethod = requestMethod;
		this.mRequestProperties = requestProperties;
		this.mParams = params;
		this.mDoInput = doInput;
		this.mDoOutput = doOutput;
	}

	/**
	 * The positive button disables kiosk mode through the global singleton and then opens the
	 * Wi-Fi settings screen; the negative button only closes the dialog.
	 */
	public void showWifiDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext.get( ));
		builder.setTitle(mContext.get( ).getResources( ).getString(R.string.HorsLigneWifiTitle));
		builder.setMessage(mContext.get( ).getResources( ).getString(R.string.HorsLigneWifiMessage));
		builder.setPositiveButton(mContext.get( ).getResources( ).getString(R.string.HorsLigneWifiVerif), new DialogInterface.OnClickListener( ) {

			@Override

			public void onClick(DialogInterface dialog, int which) {

				GlobalVariables.getInstance().setKioskMode(false);

				Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
				mContext.get( ).startActivity(intent);

			}

		});
		builder.setNegativeButton(mContext.get( ).getResources( ).getString(R.string.HorsLigneWifiAnnuler), new DialogInterface.OnClickListener( ) {

			@Override

			public void onClick(DialogInterface dialog, int which) {
			}

		});
		builder.create();
		builder.show();

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		OffipdaApplication app = (OffipdaApplication) mContext.get( ).getApplicationContext();
		// With Wi-Fi off, the progress dialog is never shown, so the isShowing guard in
		// onPostExecute skips the dismiss.
		if(!app.isWifiEnabled( )){
			flagWifi = false;
			this.showWifiDialog();
		}
		else {
			flagWifi = true;
			mProgressDialog.setMessage(mContext.get( ).getResources( ).getString(R.string.please_wait));
			mProgressDialog.show( );
		}
	}

	@Override
	protected String doInBackground(String... arg0 ) {
		if(flagWifi){
			HttpURLConnection urlConnection = null;
			// Stays empty if a MalformedURLException or IOException occurs before the status is
			// read, so the caller receives "" instead of a code. Other exceptions, such as a
			// NullPointerException when "XMLToSend" is missing, are not caught here and propagate
			// out of doInBackground.
			String responseCode = "" ;
			System.out.println("TAEYYYYY==="+arg0[0]);
			mContext.get( ).getSharedPreferences("obnorio_prefs", 0);
			try {

				// Uses the same encoding as HttpTask's header. NO_WRAP keeps the header value on
				// one line.
				String basicAuthHeader = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".getBytes(), Base64.NO_WRAP);
				String stringUrl = arg0[0];
				System.out.println("URL test = "+stringUrl);

				URL url = new URL(stringUrl);
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestProperty("Authorization", basicAuthHeader);

				urlConnection.setRequestProperty("Content-Type", "application/xml");

				// Both values are in milliseconds: 10 seconds to read and 15 seconds to connect.
				// Exceeding either throws an IOException and yields "".
				urlConnection.setReadTimeout(10000);
				urlConnection.setConnectTimeout(15000);

				urlConnection.setRequestMethod("POST");
				urlConnection.setDoInput(true);
				urlConnection.setDoOutput(true);


				// There is no explicit connect call; getOutputStream opens the connection itself,
				// so every request property must be set before this line.
				OutputStream os = urlConnection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

				writer.write(mParams.get("XMLToSend").toString());

				System.out.println("++++++++++>>> "+mParams.get("XMLToSend").toString());

				// The writer is flushed and closed before getResponseCode so the full body is sent
				// first. Closing the writer also closes os.
				writer.flush();
				writer.close();
				os.close();

				int contentLength = urlConnection.getResponseCode();

				responseCode = ""+contentLength;
				Log.e("httpgetresponsecode:", responseCode);

				// A 200 reads the normal stream, while 404 and 500 read the error stream, which
				// may be null and then gives "". Any other status, for example 401, still returns
				// "401" but leaves server_response untouched.
				if (contentLength == 200) {
					InputStream responseStream = urlConnection.getInputStream();
					server_response = this.readStream(responseStream);
				}
				else if(contentLength == 404) {
					InputStream responseStream = urlConnection.getErrorStream();
					server_response = responseStream != null ? this.readStream(responseStream) : "";
					Log.e(TAG, server_response);
				}
				else if(contentLength == 500) {
					InputStream responseStream = urlConnection.getErrorStream();
					server_response = responseStream != null ? this.readStream(responseStream) : "";
					Log.e(TAG, server_response);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}
			// Returned after the finally block has disconnected, whether or not the request
			// succeeded.
			return responseCode;
		}
		// null means Wi-Fi was off and no request was attempted.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (null != mProgressDialog && mProgressDialog.isShowing( )){
			mProgressDialog.dismiss( );
		}
	}

	/**
	 * Joins lines without their terminators, so "a\nb" becomes "ab", using the platform default
	 * charset. On an IOException it prints the error and returns the text read so far.
	 */
	private String readStream(InputStream stream) {
		BufferedReader reader = null;
		StringBuffer response = new StringBuffer();
		try {
			reader = new BufferedReader(new InputStreamReader(stream));
			String line = "";
			while ((line = reader.readLine()) != null) {
				response.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return response.toString();
	}
}
