/*
 * POSTs the text given to the constructor as params to the first URL passed to execute, on a
 * background thread, behind a please-wait dialog. The body is written as UTF-8, and the
 * Content-type header declares XML with that charset. The task's result is the status code as
 * text, or the string "999" when any exception is thrown. The body of a 200, 404 or 500 reply is
 * kept in server_response.
 */
package com.obnorio.pdapharmagest.classes;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.obnorio.pdapharmagest.R;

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
import java.util.Map;

public class HTTPPostClass extends AsyncTask<String,Void,String> {
	private static final String TAG = "HTTPPutClass";
	private WeakReference<Context> mContext;
	private ProgressDialog mProgressDialog;
	private String mRequestMethod;
	private Map<String, String> mRequestProperties;
	/**
	 * Request body, written as it is. It must be non-null: writing a null string throws, and that
	 * ends in the "999" result.
	 */
	private String mParams;
	private boolean mDoInput;
	private boolean mDoOutput;
	private String server_response;

	public HTTPPostClass(Context context, ProgressDialog progressDialog, String requestMethod,
			Map<String, String> requestProperties, String params,
			boolean doInput, boolean doOutput) {

		mContext = new WeakReference<Context>(context);
		mProgressDialog = progressDialog;
		mRequestMethod = requestMethod;
		mRequestProperties = requestProperties;
		mParams = params;
		mDoInput = doInput;
		mDoOutput = doOutput;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		mProgressDialog.setMessage(mContext.get().getResources().getString(R.string.please_wait));
		mProgressDialog.show();
	}

	@Override
	protected String doInBackground(String... uri) {
		System.out.println("send etiquettes xml===" + uri[0]);
		mContext.get().getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
		HttpURLConnection urlConnection = null;
		String response = "";
		URL url = null;
		String urlstring = uri[0];

		try {
			url = new URL(urlstring);
			urlConnection = (HttpURLConnection) url.openConnection();
			// Output must be enabled before connect, or getOutputStream refuses to give a stream
			// for the body.
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-type", "application/xml;charset=UTF-8");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);

			// PERFORM THE REQUEST!
			urlConnection.connect();
			// SEND THE PARAMS
			OutputStream os = urlConnection.getOutputStream();
			// UTF-8 here matches the charset declared in the Content-type header, so the server
			// decodes the body as it was encoded.
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
			writer.write(mParams);
			System.out.println("++++++++++>>> " + mParams);
			writer.flush();
			// The writer and stream are closed before getResponseCode, which waits for the
			// server's reply to the finished body.
			writer.close();
			os.close();
			// For example, a 201 reply gives the result "201" but leaves server_response unset,
			// because only 200, 404 and 500 bodies are read.
			int responsecode = urlConnection.getResponseCode();
			response += responsecode;
			Log.e("httppostresponsecode:", response);
			if (responsecode == HttpURLConnection.HTTP_OK) {
				server_response = readStream(urlConnection.getInputStream());
			} else if (responsecode == HttpURLConnection.HTTP_NOT_FOUND) {
				server_response = readStream(urlConnection.getErrorStream());
				Log.e(TAG, server_response);
			} else if (responsecode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
				server_response = readStream(urlConnection.getErrorStream());
				Log.e(TAG, server_response);
			}
		}
		catch (Exception e) {
			// Any failure, including a null body, a malformed URL or a network error, yields
			// "999"; the finally block still disconnects.
			return "999";
		}
		finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return response;
	}

	@Override
	protected void onPostExecute(String response) {
		super.onPostExecute(response);

		// Dismissed only if still showing, since it may already have been closed.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Returns an empty string for a null stream, which getErrorStream gives when there is no error
	 * body. Lines are concatenated without their breaks.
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
}
