/*
 * Runs a three-panel setup flow (device name and server, wifi, then option choices), moving
 * between panels by changing their visibility. Each option is a yes/no checkbox pair that is read
 * from the preferences on creation. The pairs are written back only when the start layout is
 * tapped, together with the name, server, picking interval and pick-and-pack switch. That handler
 * commits every value, schedules MainActivity with REFRESHED through AlarmManager, and ends the
 * process.
 */
package com.obnorio.pdapharmagest;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.obnorio.pdapharmagest.authentication.rest.AuthenticationService;
import com.obnorio.pdapharmagest.rest.dialog.WifiDialog;
import com.obnorio.pdapharmagest.utils.ConfigurationHelper;

import java.util.Random;

import org.apache.commons.lang3.StringUtils;

/**
 * Setup screen. It stores the device name, the server address and the option flags in
 * "obnorio_prefs", then restarts the app on MainActivity.
 */
public class WelcomeActivity extends ASimpleActivity {
	private SharedPreferences sharedPreferences;
	private LinearLayout layoutWelcome;
	private LinearLayout layoutWelcomeWifi;
	private LinearLayout layoutWelcomeConnect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_welcome);
		getSupportActionBar().hide();
		
		sharedPreferences = getSharedPreferences("obnorio_prefs",
				Context.MODE_PRIVATE);

		initUI();
	}

	/**
	 * A missing key reads as true, so a fresh install shows Yes checked, and only the checked box
	 * gets white text. The listeners are attached after the initial setChecked, so restoring state
	 * does not trigger them. Nothing is stored here; the start handler saves the Yes box through
	 * saveToggleValue.
	 */
	private void registerYesNoOption(final String prefKey, final CheckBox cbxYes, final CheckBox cbxNo) {

		if(sharedPreferences.getBoolean(prefKey, true)){
			cbxYes.setChecked(true);
			cbxYes.setTextColor(getResources().getColor(R.color.textWhite));
		}else{
			cbxNo.setChecked(true);
			cbxNo.setTextColor(getResources().getColor(R.color.textWhite));
		}

		cbxYes.setOnCheckedChangeListener((buttonView, isChecked) -> checkedChangeListener(cbxYes, cbxNo));
		cbxNo.setOnCheckedChangeListener((buttonView, isChecked) -> checkedChangeListener(cbxNo, cbxYes));
	}

	/**
	 * Keeps exactly one box of a pair checked, and setChecked on the partner fires the partner's
	 * own listener. Trace: with No checked, tapping Yes runs this with (Yes, No), which unchecks
	 * and greys No. No's listener then runs with (No, Yes), re-checks Yes without a change and
	 * turns it white. Unchecking the checked box re-checks its partner the same way, so a pair
	 * never ends with both boxes empty.
	 */
	private void checkedChangeListener(CheckBox cbxChecked, CheckBox cbxUnchecked){
		if(cbxChecked.isChecked()){
			cbxUnchecked.setChecked(false);
			cbxUnchecked.setTextColor(getResources().getColor(R.color.softGrey));
		}else{
			cbxUnchecked.setChecked(true);
			cbxUnchecked.setTextColor(getResources().getColor(R.color.textWhite));
		}

	}
	
	/**
	 * commit writes synchronously, which matters because the start handler ends the process right
	 * after. For a yes/no pair the Yes box is passed, so true means Yes.
	 */
	private void saveToggleValue(String prefKey, CompoundButton toggle){
		sharedPreferences.edit().putBoolean(prefKey, toggle.isChecked()).commit();
	}

	private void initUI() {

		layoutWelcome = (LinearLayout)findViewById(R.id.layoutWelcome);
		layoutWelcomeWifi = (LinearLayout)findViewById(R.id.layoutWelcomeWifi);
		layoutWelcomeConnect = (LinearLayout)findViewById(R.id.layoutWelcomeConnect);
		
		EditText editPDAName = (EditText) findViewById(R.id.edt_pdaName);
		String pdaName = AuthenticationService.getDeviceName(this);
		if (StringUtils.isNotEmpty(pdaName)) {
			editPDAName.setText(pdaName);
		} else {
			// nextInt(99) yields 0 to 98, so the suggestion runs from pharmacie0 to pharmacie98.
			// It is stored only when the first next button or the start layout is tapped.
			Random random = new Random();
			editPDAName.setText("pharmacie" + random.nextInt(99));
		}

		final EditText editServer = (EditText)findViewById(R.id.edt_server);
		editServer.setText(sharedPreferences.getString("server_ip", "10.2.9.52"));

		// The start handler puts the same extra on its restart intent. When this activity receives
		// it as true, setup resumes at the wifi panel instead of the name panel.
		boolean isRestarted = getIntent().getBooleanExtra("REFRESHED", false);

		if(isRestarted){
			layoutWelcome.setVisibility(View.GONE);
			layoutWelcomeWifi.setVisibility(View.VISIBLE);	
			layoutWelcomeConnect.setVisibility(View.GONE);
		}
		
		ImageView pdaNameNextImageView = (ImageView) findViewById(R.id.imgNext1);
		// Commits name and server before calling fetchConfiguration, so both are stored when that
		// call starts. This handler does not switch panels itself.
		pdaNameNextImageView.setOnClickListener(v -> {
			sharedPreferences.edit().putString("device_name", editPDAName.getText().toString()).commit();
			sharedPreferences.edit().putString("server_ip", editServer.getText().toString()).commit();

			ConfigurationHelper.fetchConfiguration(this);
		});

		ImageView wifiNextImageView = (ImageView) findViewById(R.id.imgNext2);
		wifiNextImageView.setOnClickListener(v -> {
			layoutWelcome.setVisibility(View.GONE);
			layoutWelcomeWifi.setVisibility(View.GONE);
			layoutWelcomeConnect.setVisibility(View.VISIBLE);
		});
		
		final CheckBox cbxIgnoreWifiActivation = (CheckBox)findViewById(R.id.cbx_ignore_wifi);
		// Starts from WifiDialog's current answer and is saved under is_ignore_wifi_check only by
		// the start handler.
		cbxIgnoreWifiActivation.setChecked(WifiDialog.isWifiActivationIgnored(this));
		
		final CheckBox cbxEtiquetteYes = (CheckBox)findViewById(R.id.cbx_etiquette_yes);
		final CheckBox cbxEtiquetteNo = (CheckBox)findViewById(R.id.cbx_etiquette_no);
		
		final CheckBox cbxOfficentralYes = (CheckBox)findViewById(R.id.cbx_officentral_yes);
		final CheckBox cbxOfficentralNo = (CheckBox)findViewById(R.id.cbx_officentral_no);

		final CheckBox cbxAscaYes = (CheckBox)findViewById(R.id.cbx_asca_yes);
		final CheckBox cbxAscaNo = (CheckBox)findViewById(R.id.cbx_asca_no);

		final CheckBox cbxAutomatiqueYes = (CheckBox)findViewById(R.id.cbx_commandes_yes);
		final CheckBox cbxAutomatiqueNo = (CheckBox)findViewById(R.id.cbx_commandes_no);

		final CheckBox cbxScanPickingYes = (CheckBox)findViewById(R.id.cbx_scan_picking_yes);
		final CheckBox cbxScanPickingNo = (CheckBox)findViewById(R.id.cbx_scan_picking_no);

		final CheckBox cbxGroupScanProduitYes = (CheckBox) findViewById(R.id.cbx_group_produit_scan_yes);
		final CheckBox cbxGroupScanProduitNo = (CheckBox) findViewById(R.id.cbx_group_produit_scan_no);

		registerYesNoOption("is_etiquettes", cbxEtiquetteYes, cbxEtiquetteNo);

		registerYesNoOption("is_officentral", cbxOfficentralYes, cbxOfficentralNo);

		registerYesNoOption("is_asca", cbxAscaYes, cbxAscaNo);

		registerYesNoOption("is_maj_commandes_auto", cbxAutomatiqueYes, cbxAutomatiqueNo);

		registerYesNoOption("is_scan_picking", cbxScanPickingYes, cbxScanPickingNo);

		registerYesNoOption("is_group_scan_product", cbxGroupScanProduitYes, cbxGroupScanProduitNo);

		final EditText edtIntervalePicking = (EditText)findViewById(R.id.edt_intervale_picking);
		edtIntervalePicking.setText(String.valueOf(sharedPreferences.getInt("intervale_picking", 10)));

		final SwitchMaterial pickAndPackSwitch = (SwitchMaterial) findViewById(R.id.pick_and_pack);

		// Attached before the setChecked below, so restoring a stored value that differs from the
		// layout's initial state also updates the label. Unchecked shows the ptp text and checked
		// shows the pap text.
		pickAndPackSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> pickAndPackSwitch.setText((!isChecked) ? R.string.pickings_internet_ptp : R.string.pickings_internet_pap));

		pickAndPackSwitch.setChecked(sharedPreferences.getBoolean("PICK_PACK", true));

		LinearLayout welcomeStartButton = (LinearLayout) findViewById(R.id.layoutStartButton);
		welcomeStartButton.setOnClickListener(v -> {
			sharedPreferences.edit()
					.putBoolean("show_welcome", true)
					.commit();

			sharedPreferences.edit().putString("server_ip", editServer.getText().toString()).commit();
			sharedPreferences.edit().putString("device_name", editPDAName.getText().toString()).commit();

			ConfigurationHelper.fetchAppairageVersion(this);
			sharedPreferences.edit()
					.putBoolean("is_ignore_wifi_check", cbxIgnoreWifiActivation.isChecked())
					.commit();

			saveToggleValue("is_etiquettes", cbxEtiquetteYes);

			saveToggleValue("is_officentral", cbxOfficentralYes);

			saveToggleValue("is_asca", cbxAscaYes);

			saveToggleValue("is_maj_commandes_auto", cbxAutomatiqueYes);

			saveToggleValue("is_scan_picking", cbxScanPickingYes);

			saveToggleValue("is_group_scan_product", cbxGroupScanProduitYes);

			// Empty or non-numeric text, or a number outside int range, throws and falls back to
			// 10. A parsed value of zero or less is also replaced by 10, so "15" stores 15 while
			// "0", "-3" or "abc" store 10.
			int intervaleToStore;
			try {
				intervaleToStore = Integer.parseInt(edtIntervalePicking.getText().toString());
			} catch (NumberFormatException e) {
				intervaleToStore = 10;
			}
			sharedPreferences.edit().putInt("intervale_picking", (intervaleToStore > 0) ? intervaleToStore : 10).commit();

			saveToggleValue("PICK_PACK", pickAndPackSwitch);

			// Schedule a restart on MainActivity, then kill the process
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("REFRESHED", true);
			// Request code 999999 with FLAG_CANCEL_CURRENT replaces any pending intent left by an
			// earlier tap.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 999999, intent,
					PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
			AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// RTC fires 25 ms from now without waking the device. Every value above was written
			// with commit, so it is on disk when System.exit ends the process.
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 25L, pendingIntent);
			System.exit(0);
		});
	}

}
