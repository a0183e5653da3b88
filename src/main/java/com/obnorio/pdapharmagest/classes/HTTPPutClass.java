/*
 * Sends an XML body to a URL with an HTTP PUT on an AsyncTask background thread and hands the HTTP
 * status, as a string, to a caller-supplied callback. onPreExecute notifies the callback and shows
 * the progress dialog on the UI thread. doInBackground writes mParams as the body and reads the
 * status. onPostExecute passes the result to the callback and dismisses the dialog. The response
 * body is read only for 200, 404 and 500 and is kept in server_response rather than returned.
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

@SuppressWarnings ("deprecation")
public class HTTPPutClass extends AsyncTask<String, Void, String> {

	//strings used for logging stuff
	private static final String TAG = "HTTPPutClass";

	//weak reference to activity context, and the ProgressDialog
	private WeakReference<Context> mContext;
	private ProgressDialog mProgressDialog;

	//other parameters required for HTTP request
	private String mRequestMethod;
	private boolean mDoInput;
	private boolean mDoOutput;
	private String mParams;
	private Map<String, String> mRequestProperties;

	//will be used to get the server response
	private String server_response;

	//callback used to advise the class that called this async task that the task has started/finished
	private OnTaskCompleted callback;
	// Implemented by the caller: onTaskStarted runs on the UI thread before the request, and
	// onTaskCompleted runs after it with the status string, or "999" on any failure.
	public interface OnTaskCompleted {
		void onTaskStarted();
		void onTaskCompleted(String result);
	}




	// The context is held only weakly, yet mContext.get() is dereferenced without a null check, so
	// the context must still be alive when the task runs. The callback and progressDialog must be
	// non-null because they are used directly.
	public HTTPPutClass(Context context,
						ProgressDialog progressDialog,
						String requestMethod,
						Map<String, String> requestProperties,
						String params,
						boolean doInput,
						boolean doOutput,
						OnTaskCompleted callbackObj) {
		super();
		this.mContext = new WeakReference<>(context);
		this.mProgressDialog = progressDialog;
		this.mRequestMethod = requestMethod;
		this.mRequestProperties = requestProperties;
		this.mParams = params;
		this.mDoInput = doInput;
		this.mDoOutput = doOutput;
		callback = callbackObj;


	}

	@Override
	protected void onPreExecute() {
		callback.onTaskStarted();
		super.onPreExecute();
		mProgressDialog.setMessage(mContext.get().getResources().getString(R.string.please_wait));
		mProgressDialog.show();
	}

	@Override
	protected String doInBackground(String... arg0) {

		System.out.println("send etiquettes xml===" + arg0[0]);

		mContext.get().getSharedPreferences("obnorio_prefs", 0);

		// The first argument is the target URL, so execute must be given at least one string.
		String url2open = arg0[0];
		HttpURLConnection connection = null;

		try {
			
			URL url = new URL(url2open);

			connection = (HttpURLConnection) url.openConnection();

			connection.setRequestMethod("PUT");
			// The UTF-8 charset declared here matches the encoding of the writer below.
			connection.setRequestProperty("Content-type", "application/xml;charset=UTF-8");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			
			connection.connect();

			OutputStream os = connection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
			// The finally block closes the writer and stream even if the write fails; that
			// exception then reaches the outer catch and becomes "999".
			try {
				writer.write(mParams);

				System.out.println("++++++++++>>> "+mParams);

				writer.flush();
			} finally {
				writer.close();
				os.close();
			}

			// getResponseCode finishes the request and returns the HTTP status, not a length.
			int contentLength = connection.getResponseCode();

			String responseCode = ""+contentLength;
			Log.e("httpputresponsecode:", responseCode);

			// A 200 reads the normal stream, while 404 and 500 read the error stream, which may be
			// null and then yields "". Any other status, for example 201, leaves server_response
			// unchanged but still returns "201".
			if (contentLength == 200) {
				//Server returned HTTP 200 OK, so read the response
				InputStream responseStream = connection.getInputStream();
				server_response = this.readStream(responseStream);
			}
			else if(contentLength == 404) {
				//Server returned HTTP 404, which means page not found
				InputStream responseStream = connection.getErrorStream();
				server_response = responseStream != null ? this.readStream(responseStream) : "";
				Log.e(TAG, server_response);
			}
			else if(contentLength == 500) {
				InputStream responseStream = connection.getErrorStream();
				server_response = responseStream != null ? this.readStream(responseStream) : "";
				Log.e(TAG, server_response);
			}
			return responseCode;
		} catch (Exception e) {
			// Every exception, including a malformed URL or a null mParams passed to writer.write,
			// is reported as "999".
			return "999";
		} finally {
			// This runs after the return value is computed, so the connection is released on both
			// the success and the failure paths.
			if (connection != null) {
				connection.disconnect();
			}
		}

	}


	@Override
	protected void onPostExecute(String response) {
		callback.onTaskCompleted(response);
		super.onPostExecute(response);
		// The isShowing guard keeps dismiss from being called on a dialog that is not shown.
		if (null!=mProgressDialog&&mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
	}

	// Concatenates lines without their terminators, so "a\nb" becomes "ab", and decodes with the
	// platform default charset. If an IOException occurs partway through, it is printed and the
	// text read so far is returned.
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
