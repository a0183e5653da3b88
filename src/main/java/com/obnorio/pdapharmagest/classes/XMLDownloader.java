/*
 * Fetches one or more URLs in sequence on a background thread and returns the raw bytes of each
 * response, in the same order as the arguments. onPreExecute checks Wi-Fi and shows either the
 * progress dialog or a dialog leading to the Wi-Fi settings; the flag it sets decides whether
 * doInBackground fetches anything. Each URL is first stripped of whitespace and non-printable
 * characters, then routed by substring to one of the static fetch helpers. onPostExecute only
 * dismisses the progress dialog and does not forward the bytes.
 */
package com.obnorio.pdapharmagest.classes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.application.OffipdaApplication;
import com.obnorio.pdapharmagest.utils.GlobalVariables;
import com.obnorio.pdapharmagest.utils.StaticFunctions;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class XMLDownloader extends AsyncTask<String, Void, byte[][]> {

	//String used for logging stuff
	private static final String TAG = "XMLDownloader";

	//weak reference to activity context, and the ProgressDialog
	private final WeakReference<Context> mContext;
	private final ProgressDialog mProgressDialog;
	private boolean flagWifi;

	public XMLDownloader(Context context, ProgressDialog progressDialog) {
		super();
		this.mContext = new WeakReference<>(context);
		this.mProgressDialog = progressDialog;
	}

	/**
	 * The positive button turns kiosk mode off before opening the Wi-Fi settings screen; the
	 * negative button only closes the dialog.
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
	protected byte[][] doInBackground(String... urls) {
		// Three outcomes can be told apart: an array of length 0 means Wi-Fi was off, null means
		// an IOException or cancellation, and otherwise there is one entry per URL.
		if(flagWifi){


			try {

				// Each row is filled with the bytes returned for urls[i], so result[0] belongs to
				// the first argument.
				byte[][] result = new byte[urls.length][];
				for (int i = 0; i < urls.length; i++) {

					String url = urls[i];
					url = url.replaceAll( "\\s+", "" );
					url = url.replaceAll("\\n", "");
					url = url.replaceAll("\\r", "");
					// Without the UNICODE_CHARACTER_CLASS flag, \P{Print} matches everything
					// outside printable ASCII, so accented letters are removed from the URL as
					// well.
					url = url.replaceAll( "\\P{Print}", "" );
					System.out.println("#####==>> "+url);
					byte [] reponseServeur;
					// The branches are tested in order and the first matching substring picks the
					// helper; a URL matching none of them goes to getUrlBytes.
					if(url.contains("modifstock")){
						reponseServeur = StaticFunctions.getModifStatusBytes(url);
					}
					else if(url.contains("modifdateperemp")){
						reponseServeur = StaticFunctions.getModifStatusBytes(url);
					}
					else if(url.contains("add-label-paper-to-printing-queue")){
						reponseServeur = StaticFunctions.getUrlStatusBytes(url);
					}
					else if(url.contains("offitag/rest/information/version")){
						reponseServeur = StaticFunctions.getUrlBytesXml(url);
					}
					else if(url.contains("offitag/rest/v211/etiquettes")){
						reponseServeur = StaticFunctions.getUrlBytesXml(url);
					}
					else {
						reponseServeur = StaticFunctions.getUrlBytes(url);
					}

					result[i] = reponseServeur;
					// Cancellation is checked only after a fetch has finished, so the URL in
					// progress always completes before the results are discarded.
					if (isCancelled()) {
						result = null;
						break;
					}
				}
				return result;
			} catch (IOException e) {
				Log.e(TAG, "Failed to fetch xml: ", e);
				return null;
			}
		}
		else {
			return new byte[0][0];
		}

	}

	@Override
	protected void onPostExecute(byte[][] result) {
		super.onPostExecute(result);
		if (null != mProgressDialog && mProgressDialog.isShowing( )){
			mProgressDialog.dismiss( );
		}
	}

}
