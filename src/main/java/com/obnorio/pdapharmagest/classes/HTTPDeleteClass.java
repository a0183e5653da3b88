/*
 * Sends an HTTP DELETE to the first URL passed to execute, on a background thread. A please-wait
 * dialog is shown before the request and dismissed on the main thread once the result arrives. The
 * result is the status code as decimal text, for example "200", or "Exception: " followed by the
 * message when anything throws. The body of a 200, 404 or 500 reply is read into server_response.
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

public class HTTPDeleteClass extends AsyncTask<String,Void,String> {
	private static final String TAG = "HTTPDeleteClass";
	private String server_response;
	/**
	 * Weak reference so the task does not keep the Context alive; onPreExecute and doInBackground
	 * dereference it, so the Context must still exist when they run.
	 */
	private WeakReference<Context> mContext;
	/**
	 * Must be non-null, because onPreExecute uses it without a check.
	 */
	private ProgressDialog mProgressDialog;
	private String mRequestMethod;
	private Map<String, String> mRequestProperties;
	private String mParams;
	private boolean mDoInput;
	private boolean mDoOutput;
	
	public HTTPDeleteClass(Context context, ProgressDialog progressDialog, String requestMethod,
			Map<String, String> requestProperties,
			boolean doInput, boolean doOutput) {
		mContext = new WeakReference<Context>(context);
		mProgressDialog = progressDialog;
		mRequestMethod = requestMethod;
		mRequestProperties = requestProperties;
		mDoInput = doInput;
		mDoOutput = doOutput;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the main thread before doInBackground, so the dialog is up before the network
		// call starts.
		mProgressDialog.setMessage(mContext.get().getResources().getString(R.string.please_wait));
		mProgressDialog.show();
	}

	@Override
	protected String doInBackground(String... uri) {
		System.out.println("delete etiquettes xml===" + uri[0]);
		mContext.get().getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
		HttpURLConnection urlConnection = null;
		String response = "";
		URL url = null;
		String urlstring = uri[0];

		try {
			url = new URL(urlstring);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("DELETE");
			urlConnection.setRequestProperty("Content-type", "application/xml");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			// PERFORM THE REQUEST!
			urlConnection.connect();
			// Nothing is written; the writer is only flushed and closed, so the request goes out
			// with an empty body.
			OutputStream os = urlConnection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
			writer.flush();
			writer.close();
			os.close();
			// Blocks until the reply arrives. The result becomes the code's decimal text (404
			// gives "404"), and the caller receives this rather than the body.
			int responsecode = urlConnection.getResponseCode();
			response += responsecode;
			Log.e("httpdeleteresponsecode:", response);
			if (responsecode == HttpURLConnection.HTTP_OK) {
				server_response = readStream(urlConnection.getInputStream());
			} else if (responsecode == HttpURLConnection.HTTP_NOT_FOUND) {
				// For 404 and 500 the body comes from the error stream, which can be null when the
				// server sent none; that case falls back to an empty string.
				InputStream es = urlConnection.getErrorStream();
				server_response = es != null ? readStream(es) : "";
				Log.e(TAG, server_response);
			} else if (responsecode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
				InputStream es = urlConnection.getErrorStream();
				server_response = es != null ? readStream(es) : "";
				Log.e(TAG, server_response);
			}
		}
		catch (Exception e) {
			// Any failure, such as a malformed URL or a refused connection, replaces the code text
			// with the exception message.
			response = new String("Exception: " + e.getMessage());
		}
		finally {
			// Runs on success and on failure alike, releasing the connection once the reply has
			// been handled.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return response;
	}

	@Override
	protected void onPostExecute(String response) {
		super.onPostExecute(response);

		// Checked because the dialog may already have been closed elsewhere.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}


	/**
	 * Joins every line without its line break, so a multi-line reply comes back as one line. A
	 * read error keeps whatever was read so far. The stream must be non-null, which is why callers
	 * check the error stream first.
	 */
	private String readStream(InputStream in) {
		StringBuffer sb = new StringBuffer();
		BufferedReader r = null;
		try {
			r = new BufferedReader(new InputStreamReader(in));
			String line;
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
