/*
 * POSTs an XML order list to a URL with a fixed Basic Authorization header, but only when the
 * application reports Wi-Fi as enabled. onPreExecute runs on the UI thread and sets flagWifi,
 * which doInBackground reads to decide whether to send anything. When Wi-Fi is off, a dialog
 * offers the Wi-Fi settings and the background step returns null. Otherwise the result is "OK" for
 * status 200, "KO" for any other status, or "Exception: " plus the message on failure.
 * onPostExecute does not pass the result on; it only dismisses the progress dialog.
 */
package com.obnorio.pdapharmagest.classes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.application.OffipdaApplication;
import com.obnorio.pdapharmagest.utils.GlobalVariables;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpTask extends AsyncTask<String, Void, String> {
	private static final String TAG = "HttpTask";
	/**
	 * Built once when the class loads. NO_WRAP keeps the Base64 output on a single line, because a
	 * line break inside a header value would corrupt the header.
	 */
	static final String basicAuth = "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".getBytes(), Base64.NO_WRAP);
	private final WeakReference<Context> mContext;
	private ProgressDialog mProgressDialog;
	/**
	 * Written in onPreExecute and read in doInBackground; AsyncTask runs these in order, so the
	 * background step sees the value set on the UI thread.
	 */
	private boolean flagWifi;
	private String mRequestMethod;
	private boolean mDoInput;
	private boolean mDoOutput;
	/**
	 * Must contain the key "ListeCommande", whose value is sent as the request body.
	 */
	private Map<String, String> mParams;
	private Map<String, String> mRequestProperties;

	public HttpTask(Context context,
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
	 * The positive button turns kiosk mode off through the global singleton before starting the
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
		// When Wi-Fi is off no progress dialog is shown, and the isShowing check in onPostExecute
		// then skips the dismiss.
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
		URL url;
		HttpURLConnection connection = null;
		if(flagWifi){
			String url2open = arg0[0];
			try {
				url = new URL(url2open);
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("POST");

				connection.setRequestProperty("Authorization", basicAuth);
				connection.setRequestProperty("Content-type", "application/xml");

				connection.setDoInput(true);
				connection.setDoOutput(true);

				connection.connect();
				OutputStream os = connection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				try {
					// If "ListeCommande" is missing, get returns null and toString throws; the
					// catch below turns this into "Exception: null".
					writer.write(mParams.get("ListeCommande").toString());

					System.out.println("++++++++++>>> "+mParams.get("ListeCommande").toString());

					writer.flush();
				} finally {
					writer.close();
				}
				os.close();

				// Only the status matters here; the response body is never read.
				int responseCode2 = connection.getResponseCode();


				if (responseCode2 == 200) {
					return "OK";
				}
				else {
					return "KO";
				}
			} catch (Exception e) {
				return "Exception: " + e.getMessage();
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
		// Reached only when flagWifi is false, so null means nothing was sent.
		return null ;

	}


	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (null != mProgressDialog && mProgressDialog.isShowing( )){
			mProgressDialog.dismiss( );
		}
	}

}
