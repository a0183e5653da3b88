/*
 * Configures the Zebra DataWedge service through broadcast intents and turns its scan broadcasts
 * into data handed to the base receiver. Construction sends one SET_CONFIG broadcast for the
 * "offipda" profile: barcode decoding on, scans routed through BDF to the intent plugin, and
 * keystroke output off. register() subscribes to the custom scan action and to DataWedge result
 * broadcasts, then asks for the DataWedge version and the barcode plugin config. The replies fill
 * dataWedgeVersion and msiCheckDigits, which sendData reads to decide whether an MSI scan loses
 * its last character. Until both replies arrive, scans are passed trimmed but otherwise unchanged.
 */
package com.obnorio.pdapharmagest.scanner;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;

import com.obnorio.pdapharmagest.ABaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class ZebraScannerReceiver extends AScannerReceiver {

	/**
	 * Stays null until a version reply with a non-empty bundle arrives; it is matched by exact
	 * string equality against DATAWEDGE_VERSIONS.
	 */
	private String dataWedgeVersion = null;
	/**
	 * -1 means unknown or unparsable and is the value until a config reply arrives. Only 0 makes
	 * sendData drop a character from MSI scans.
	 */
	private int msiCheckDigits = -1;

	private static final String DATAWEDGE_PREFIX					= "com.symbol.datawedge";
	private static final String DATAWEDGE_API_PREFIX				= DATAWEDGE_PREFIX + ".api";
	public static final String DATAWEDGE_API_ACTION					= DATAWEDGE_API_PREFIX + ".ACTION";
	public static final String DATAWEDGE_API_SET_CONFIG				= DATAWEDGE_API_PREFIX + ".SET_CONFIG";
	public static final String DATAWEDGE_API_RESULT_ACTION			= DATAWEDGE_API_PREFIX + ".RESULT_ACTION";
	public static final String DATAWEDGE_API_GET_VERSION_INFO		= DATAWEDGE_API_PREFIX + ".GET_VERSION_INFO";
	public static final String DATAWEDGE_API_GET_CONFIG				= DATAWEDGE_API_PREFIX + ".GET_CONFIG";
	public static final String DATAWEDGE_API_RESULT_GET_VERSION_INFO = DATAWEDGE_API_PREFIX + ".RESULT_GET_VERSION_INFO";
	public static final String DATAWEDGE_API_RESULT_GET_CONFIG       = DATAWEDGE_API_PREFIX + ".RESULT_GET_CONFIG";

	public static final String DATAWEDGE_BUNDLE_KEY_PROFILE_NAME	= "PROFILE_NAME";
	public static final String DATAWEDGE_BUNDLE_KEY_PROFILE_ENABLED	= "PROFILE_ENABLED";
	public static final String DATAWEDGE_BUNDLE_KEY_CONFIG_MODE		= "CONFIG_MODE";
	public static final String DATAWEDGE_BUNDLE_KEY_PLUGIN_CONFIG	= "PLUGIN_CONFIG";
	public static final String DATAWEDGE_BUNDLE_KEY_PLUGIN_NAME		= "PLUGIN_NAME";
	public static final String DATAWEDGE_BUNDLE_KEY_RESET_CONFIG	= "RESET_CONFIG";
	public static final String DATAWEDGE_BUNDLE_KEY_PARAM_LIST		= "PARAM_LIST";
	public static final String DATAWEDGE_BUNDLE_KEY_OUTPUT_PLUGIN_NAME = "OUTPUT_PLUGIN_NAME";
	public static final String DATAWEDGE_BUNDLE_KEY_APP_LIST			= "APP_LIST";
	public static final String DATAWEDGE_BUNDLE_KEY_PACKAGE_NAME		= "PACKAGE_NAME";
	public static final String DATAWEDGE_BUNDLE_KEY_ACTIVITY_LIST		= "ACTIVITY_LIST";
	public static final String DATAWEDGE_BUNDLE_VALUE_CREATE_IF_NOT_EXIST	= "CREATE_IF_NOT_EXIST";

	public static final String DATAWEDGE_BUNDLE_VALUE_WILDCARD			= "*";
	public static final String DATAWEDGE_BUNDLE_VALUE_OFFIPDA_PROFILE	= "offipda";
	public static final String DATAWEDGE_PLUGIN_BDF						= "BDF";
	public static final String DATAWEDGE_PLUGIN_BARCODE					= "BARCODE";
	public static final String DATAWEDGE_PLUGIN_INTENT					= "INTENT";
	public static final String DATAWEDGE_PLUGIN_KEYSTROKE				= "KEYSTROKE";

	public static final String OFFIPDA_ZEBRA_SCANNER_ACTION			= "com.obnorio.pdapharmagest.scanner.zebra.ACTION";
	/**
	 * MSI trimming happens only when the reported version equals one of these strings exactly, so
	 * any other build string disables it.
	 */
	private static final String[] DATAWEDGE_VERSIONS				= {"7.3.34", "8.0.37", "8.2.211"};

	/**
	 * Extra keys read from each scan broadcast in onReceive.
	 */
	public static final String DATAWEDGE_INTENT_KEY_DATA			= "com.symbol.datawedge.data_string";
	public static final String DATAWEDGE_INTENT_KEY_LABEL_TYPE		= "com.symbol.datawedge.label_type";

	/**
	 * Of these label types, only LABEL_TYPE_MSI and LABEL_TYPE_DATAMATRIX are compared in this
	 * class; the rest are not referenced here.
	 */
	public static final String LABEL_TYPE_UNDEFINED = "LABEL-TYPE-UNDEFINED";
	public static final String LABEL_TYPE_CODE128 = "LABEL-TYPE-CODE128";
	public static final String LABEL_TYPE_EAN13 = "LABEL-TYPE-EAN13";
	public static final String LABEL_TYPE_EAN8 = "LABEL-TYPE-EAN8";
	public static final String LABEL_TYPE_UPCA = "LABEL-TYPE-UPCA";
	public static final String LABEL_TYPE_UPCE0 = "LABEL-TYPE-UPCE0";
	public static final String LABEL_TYPE_UPCE1 = "LABEL-TYPE-UPCE1";
	public static final String LABEL_TYPE_D2OF5 = "LABEL-TYPE-D2OF5";
	public static final String LABEL_TYPE_I2OF5 = "LABEL-TYPE-I2OF5";
	public static final String LABEL_TYPE_CODE39 = "LABEL-TYPE-CODE39";
	public static final String LABEL_TYPE_CODABAR = "LABEL-TYPE-CODABAR";
	public static final String LABEL_TYPE_CODE93 = "LABEL-TYPE-CODE93";
	public static final String LABEL_TYPE_EAN128 = "LABEL-TYPE-EAN128";
	public static final String LABEL_TYPE_TRIOPTIC39 = "LABEL-TYPE-TRIOPTIC39";
	public static final String LABEL_TYPE_BOOKLAND = "LABEL-TYPE-BOOKLAND";
	public static final String LABEL_TYPE_COUPON = "LABEL-TYPE-COUPON";
	public static final String LABEL_TYPE_ISBT128 = "LABEL-TYPE-ISBT128";
	public static final String LABEL_TYPE_MICROPDF = "LABEL-TYPE-MICROPDF";
	public static final String LABEL_TYPE_MICROQR = "LABEL-TYPE-MICROQR";
	public static final String LABEL_TYPE_AZTEC = "LABEL-TYPE-AZTEC";
	public static final String LABEL_TYPE_TLC39 = "LABEL-TYPE-TLC39";
	public static final String LABEL_TYPE_HANXIN = "LABEL-TYPE-HANXIN";
	public static final String LABEL_TYPE_MATRIX_2OF5 = "LABEL_TYPE-MATRIX-2OF5";
	public static final String LABEL_TYPE_US4STATE = "LABEL-TYPE-US4STATE";
	public static final String LABEL_TYPE_US4STATE_FICS = "LABEL_TYPE-US4STATE-FICS";
	public static final String LABEL_TYPE_PDF417 = "LABEL-TYPE-PDF417";
	public static final String LABEL_TYPE_QRCODE = "LABEL-TYPE-QRCODE";
	public static final String LABEL_TYPE_WEBCODE = "LABEL-TYPE-WEBCODE";
	public static final String LABEL_TYPE_MAXICODE = "LABEL-TYPE-MAXICODE";
	public static final String LABEL_TYPE_GS1_DATABAR = "LABEL_TYPE-GS1-DATABAR";
	public static final String LABEL_TYPE_GS1_DATABAR_LIM = "LABEL_TYPE_GS1-DATABAR-LIM";
	public static final String LABEL_TYPE_GS1_DATABAR_EXP = "LABEL_TYPE_GS1-DATABAR-EXP";
	public static final String LABEL_TYPE_COMPOSITE_C = "LABEL_TYPE-COMPOSITE-C";
	public static final String LABEL_TYPE_COMPOSITE_AB = "LABEL_TYPE-COMPOSITE-AB";
	public static final String LABEL_TYPE_KOREAN_3OF5 = "LABEL_TYPE-KOREAN-3OF5";
	public static final String LABEL_TYPE_GS1_DATAMATRIX = "LABEL_TYPE-GS1-DATAMATRIX";
	public static final String LABEL_TYPE_GS1_QRCODE = "LABEL_TYPE-GS1-QRCODE";
	public static final String LABEL_TYPE_USPOSTNET = "LABEL-TYPE-USPOSTNET";
	public static final String LABEL_TYPE_USPLANET = "LABEL-TYPE-USPLANET";
	public static final String LABEL_TYPE_UKPOSTAL = "LABEL-TYPE-UKPOSTAL";
	public static final String LABEL_TYPE_JAPPOSTAL = "LABEL-TYPE-JAPPOSTAL";
	public static final String LABEL_TYPE_AUSPOSTAL = "LABEL-TYPE-AUSPOSTAL";
	public static final String LABEL_TYPE_CANPOSTAL = "LABEL-TYPE-CANPOSTAL";
	public static final String LABEL_TYPE_DUTCHPOSTAL = "LABEL-TYPE-DUTCHPOSTAL";
	public static final String LABEL_TYPE_MAILMARK = "LABEL-TYPE-MAILMARK";
	public static final String LABEL_TYPE_SIGNATURE = "LABEL-TYPE-SIGNATURE";
	public static final String LABEL_TYPE_OCR = "LABEL-TYPE-OCR";
	public static final String LABEL_TYPE_MSI = "LABEL-TYPE-MSI";
	public static final String LABEL_TYPE_GRIDMATRIX = "LABEL-TYPE-GRIDMATRIX";
	public static final String LABEL_TYPE_DATABAR_COUPON = "LABEL_TYPE-DATABAR-COUPON";
	public static final String LABEL_TYPE_CHINESE_2OF5 = "LABEL_TYPE-CHINESE-2OF5";
	public static final String LABEL_TYPE_DATAMATRIX = "LABEL-TYPE-DATAMATRIX";
	public static final String LABEL_TYPE_FINNISHPOSTAL_4S = "LABEL_TYPE-FINNISHPOSTAL-4S";
	public static final String LABEL_TYPE_DOTCODE = "LABEL-TYPE-DOTCODE";
	public static final String LABEL_TYPE_IATA2OF5 = "LABEL-TYPE-IATA2OF5";
	public static final String LABEL_TYPE_CODE32 = "LABEL-TYPE-CODE32";
	public static final String LABEL_TYPE_CODE11 = "LABEL-TYPE-CODE11";
	public static final String MULTICODE_DATA_FORMAT = "MULTICODE-DATA-FORMAT";

	/**
	 * The profile broadcast is sent as soon as the object is built; an IllegalArgumentException is
	 * thrown when the base class leaves context null.
	 */
	ZebraScannerReceiver(final Context _context, final int _lgoId) {
		super(_context, _lgoId);
		initialize();
	}

	private void initialize() {
		if (context == null) {
			throw new IllegalArgumentException("Aucun contexte !");
		}

		// Barcode decoder parameters common to every lgoId: internal imager, MSI and UPC-A
		// decoders enabled, and the UPC-A preamble setting. DataWedge takes all of them as
		// strings, hence Boolean.TRUE.toString().
		final Bundle _param_list = ABaseFragment.bundleOf(new Pair<>("scanner_selection_by_identifier", "INTERNAL_IMAGER")
				, new Pair<>("decoder_msi", Boolean.TRUE.toString())
				, new Pair<>("decoder_upca", Boolean.TRUE.toString())
				, new Pair<>("decoder_upca_preamble", "2")
		);

		// Only lgoId 2 adds the Code 39 to Code 32 conversion and the two-digit UPC/EAN
		// supplemental option on top of the common list.
		if (lgoId == 2) {
			_param_list.putString("decoder_code39_convert_to_code32", Boolean.TRUE.toString());
			_param_list.putString("upcean_supplemental2", Boolean.TRUE.toString());
		}

		// RESET_CONFIG is true for the barcode and BDF plugins only; the intent and keystroke
		// plugin bundles do not carry it.
		final Bundle _plugin_config_barcode = ABaseFragment.bundleOf(new Pair<>(DATAWEDGE_BUNDLE_KEY_PLUGIN_NAME, DATAWEDGE_PLUGIN_BARCODE)
				, new Pair<>(DATAWEDGE_BUNDLE_KEY_RESET_CONFIG, Boolean.TRUE.toString())
				, new Pair<>(DATAWEDGE_BUNDLE_KEY_PARAM_LIST, _param_list)
		);

		// No Enter is appended, and BDF output goes to the intent plugin rather than to
		// keystrokes.
		final Bundle _param_list_bdf = ABaseFragment.bundleOf(new Pair<>("bdf_send_enter", Boolean.FALSE.toString()));

		final Bundle _plugin_config_BDF = ABaseFragment.bundleOf(new Pair<>(DATAWEDGE_BUNDLE_KEY_PLUGIN_NAME, DATAWEDGE_PLUGIN_BDF)
				, new Pair<>(DATAWEDGE_BUNDLE_KEY_RESET_CONFIG, Boolean.TRUE.toString())
				, new Pair<>(DATAWEDGE_BUNDLE_KEY_OUTPUT_PLUGIN_NAME, DATAWEDGE_PLUGIN_INTENT)
				, new Pair<>(DATAWEDGE_BUNDLE_KEY_PARAM_LIST, _param_list_bdf)
		);

		// intent_action must stay equal to OFFIPDA_ZEBRA_SCANNER_ACTION, because onReceive and
		// register both match scans on that action.
		final Bundle _intentBundle = ABaseFragment.bundleOf(new Pair<>("intent_output_enabled", Boolean.TRUE.toString())
				, new Pair<>("intent_action", OFFIPDA_ZEBRA_SCANNER_ACTION)
				, new Pair<>("intent_delivery", "2")
		);

		final Bundle _plugin_config_intent = ABaseFragment.bundleOf(new Pair<>(DATAWEDGE_BUNDLE_KEY_PLUGIN_NAME, DATAWEDGE_PLUGIN_INTENT)
				, new Pair<>(DATAWEDGE_BUNDLE_KEY_PARAM_LIST, _intentBundle)
		);
		// With keystroke output off, scans reach the app only as the intent broadcasts handled in
		// onReceive.
		final Bundle _param_list_keystroke = ABaseFragment.bundleOf(new Pair<>("keystroke_output_enabled", Boolean.FALSE.toString()));
		final Bundle _plugin_config_keystroke = ABaseFragment.bundleOf(new Pair<>(DATAWEDGE_BUNDLE_KEY_PLUGIN_NAME, DATAWEDGE_PLUGIN_KEYSTROKE)
				, new Pair<>(DATAWEDGE_BUNDLE_KEY_PARAM_LIST, _param_list_keystroke)
		);

		final ArrayList<Bundle> _array_plugin_config = new ArrayList<>();
		_array_plugin_config.add(_plugin_config_barcode);
		_array_plugin_config.add(_plugin_config_BDF);
		_array_plugin_config.add(_plugin_config_intent);
		_array_plugin_config.add(_plugin_config_keystroke);

		// Binds the profile to this app's package and, through the wildcard, to every activity in
		// it.
		final Bundle _application_list = new Bundle();
		_application_list.putString(DATAWEDGE_BUNDLE_KEY_PACKAGE_NAME, context.get().getApplicationContext().getPackageName());
		_application_list.putStringArray(DATAWEDGE_BUNDLE_KEY_ACTIVITY_LIST, new String[]{DATAWEDGE_BUNDLE_VALUE_WILDCARD});

		final Bundle _bundleConfig = new Bundle();
		_bundleConfig.putString(DATAWEDGE_BUNDLE_KEY_PROFILE_NAME, DATAWEDGE_BUNDLE_VALUE_OFFIPDA_PROFILE);
		// CREATE_IF_NOT_EXIST makes DataWedge create the profile when it is absent, so a first run
		// needs no manual setup.
		_bundleConfig.putString(DATAWEDGE_BUNDLE_KEY_CONFIG_MODE, DATAWEDGE_BUNDLE_VALUE_CREATE_IF_NOT_EXIST);
		_bundleConfig.putString(DATAWEDGE_BUNDLE_KEY_PROFILE_ENABLED, Boolean.TRUE.toString());
		_bundleConfig.putParcelableArrayList(DATAWEDGE_BUNDLE_KEY_PLUGIN_CONFIG, _array_plugin_config);
		_bundleConfig.putParcelableArray(DATAWEDGE_BUNDLE_KEY_APP_LIST, new Bundle[]{_application_list});

		final Intent _intentProfile = new Intent();
		_intentProfile.setAction(DATAWEDGE_API_ACTION);
		_intentProfile.putExtra(DATAWEDGE_API_SET_CONFIG, _bundleConfig);
		// No result is requested for this broadcast and none is handled, so a rejected
		// configuration goes unnoticed here.
		context.get().sendBroadcast(_intentProfile);
	}

	/**
	 * Trims the scanned text, then drops the last character only for an MSI label on a listed
	 * version with msiCheckDigits == 0. Example: "1234567" becomes "123456". With -1 or 1 the
	 * subtraction is 0 and the full text is kept. A null input stays null through trim and left.
	 * The boolean passed on is true only for DataMatrix labels.
	 */
	private void sendData(final String _labelType, final String _data) {
		String _trim = StringUtils.trim(_data);
		sendData(_labelType != null && _labelType.equals(LABEL_TYPE_MSI) && ArrayUtils.contains(DATAWEDGE_VERSIONS, dataWedgeVersion)
				? StringUtils.left(_trim, StringUtils.length(_trim) - (msiCheckDigits == 0 ? 1 : 0))
				: _trim, _labelType != null && _labelType.equals(LABEL_TYPE_DATAMATRIX));
	}

	@Override
	public void onReceive(final Context _context, final Intent _intent) {
		final String _action = _intent.getAction();
		if (_action.equals(OFFIPDA_ZEBRA_SCANNER_ACTION)) {
			final String _intentKeyDataType = _intent.getStringExtra(DATAWEDGE_INTENT_KEY_LABEL_TYPE);
			final String _intentKeyData = _intent.getStringExtra(DATAWEDGE_INTENT_KEY_DATA);
			sendData(_intentKeyDataType, _intentKeyData);
		} else if (_intent.hasExtra(DATAWEDGE_API_RESULT_GET_VERSION_INFO)) {
			final Bundle _bundleValues = _intent.getBundleExtra(DATAWEDGE_API_RESULT_GET_VERSION_INFO);
			// A missing or empty reply keeps the previous version value instead of clearing it.
			if (_bundleValues != null && !_bundleValues.isEmpty()) {
				this.dataWedgeVersion = _bundleValues.getString("DATAWEDGE");
			}
		} else if (_intent.hasExtra(DATAWEDGE_API_RESULT_GET_CONFIG)) {
			// Every config reply overwrites the field, setting it back to -1 when the check-digit
			// parameter is absent.
			this.msiCheckDigits = getMsiCheckDigit(_intent.getBundleExtra(DATAWEDGE_API_RESULT_GET_CONFIG));
		}
	}

	/**
	 * Walks PLUGIN_CONFIG to the BARCODE entry, then its PARAM_LIST, then
	 * "decoder_msi_check_digit". NumberUtils.toInt returns -1 for null or non-numeric text: "0"
	 * gives 0, while "abc" or a missing key gives -1. Any missing level along the way also returns
	 * -1.
	 */
	private int getMsiCheckDigit(final Bundle _bundle) {
		if (_bundle != null && !_bundle.isEmpty()) {
			final List<Bundle> _pluginConfig = _bundle.getParcelableArrayList(DATAWEDGE_BUNDLE_KEY_PLUGIN_CONFIG);
			final Bundle _barcodeConfig = getBarCodeConfig(_pluginConfig);
			if (_barcodeConfig != null && !_barcodeConfig.isEmpty()) {
				final Bundle _paramList = _barcodeConfig.getBundle(DATAWEDGE_BUNDLE_KEY_PARAM_LIST);
				if (_paramList != null && !_paramList.isEmpty()) {
					return NumberUtils.toInt(_paramList.getString("decoder_msi_check_digit"), -1);
				}
			}
		}

		return -1;
	}

	/**
	 * Picks any bundle whose plugin name is BARCODE. That is deterministic only while the reply
	 * holds a single barcode entry, which is what getConfig asks for.
	 */
	private Bundle getBarCodeConfig(final List<Bundle> _lst) {
		if (_lst != null && !_lst.isEmpty()) {
			return _lst.stream().filter(b -> StringUtils.equals(b.getString(DATAWEDGE_BUNDLE_KEY_PLUGIN_NAME), DATAWEDGE_PLUGIN_BARCODE)).findAny().orElse(null);
		}
		return null;
	}

	/**
	 * Sends a version request; the answer comes back asynchronously through onReceive and sets
	 * dataWedgeVersion.
	 */
	private void getDataWedgeVersion() {
		final Intent _intentGetVersionInfo = new Intent(DATAWEDGE_API_ACTION);
		// The request is identified by the extra's key; its empty string value carries no meaning.
		_intentGetVersionInfo.putExtra(DATAWEDGE_API_GET_VERSION_INFO, "");
		context.get().sendBroadcast(_intentGetVersionInfo);
	}

	/**
	 * Sends a request for the barcode plugin settings of the "offipda" profile; getMsiCheckDigit
	 * parses the reply in onReceive.
	 */
	private void getConfig() {
		final Bundle _bundle = new Bundle();
		_bundle.putStringArrayList(DATAWEDGE_BUNDLE_KEY_PLUGIN_NAME, new ArrayList<>(Collections.singletonList(DATAWEDGE_PLUGIN_BARCODE)));

		final Intent _intent = new Intent();
		_intent.setAction(DATAWEDGE_API_ACTION);
		_intent.putExtra(DATAWEDGE_API_GET_CONFIG, ABaseFragment.bundleOf(new Pair<>(DATAWEDGE_BUNDLE_KEY_PROFILE_NAME, DATAWEDGE_BUNDLE_VALUE_OFFIPDA_PROFILE)
				, new Pair<>(DATAWEDGE_BUNDLE_KEY_PLUGIN_CONFIG, _bundle)));
		context.get().sendBroadcast(_intent);
	}

	/**
	 * The same receiver is registered twice, once for DataWedge result broadcasts and once for
	 * scan broadcasts. Both queries are sent only after registration, so their replies cannot
	 * arrive before the receiver is listening.
	 */
	@Override
	public void register(final ScannerManager.ScannerDataListener _listener) {
		super.register(_listener);
		final IntentFilter _filter = new IntentFilter();
		_filter.addAction(DATAWEDGE_API_RESULT_ACTION);
		// DataWedge result intents carry the default category, so the filter has to include it to
		// match them.
		_filter.addCategory(Intent.CATEGORY_DEFAULT);
		// DataWedge broadcasts from another application, so the receiver must be exported
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.get().registerReceiver(this, _filter, Context.RECEIVER_EXPORTED);
			context.get().registerReceiver(this, new IntentFilter(OFFIPDA_ZEBRA_SCANNER_ACTION), Context.RECEIVER_EXPORTED);
		} else {
			context.get().registerReceiver(this, _filter);
			context.get().registerReceiver(this, new IntentFilter(OFFIPDA_ZEBRA_SCANNER_ACTION));
		}

		// Both queries run again on every register call, refreshing the version and check-digit
		// values each time.
		getDataWedgeVersion();
		getConfig();
	}
}
