/*
 * Home screen of the handheld app: on creation it may pin a launcher shortcut, asks for runtime
 * permissions, registers local update-event receivers, logs the user out, resets the two module
 * readiness flags and fetches a few server parameters. It then builds a grid of tiles, keeping or
 * removing each one according to a boolean in the "obnorio_prefs" preferences. Taps go through
 * onClick(View), which sends the user to settings, blocks on a mandatory update, or launches a
 * module directly, after authentication, or through the Offitag and Officentral readiness gates.
 * The five onUpdate* listener methods switch which single update message is shown, and the
 * PickingUpdater callback refreshes the picking tile and its pending-count badge. The preferences
 * object is the state all methods share, and setupUI must have assigned the tile and header fields
 * before any click, resume or picking callback uses them.
 */
package com.obnorio.pdapharmagest;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.obnorio.pdapharmagest.application.OffipdaApplication;
import com.obnorio.pdapharmagest.application.UpdateAcceptedReceiver;
import com.obnorio.pdapharmagest.application.UpdateDeniedReceiver;
import com.obnorio.pdapharmagest.application.UpdateDownloadedReceiver;
import com.obnorio.pdapharmagest.application.UpdateFoundReceiver;
import com.obnorio.pdapharmagest.application.UpdateSearchReceiver;
import com.obnorio.pdapharmagest.authentication.rest.AuthenticationService;
import com.obnorio.pdapharmagest.classes.CentralListItem;
import com.obnorio.pdapharmagest.entities.Inventaire;
import com.obnorio.pdapharmagest.entities.ProduitCentral;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;
import com.obnorio.pdapharmagest.scanner.ScannerManager;
import com.obnorio.pdapharmagest.tiles.configuration.ParametersActivity;
import com.obnorio.pdapharmagest.tiles.datamatrix.DatamatrixActivity;
import com.obnorio.pdapharmagest.tiles.exportlist.ExportListActivity;
import com.obnorio.pdapharmagest.tiles.miseenrayon.activity.MiseEnRayonActivity;
import com.obnorio.pdapharmagest.tiles.officentral.PackingInternetActivity;
import com.obnorio.pdapharmagest.tiles.officentral.PickingActivity;
import com.obnorio.pdapharmagest.tiles.officentral.PickingInternetActivity;
import com.obnorio.pdapharmagest.tiles.officentral.RestockActivity;
import com.obnorio.pdapharmagest.tiles.officentral.ReturnActivity;
import com.obnorio.pdapharmagest.tiles.officentral.picking.rest.PickingRequestsService;
import com.obnorio.pdapharmagest.tiles.officentral.picking.services.PickingUpdater;
import com.obnorio.pdapharmagest.tiles.orderreceipt.activity.OrderReceiptActivity;
import com.obnorio.pdapharmagest.tiles.reappros.activity.ReapprosActivity;
import com.obnorio.pdapharmagest.tiles.tag.activities.EtiquetteManagementActivity;
import com.obnorio.pdapharmagest.update.ApplicationUpdater;
import com.obnorio.pdapharmagest.utils.ConfigurationHelper;
import com.obnorio.pdapharmagest.utils.GlobalVariables;
import com.obnorio.pdapharmagest.utils.ObnorioConstants;

import org.apache.commons.lang3.StringUtils;

/**
 * Listens to both View and DialogInterface clicks: the View listener serves the tiles and header
 * icons, while the DialogInterface listener only serves the in-progress inventory dialog, which
 * registers this activity as its button listener.
 */
public class MainActivity extends ASimpleActivity
        implements View.OnClickListener, DialogInterface.OnClickListener, PickingUpdater.OnPickingUpdateListener, UpdateSearchReceiver.Listener, UpdateFoundReceiver.Listener, UpdateAcceptedReceiver.Listener, UpdateDownloadedReceiver.Listener, UpdateDeniedReceiver.Listener {
    /**
     * The user circle logs in or switches the operator, and the settings icon is the one control
     * onClick still honours during a mandatory update.
     */
    private LinearLayout mLayoutUserInitial, mImgIcoParams;
    private ImageView mImgIcoUser;
    private TextView mTextUserInitial;
    /**
     * Each tile is assigned in setupUI and matched by reference in onClick; a tile removed from
     * the grid keeps its field but never receives a click listener.
     */
    private FrameLayout mInfoPrixFrameLayout,
            mInfoStockFrameLayout,
            mRecepCommFrameLayout,
            mReapprosFrameLayout,
            mMiseEnRayonFrameLayout,
            mInventaireFrameLayout,
            mAppairageFrameLayout,
            mManagementEtiquettesFrameLayout,
            mReceptionCentraliseeFrameLayout,
            mRetourFournisseurFrameLayout,
            mReassortFrameLayout,
            mRetourProduitFrameLayout,
            mPickingFrameLayout,
            mDatamatrixFrameLayout,
            mExportListeFrameLayout,
            mPickingInternetFrameLayout,
            mPackingInternetFrameLayout;
    /**
     * Hosts all tiles, and removing a child view is how a disabled module is hidden.
     */
    private GridLayout gridLayout;
    private GlobalVariables globalVariables;
    /**
     * Pending picking request count badge, filled and shown by onPickingUpdated.
     */
    private TextView mnbr_picking;
    private RelativeLayout maffichage_nbr_picking;
    /**
     * Private "obnorio_prefs" file, assigned in onCreate before any other method reads it.
     */
    private SharedPreferences sharedPreferences;


    /**
     * On API 26+ the launcher is asked to pin a shortcut with id "offipda-shortcut" only when no
     * pinned shortcut with that id exists yet, so later new-version launches do not prompt again;
     * older systems get the legacy install-shortcut broadcast instead.
     */
    private void createShorcut() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                if (shortcutManager.isRequestPinShortcutSupported()) {
                    // Scans the already pinned shortcuts for the same id; finding one skips the
                    // whole request.
                    ShortcutInfo pinShortcutInfo = shortcutManager.getPinnedShortcuts().stream()
                            .filter(info -> info.getId().equals("offipda-shortcut"))
                            .findAny()
                            .orElse(null);
                    if (pinShortcutInfo == null) {
                        Intent intent = new Intent(this, MainActivity.class)
                                .setAction(Intent.ACTION_MAIN);

                        ShortcutInfo pinShortcutInfo2 = new ShortcutInfo.Builder(this, "offipda-shortcut")
                                .setShortLabel(getString(R.string.app_name))
                                .setIcon(Icon.createWithResource(this, R.mipmap.ic_launcher))
                                .setIntent(intent)
                                .build();

                        // The result intent from createShortcutResultIntent is wrapped in a
                        // broadcast PendingIntent so the launcher can report back once the user
                        // accepts the pin.
                        PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(this, 0, shortcutManager.createShortcutResultIntent(pinShortcutInfo2), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        shortcutManager.requestPinShortcut(pinShortcutInfo2, shortcutCallbackIntent.getIntentSender());
                    }
                }
            }
        } else {
            // NEW_TASK plus CLEAR_TOP make the legacy shortcut bring an existing MainActivity to
            // the front instead of stacking a second copy.
            Intent shortcutIntent = new Intent(getApplicationContext(), MainActivity.class);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
            Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_launcher);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            // Asks the launcher not to add another icon when one with the same name already
            // exists.
            addIntent.putExtra("duplicate", false);
            sendBroadcast(addIntent);
        }
    }

    /**
     * Startup order matters: preferences are loaded before anything reads them, the session and
     * readiness flags are reset before the server calls start, and setupUI runs after showWelcome
     * even when showWelcome has called finish(), because finish() does not stop the rest of
     * onCreate.
     */
    @Override
    @SuppressLint({"UnsafeIntentLaunch", "WrongConstant"})
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        globalVariables = GlobalVariables.getInstance();

        final Intent startupIntent = getIntent();

        //First step, start
        Log.i(getClass().getSimpleName(), "Démarrage de l'application ...");

        // The extra defaults to false, so a shortcut is only requested when the launching intent
        // sets it explicitly.
        if (startupIntent != null && startupIntent.getBooleanExtra("com.obnorio.pdapharmagest.new-version", false)) {
            Log.i(getClass().getSimpleName(), "Nouvelle version : création d'un raccourci sur le HomeScreen");
            createShorcut();
        }

        // Managing Shared Prefs:
        sharedPreferences = getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);

        // permission system check
        checkExternalStorageAndNotificationsPermission();

        // Réception des événements de mise à jour
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Receivers are registered as not exported, so only broadcasts sent from inside the
            // app reach them; from API 33 the platform call takes the flag directly, while older
            // versions go through ContextCompat.
            registerReceiver(new UpdateSearchReceiver(), new IntentFilter("UpdateSearchDone"), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(new UpdateFoundReceiver(), new IntentFilter("UpdateFound"), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(new UpdateAcceptedReceiver(), new IntentFilter("UpdateAccepted"), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(new UpdateDownloadedReceiver(), new IntentFilter("UpdateDownloaded"), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(new UpdateDeniedReceiver(), new IntentFilter("UpdateDenied"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, new UpdateSearchReceiver(), new IntentFilter("UpdateSearchDone"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, new UpdateFoundReceiver(), new IntentFilter("UpdateFound"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, new UpdateAcceptedReceiver(), new IntentFilter("UpdateAccepted"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, new UpdateDownloadedReceiver(), new IntentFilter("UpdateDownloaded"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, new UpdateDeniedReceiver(), new IntentFilter("UpdateDenied"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        // Every creation starts with no logged-in user and both module readiness flags cleared;
        // commit() writes synchronously, so the reset is already stored when the asynchronous
        // requests below start.
        AuthenticationService.disconnectUser(this);
        sharedPreferences.edit().putBoolean("OFFITAG_INITIALIZED", false).commit();
        sharedPreferences.edit().putBoolean("OFFICENTRAL_INITIALIZED", false).commit();

        // Interroge le back-end pour récupérer certains paramètres et les stocker dans les sharedPreferences
        if (!StringUtils.isBlank(sharedPreferences.getString("server_ip", "")) && sharedPreferences.getInt("serveur_selected", 0) == 0) {
            // Parameters are requested only when a server address is set and serveur_selected is
            // 0; each request is asynchronous, so the values reach the preferences later, and with
            // a blank server_ip none are requested.
            saveParameter("prod.nbJourPeremptionEntreeCtrl", "NB_JOUR_PEREMPTION_ENTER");
            saveParameter("prod.peremptionEntreeCtrlEnJours", "PEREMPTION_ENTER");
            saveParameter("hono.horsOrdo.applicationHono.venteDirecte", "HONORAIRES_VENTE_DIRECTE");
        }

        // With the REFRESHED extra absent or false the full configuration is fetched; when it is
        // true, only the recurring update check is scheduled.
        if (!getIntent().getBooleanExtra("REFRESHED", false)) {
            //Récupération des paramètres
            ConfigurationHelper.fetchConfiguration(this);
        } else {
            ApplicationUpdater.getInstance(this).setRecurringCheckUpdate();
        }

        maffichage_nbr_picking = findViewById(R.id.affichage_nbr_picking);
        mnbr_picking = findViewById(R.id.nbr_picking);

        gridLayout = findViewById(R.id.grid_layout);

        // Kiosk mode is switched on at every creation of this screen.
        GlobalVariables.getInstance().setKioskMode(true);
        showWelcome();

        setupUI();

        // Called only to create or obtain the scanner singleton with this context; the returned
        // instance is not kept.
        ScannerManager.getInstance(this);
    }


    // Mise en oeuvre des listeners des receivers de mise à jour
    @Override
    public void onUpdateSearchDone() {
        // Ends the update search indicator once the search broadcast arrives.
        findViewById(R.id.loading_panel).setVisibility(View.GONE); //On enlève le symbole qui "charge"
    }

    @Override
    public void onUpdateFound() {
        // Only the user circle is disabled; tiles keep their listeners, and onClick diverts them
        // to the update notification only when GlobalVariables reports a mandatory update.
        findViewById(R.id.layout_user_initial).setEnabled(false); //On bloque l'accès aux modules, le temps de la mise à jour
        displayUpdateMessage(R.id.update_text_hint);
    }

    @Override
    public void onUpdateAccepted() {
        // The download stage replaces the "update found" message.
        displayUpdateMessage(R.id.update_text_download);
    }

    @Override
    public void onUpdateDownloaded() {
        // The install stage replaces the download message.
        displayUpdateMessage(R.id.update_text_install);
    }

    @Override
    public void onUpdateDenied() {
        // After the forced-update message is shown, System.exit(0) ends the whole process 7000 ms
        // later; posting to the main looper lets the message be drawn first.
        displayUpdateMessage(R.id.update_text_force);

        new Handler(Looper.getMainLooper()).postDelayed(() -> System.exit(0), 7000L);
    }

    //pour gérer les messages de mise à jour
    private void displayUpdateMessage(int showId) {
        // All four stage messages are hidden before showId is made visible, so exactly one message
        // remains whatever stage was shown before, in whatever order the callbacks arrive.
        findViewById(R.id.update_loader).setVisibility(View.GONE); //On enlève le symbole qui "charge"
        findViewById(R.id.update_text_hint).setVisibility(View.GONE); //On enlève les messages si ils étaient affichés
        findViewById(R.id.update_text_download).setVisibility(View.GONE);
        findViewById(R.id.update_text_install).setVisibility(View.GONE);
        findViewById(R.id.update_text_force).setVisibility(View.GONE);

        findViewById(showId).setVisibility(View.VISIBLE); //On n'affiche que le symbole et le message que l'on souhaite
    }

    /**
     * Back is ignored while INSTALL_UPDATE_IN_PROGRESS is true; the default false lets back work
     * when the key has never been written.
     */
    @Override
    public void onBackPressed() {
        // Pas de retour tant qu'une installation de mise à jour est en cours
        if (!sharedPreferences.getBoolean("INSTALL_UPDATE_IN_PROGRESS", false))
            super.onBackPressed();
    }

    // Permet de récupérer la valeur d'un paramètres et sauvegarder l'info dans une sharedPref donnée
    private void saveParameter(String key, final String prefsKey) {
        // Builds the server base from preferences, then appends the fixed path and the key, e.g.
        // "prod.nbJourPeremptionEntreeCtrl" gives
        // .../lgpi.query/rest/v1/parametres/cle/prod.nbJourPeremptionEntreeCtrl, and asks for a
        // plain-text body.
        final String url = new RestUtils.UrlBuilder(sharedPreferences).addPath("lgpi.query/rest/v1/parametres/cle").addPath(key).build();
        new HttpTask("MainActivity " + key, this, RestUtils.HttpMethod.GET, url).setAuthorization().setAccept("text/plain").runAsyncTask(
                new HttpTask.TaskCallbackBuilder().onSuccess(result -> {
                    final String dataString = result.getDataString();
                    // Only all-digit bodies are stored: "30" becomes the int 30, while "", "-5" or
                    // "3.5" fail isNumeric and leave the preference unchanged; apply() writes
                    // asynchronously.
                    if (StringUtils.isNumeric(dataString))
                        sharedPreferences.edit().putInt(prefsKey, Integer.parseInt(dataString)).apply();
                }).build());
    }

    /**
     * show_welcome defaults to false, so on first run WelcomeActivity starts, this activity
     * finishes and the overlay and unknown-sources settings screens are opened; once the flag is
     * true nothing happens here.
     */
    private void showWelcome() {
        if (!sharedPreferences.getBoolean("show_welcome", false)) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
            checkOverlayPermission();
            checkInstallUnknownAppPermission();
        }
    }

    /**
     * Opens the per-app overlay settings screen only when drawing over other apps is not granted
     * yet.
     */
    private void checkOverlayPermission() {
        if (!Settings.canDrawOverlays(this)) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 0);
        }
    }

    @SuppressWarnings("deprecation")
    private void checkInstallUnknownAppPermission() {
        // API 26+ checks the per-app install permission; older versions read the global
        // INSTALL_NON_MARKET_APPS secure setting, where 0 means disabled and opens the security
        // settings, and a missing setting is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!getPackageManager().canRequestPackageInstalls()) {
                startActivityForResult(new Intent(
                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + getPackageName())), 0);
            }
        } else {
            try {
                final int enabled = Settings.Secure.getInt(getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS);
                if (enabled == 0) {
                    startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                }
            } catch (Settings.SettingNotFoundException ignore) {
                Log.e(getClass().getSimpleName(), "Impossible de déterminer la valeur du paramètre <INSTALL_NON_MARKET_APPS>");
            }
        }
    }

    /**
     * Below Android 13, a missing read permission requests both storage permissions, a missing
     * write permission alone requests only write, and both granted requests nothing; from Android
     * 13 only the notification permission is checked.
     */
    @SuppressWarnings("deprecation")
    private void checkExternalStorageAndNotificationsPermission() {
        //Teste si android version est inférieur à 13
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, ObnorioConstants.PDAPHARMAGEST_STORAGE_PERMISSION);
            } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ObnorioConstants.PDAPHARMAGEST_STORAGE_PERMISSION);
            }
        } else {
            //on teste si android version=13 ou +
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, ObnorioConstants.PDAPHARMAGEST_NOTIFICATION_PERMISSION);
            }
        }
    }

    /**
     * Only intents whose action equals the updater's install-package action are forwarded to
     * checkInstallStatus; StringUtils.equals returns false for a null action, so other intents are
     * ignored.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        // Vérifie le statut de l'installation d'une mise à jour
        super.onNewIntent(intent);
        final ApplicationUpdater applicationUpdater = ApplicationUpdater.getInstance(this);
        if (StringUtils.equals(intent.getAction(), applicationUpdater.getActionInstallPackage())) {
            applicationUpdater.checkInstallStatus(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The picking poller is paused on leaving the screen only when Officentral is enabled and
        // setupUI has created it.
        if (sharedPreferences.getBoolean("is_officentral", false) && PickingUpdater.pickingUpdater != null) {
            PickingUpdater.pickingUpdater.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With a logged-in user the circle shows the user code in place of the generic icon; a
        // null code leaves the circle as it is.
        final String codeUtilisateur = AuthenticationService.getUser(this).getCode();
        if (codeUtilisateur != null) {  // when back from another activity, update the user icon/initial
            mLayoutUserInitial.setBackground(getResources().getDrawable(R.drawable.white_circle));
            mImgIcoUser.setVisibility(View.GONE);
            mTextUserInitial.setVisibility(View.VISIBLE);
            mTextUserInitial.setText(codeUtilisateur);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The user session ends with the activity, matching the disconnect done in onCreate.
        AuthenticationService.disconnectUser(this);
        if (sharedPreferences.getBoolean("is_officentral", false) && PickingUpdater.pickingUpdater != null) {
            PickingUpdater.pickingUpdater.pause();
        }
    }

    /**
     * A false or missing preference removes the tile from the grid, e.g. no "is_price_info" key
     * hides the price tile; otherwise the tile is wired to onClick.
     */
    private void afficherTuile(final FrameLayout frameLayout, final String sharedPreferenceKey) {
        if (!sharedPreferences.getBoolean(sharedPreferenceKey, false)) {  //  preference module is deactivated
            gridLayout.removeView(frameLayout);
        } else {
            frameLayout.setOnClickListener(this);
        }
    }

    /**
     * Switches the tile to its "ko" drawable and disables it, so it no longer delivers clicks
     * until something re-enables it.
     */
    private void desactiverTuile(final FrameLayout frameLayout, final int drawable) {
        frameLayout.setBackgroundResource(drawable);
        frameLayout.setEnabled(false);
    }

    /**
     * Must run before onResume, onClick or onPickingUpdated, since it assigns every tile and
     * header field they use.
     */
    void setupUI() {
        // serveur_selected equal to 2 removes the picking, Datamatrix and export tiles whatever
        // their own preferences say.
        final boolean disablePicking = sharedPreferences.getInt("serveur_selected", 0) == 2;

        if (sharedPreferences.getBoolean("is_etiquettes", false)) {
            ConfigurationHelper.fetchAppairageVersion(this);
        }
        if (sharedPreferences.getBoolean("is_officentral", false)) {
            // The updater is stored in a static field shared with onPause, onDestroy and
            // launchOfficentralActivity, and is created only when Officentral is enabled.
            PickingUpdater.pickingUpdater = new PickingUpdater(this);
        }
        mInfoPrixFrameLayout = findViewById(R.id.info_prix_frame_layout);
        afficherTuile(mInfoPrixFrameLayout, "is_price_info");
        mInfoStockFrameLayout = findViewById(R.id.info_stock_frame_layout);
        afficherTuile(mInfoStockFrameLayout, "is_stock_info");
        mRecepCommFrameLayout = findViewById(R.id.recep_comm_frame_layout);
        afficherTuile(mRecepCommFrameLayout, "is_order");
        mReapprosFrameLayout = findViewById(R.id.reappros_frame_layout);
        afficherTuile(mReapprosFrameLayout, "is_reappros");
        mMiseEnRayonFrameLayout = findViewById(R.id.miseenrayon_frame_layout);
        afficherTuile(mMiseEnRayonFrameLayout, "is_miseenrayon");
        mInventaireFrameLayout = findViewById(R.id.inventaire_frame_layout);
        afficherTuile(mInventaireFrameLayout, "is_inventory");
        mAppairageFrameLayout = findViewById(R.id.appairage_frame_layout);
        afficherTuile(mAppairageFrameLayout, "is_pairing");
        mManagementEtiquettesFrameLayout = findViewById(R.id.new_etiquettes_frame_layout);
        afficherTuile(mManagementEtiquettesFrameLayout, "is_add_new_tags");

        mReceptionCentraliseeFrameLayout = findViewById(R.id.reception_centralisee_frame_layout);
        afficherTuile(mReceptionCentraliseeFrameLayout, "is_officentral_centralized_reception");
        mRetourFournisseurFrameLayout = findViewById(R.id.retour_fournisseur_frame_layout);
        afficherTuile(mRetourFournisseurFrameLayout, "is_officentral_supplier_return");
        mReassortFrameLayout = findViewById(R.id.reassort_frame_layout);
        afficherTuile(mReassortFrameLayout, "is_officentral_reassort");
        mRetourProduitFrameLayout = findViewById(R.id.retour_produit_frame_layout);
        afficherTuile(mRetourProduitFrameLayout, "is_officentral_product_return");

        mPickingFrameLayout = findViewById(R.id.picking_frame_layout);
        mDatamatrixFrameLayout = findViewById(R.id.datamatrix_frame_layout);
        mExportListeFrameLayout = findViewById(R.id.export_liste_frame_layout);

        if (!disablePicking) {
            afficherTuile(mPickingFrameLayout, "is_officentral_picking");
            // The Datamatrix tile has no preference key, so it is always clickable unless
            // serveur_selected is 2.
            mDatamatrixFrameLayout.setOnClickListener(this);
            afficherTuile(mExportListeFrameLayout, "is_products_list");
        } else {
            gridLayout.removeView(mPickingFrameLayout);
            gridLayout.removeView(mDatamatrixFrameLayout);
            gridLayout.removeView(mExportListeFrameLayout);
        }

        mPickingInternetFrameLayout = findViewById(R.id.picking_internet_frame_layout);
        afficherTuile(mPickingInternetFrameLayout, "is_picking_internet");
        mPackingInternetFrameLayout = findViewById(R.id.packing_internet_frame_layout);
        afficherTuile(mPackingInternetFrameLayout, "is_packing_internet");

        // The header views are assigned last; onResume reads them to show the user code.
        mImgIcoUser = findViewById(R.id.img_ico_user);
        mTextUserInitial = findViewById(R.id.txt_user_initial);
        mLayoutUserInitial = findViewById(R.id.layout_user_initial);
        mLayoutUserInitial.setOnClickListener(this);

        mImgIcoParams = findViewById(R.id.img_ico_params);
        mImgIcoParams.setOnClickListener(this);

    }

    /**
     * Handles the in-progress inventory dialog: positive clears all Inventaire rows before
     * launching, negative resumes the existing entry.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // endTransaction sits in finally, so if the delete throws,
                // setTransactionSuccessful is skipped, the delete is rolled back and the exception
                // propagates before any launch.
                ActiveAndroid.beginTransaction();
                try {
                    new Delete().from(Inventaire.class).execute();
                    ActiveAndroid.setTransactionSuccessful();
                } finally {
                    ActiveAndroid.endTransaction();
                }
                launchAuthenticatedActivity(InventaireActivity.class);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                launchAuthenticatedActivity(InventaireActivity.class);
                break;
        }
    }

    /**
     * Branch order matters: the settings icon is checked first so it stays reachable during a
     * mandatory update, and that update check comes before every other control, including the user
     * circle.
     */
    @Override
    public void onClick(View v) {
        if (v == mImgIcoParams) {
            launchActivity(ParametersActivity.class);
        } else if (globalVariables.isMandatoryUpdate()) {
            ((OffipdaApplication) getApplicationContext()).showUpdateNotification();
        } else if (v == mLayoutUserInitial) {
            // Without a user, operator selection opens directly; otherwise a dialog offers to
            // disconnect, which recreates the activity and so runs the disconnect in onCreate
            // again, or to switch operator.
            if (AuthenticationService.isUserUnauthenticated(this)) {
                launchOperateursActivityForAllModules();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                final String msg = getResources().getString(R.string.msg_user_connected);
                builder.setMessage(msg);
                final String disconnect = getResources().getString(R.string.msg_disconnect);
                builder.setNegativeButton(disconnect, (dialog, which) -> recreate());
                final String changeUser = getResources().getString(R.string.msg_change_user);
                builder.setPositiveButton(changeUser, (dialog, which) -> launchOperateursActivityForAllModules());
                builder.create();
                builder.show();
            }
        } else if (v == mInfoPrixFrameLayout) {
            launchActivity(InfoPrixActivity.class);
        } else if (v == mInfoStockFrameLayout) {
            launchAuthenticatedActivity(InfoStockActivity.class);
        } else if (v == mRecepCommFrameLayout) {
            launchAuthenticatedActivity(OrderReceiptActivity.class);
        } else if (v == mReapprosFrameLayout) {
            launchAuthenticatedActivity(ReapprosActivity.class);
        } else if (v == mMiseEnRayonFrameLayout) {
            //On lance le module avec les droits d'accès : MISE_EN_RAYON
            launchAuthenticatedActivity(MiseEnRayonActivity.class, 13);
        } else if (v == mInventaireFrameLayout) {
            // An inventory counts as finished when the stored list is null or empty; with rows
            // left, an unauthenticated user only gets a toast and an authenticated one gets the
            // clear-or-resume dialog.
            final boolean inventaireTerminer = (Inventaire.getAllFromDatabase() == null || Inventaire.getAllFromDatabase().isEmpty());
            if (!inventaireTerminer) {
                if (AuthenticationService.isUserUnauthenticated(this)) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.Inventaire_msg_inventaireEnCours_authKO), Toast.LENGTH_LONG).show();
                } else {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                    dialogBuilder.setMessage(getResources().getString(R.string.Inventaire_msg_inventaireEnCours_authOK));
                    dialogBuilder.setPositiveButton(getResources().getString(R.string.Inventaire_btn_effacer), this);
                    dialogBuilder.setNegativeButton(getResources().getString(R.string.Inventaire_btn_reprendreSaissie), this);
                    dialogBuilder.create().show();
                }
            } else {
                launchAuthenticatedActivity(InventaireActivity.class);
            }
        } else if (v == mAppairageFrameLayout) {
            launchOffitagActivity(AppairageActivitySelection.class);
        } else if (v == mManagementEtiquettesFrameLayout) {
            launchOffitagActivity(EtiquetteManagementActivity.class);
        } else if (v == mReceptionCentraliseeFrameLayout) {
            // If either local table has rows, e.g. 0 list items but 3 products, the resume screen
            // ReceptionCentraliseesActivity opens; only when both counts are 0 does
            // CentraliseesActivity open.
            final int centralListItemsCount = new Select().from(CentralListItem.class).count();
            final int produitCentralCount = new Select().from(ProduitCentral.class).count();
            Class<?> targetActivity = CentraliseesActivity.class;
            if (centralListItemsCount > 0 || produitCentralCount > 0) {
                targetActivity = ReceptionCentraliseesActivity.class;
            }
            launchOfficentralActivity(targetActivity);
        } else if (v == mRetourFournisseurFrameLayout) {
            launchOfficentralActivity(RetourFournisseurActivity.class);
        } else if (v == mReassortFrameLayout) {
            launchOfficentralActivity(RestockActivity.class);
        } else if (v == mRetourProduitFrameLayout) {
            launchOfficentralActivity(ReturnActivity.class);
        } else if (v == mPickingFrameLayout) {
            launchOfficentralActivity(PickingActivity.class);
        } else if (v == mExportListeFrameLayout) {
            launchActivity(ExportListActivity.class);
        } else if (v == mDatamatrixFrameLayout) {
            launchActivity(DatamatrixActivity.class);
        } else if (v == mPickingInternetFrameLayout) {
            launchOfficentralActivity(PickingInternetActivity.class);
        } else if (v == mPackingInternetFrameLayout) {
            launchOfficentralActivity(PackingInternetActivity.class);
        }
    }

    /**
     * A negative res_id shows the generic unavailable message; every caller here passes a real
     * resource id. The single button only closes the dialog.
     */
    private void showUnavailableModuleDialog(final int res_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.module_unavailable_title));

        if (res_id < 0) {
            builder.setMessage(getResources().getString(R.string.module_unavailable_message));
        } else {
            builder.setMessage(getResources().getString(res_id));
        }
        builder.setNegativeButton(getResources().getString(R.string.alertdialog_ok_button), (dialog, which) -> {
        });
        builder.create();
        builder.show();
    }

    private void launchActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * Passes module id 13 in EXTRA_OPERATOR_MODULE, the same id given when launching
     * MiseEnRayonActivity.
     */
    private void launchOperateursActivityForAllModules() {
        Intent i = new Intent(this, OperateursActivity.class);
        i.putExtra("EXTRA_OPERATOR_MODULE", 13);
        startActivity(i);
    }

    /**
     * Launches that give no module id fall back to 84.
     */
    private void launchAuthenticatedActivity(Class<?> clazz) {
        launchAuthenticatedActivity(clazz, 84);
    }

    private void launchAuthenticatedActivity(Class<?> clazz, int moduleId) {
        AuthenticationService.launchAuthenticatedActivity(this, moduleId, clazz);
    }

    /**
     * Not yet initialized shows the not-ready message; initialized but with a missing or empty
     * appairage_ws_version disables both Offitag tiles and shows the unavailable message; only the
     * remaining case launches after authentication.
     */
    private void launchOffitagActivity(Class<?> clazz) {
        if (!sharedPreferences.getBoolean("OFFITAG_INITIALIZED", false)) {
            showUnavailableModuleDialog(R.string.module_not_ready_message_offitag);
        } else if (StringUtils.isEmpty(sharedPreferences.getString("appairage_ws_version", null))) {
            desactiverTuile(mAppairageFrameLayout, R.drawable.appairage_ko);
            desactiverTuile(mManagementEtiquettesFrameLayout, R.drawable.new_etiquettes_ko);
            showUnavailableModuleDialog(R.string.module_unavailable_message_offitag);
        } else {
            launchAuthenticatedActivity(clazz);
        }
    }

    private void launchOfficentralActivity(Class<?> clazz) {
        if (!sharedPreferences.getBoolean("OFFICENTRAL_INITIALIZED", false)) {
            showUnavailableModuleDialog(R.string.module_not_ready_message_officentral);
        } else if (!PickingUpdater.pickingUpdater.isAvailable()) {
            // When the poller reports unavailable, all seven Officentral tiles are disabled
            // together; in this file only onPickingUpdated turns a tile back on, and only the
            // picking tile.
            desactiverTuile(mReceptionCentraliseeFrameLayout, R.drawable.picking_ko);
            desactiverTuile(mRetourFournisseurFrameLayout, R.drawable.picking_ko);
            desactiverTuile(mReassortFrameLayout, R.drawable.picking_ko);
            desactiverTuile(mRetourProduitFrameLayout, R.drawable.picking_ko);
            desactiverTuile(mPickingFrameLayout, R.drawable.picking_ko);
            desactiverTuile(mPickingInternetFrameLayout, R.drawable.picking_ko);
            desactiverTuile(mPackingInternetFrameLayout, R.drawable.picking_ko);
            showUnavailableModuleDialog(R.string.module_unavailable_message_officentral);
        } else {
            launchAuthenticatedActivity(clazz);
        }
    }

    /**
     * On success with pending requests, the picking tile is restored and the badge shows the
     * count, e.g. 4 requests shows "4"; an error or an empty list hides the badge and disables the
     * tile.
     */
    @Override
    public void onPickingUpdated(boolean error) {
        if (!error && !PickingRequestsService.getPickingRequests().isEmpty()) {
            mPickingFrameLayout.setBackgroundResource(R.drawable.picking);
            mPickingFrameLayout.setEnabled(true);
            maffichage_nbr_picking.setVisibility(View.VISIBLE);
            mnbr_picking.setText(String.valueOf(PickingRequestsService.getPickingRequests().size()));
        } else {
            maffichage_nbr_picking.setVisibility(View.GONE);
            desactiverTuile(mPickingFrameLayout, R.drawable.picking_ko);
        }
    }
}
