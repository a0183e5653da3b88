/*
 * Performs a GET on the first URL passed to execute, on a background thread, and reports to a
 * doingTask callback. startedTask runs just before the please-wait dialog appears, and doneTask
 * runs on the main thread with the result before the dialog is dismissed. The result is the status
 * code as text, or an empty string if the URL is malformed or the connection fails before a code
 * is read. The reply body is kept in server_response, which can be read through
 * getServer_response.
 */
package com.obnorio.pdapharmagest.classes;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.obnorio.pdapharmagest.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class HTTPGetClass extends AsyncTask<String,Void,String> {
	private static final String TAG = "HTTPGetClass";
	private WeakReference<Context> mContext;
	private ProgressDialog mProgressDialog;
	private String mRequestMethod;
	private Map<String, String> mRequestProperties;
	private boolean mDoInput;
	private boolean mDoOutput;
	public String server_response;

	/**
	 * Must be non-null, because onPreExecute and onPostExecute call it without a check.
	 */
	private doingTask callback;
	
	/**
	 * Lets the caller react to the start and end of the request; doneTask receives the status code
	 * text, not the body.
	 */
	public interface doingTask{
		void startedTask();
		void doneTask(String result);
	}

	public HTTPGetClass(Context context, ProgressDialog progressDialog, String requestMethod,
			Map<String, String> requestProperties,
			boolean doInput, boolean doOutput, doingTask method) {

		mContext = new WeakReference<Context>(context);
		mProgressDialog = progressDialog;
		mRequestMethod = requestMethod;
		mRequestProperties = requestProperties;
		mDoInput = doInput;
		mDoOutput = doOutput;
		this.callback = method;
	}

	@Override
	protected void onPreExecute() {
		// Called first, so the caller's hook runs before the dialog appears.
		callback.startedTask();
		super.onPreExecute();

		mProgressDialog.setMessage(mContext.get().getResources().getString(R.string.please_wait));
		mProgressDialog.show();
	}

	@Override
	protected String doInBackground(String... uri) {
		String response = "";

		System.out.println("TAEYYYYY==="+uri[0]);
		mContext.get().getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
		HttpURLConnection urlConnection = null;
		
		URL url = null;
		String urlstring = uri[0];

		try {
			url = new URL(urlstring);
			urlConnection = (HttpURLConnection) url.openConnection();
			// PERFORM THE REQUEST!
			final int responsecode = urlConnection.getResponseCode();
			response += responsecode;
			Log.e("httpgetresponsecode:", response);
			if (responsecode == HttpURLConnection.HTTP_OK) {
				server_response = readStream(urlConnection.getInputStream());
			}
			else if (responsecode == HttpURLConnection.HTTP_NOT_FOUND) {
				server_response = readStream(urlConnection.getErrorStream());
				Log.e(TAG, server_response);
			}
			else if (responsecode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
				server_response = readStream(urlConnection.getErrorStream());
				Log.e(TAG, server_response);
			}
			else if (responsecode == HttpURLConnection.HTTP_BAD_METHOD) {
				server_response = readStream(urlConnection.getErrorStream());
				Log.e(TAG, server_response);
			}
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return response;
	}

	/**
	 * Returns an empty string for a null stream, which getErrorStream gives when there is no error
	 * body. Lines are joined without separators.
	 */
	private String readStream(InputStream in) {
		StringBuffer sb = new StringBuffer();
		if (in == null) {
			return sb.toString();
		}
		BufferedReader r = null;
		try {
			r = new BufferedReader(new InputStreamReader(in));
			String line = new String();
			while ((line = r.readLine()) != null) {
				sb.append(line);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if (r != null) {
				try {
					r.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	@Override
	protected void onPostExecute(String response) {
		// doneTask runs before the dismissal, so the dialog is still showing during the callback.
		callback.doneTask(response);
		super.onPostExecute(response);

		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Filled on the worker thread during doInBackground; read it from doneTask or later to get the
	 * finished value.
	 */
	public String getServer_response() {
		return server_response;
	}

	public void setServer_response(String server_response) {
		this.server_response = server_response;
	}
}
