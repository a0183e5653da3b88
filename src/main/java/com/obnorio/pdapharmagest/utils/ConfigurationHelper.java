/*
 * Fetches module, software-package and language settings from the server, stores them in the
 * obnorio_prefs preferences, then applies a language and restarts the calling activity; a second
 * entry point reads the pairing web service version from an XML response. fetchConfiguration
 * parses the response into a ConfigJSONHandler, or uses a default one on error, saveConfiguration
 * writes its flags, and the language step either shows a picker, applies the single language, or
 * just restarts. The static task fields let each entry point cancel its own previous request. The
 * cached preferences field is set on the first fetchConfiguration call, from that call's context.
 */
package com.obnorio.pdapharmagest.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.obnorio.pdapharmagest.application.OffipdaApplication;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;
import com.obnorio.pdapharmagest.scanner.ScannerManager;
import com.obnorio.pdapharmagest.update.ApplicationUpdater;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Utilitaire pour aller chercher certaines valeurs de configuration sur le serveur.
 * (Classe static)
 */
public final class ConfigurationHelper {

    /**
     * Latest configuration request, kept so the next fetchConfiguration call can cancel it before
     * starting another.
     */
    private static HttpTask mHttpTaskConfig;
    /**
     * Latest pairing-version request, cancelled in the same way at the start of
     * fetchAppairageVersion.
     */
    private static HttpTask mHttpTaskOffitag;

    /**
     * Cached on the first fetchConfiguration call and reused afterward; the private helpers read
     * it and rely on it having been set there.
     */
    private static SharedPreferences mSharedPreferences;

    /**
     * Parsed result of the latest configuration attempt; the dialog click handler reads it again
     * when the user picks an entry, so it must still hold the list that was shown.
     */
    private static ConfigJSONHandler mConfigJSONHandler;


    /**
     * Throws on any instantiation attempt, reflection included, since every member is static.
     */
    private ConfigurationHelper() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }


    /**
     * Fetches the enabled modules, the progiciel and the languages, stores them in
     * obnorio_prefs, then selects a language and restarts the activity. The context must be an
     * Activity, since the dialog and the restart cast it.
     */
    public static void fetchConfiguration(final Context context) {
        if(mSharedPreferences == null) mSharedPreferences = context.getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
        // Without a configured server address there is nothing to query, so the method returns
        // before touching the network or the activity.
        if(StringUtils.isBlank(mSharedPreferences.getString("server_ip", ""))) return;

        // annule la tache précédente
        HttpTask.cancel(mHttpTaskConfig);

        String url = new RestUtils.UrlBuilder(context)
                .addPath("lgpi.query/rest/offipda/v1/configurations")
                .build();

        // The request shows a progress dialog, sends authorization and asks for JSON; one of the
        // two callbacks below receives the result.
        mHttpTaskConfig = new HttpTask("ConfigurationHelper configuration", context, RestUtils.HttpMethod.GET, url)
                .setProgressDialog()
                .setAuthorization()
                .setAccept("application/json");

        mHttpTaskConfig.runAsyncTask(new HttpTask.TaskCallback() {
            @Override
            public void onTaskSuccess(Result result) {
                // The response's data object is parsed into module flags, language codes and a
                // package code.
                mConfigJSONHandler = new ConfigJSONHandler(result.getDataObject());
                saveConfiguration();
                // Package code: 0 for LGPI or when absent, 1 for ULTIMATE, 2 for any other value;
                // e.g. "ultimate" matches case-insensitively and yields 1.
                mSharedPreferences.edit().putInt("serveur_selected", mConfigJSONHandler.getProgicielInt()).commit();

                // Update checks are rescheduled and the scanner rebuilt after each successful
                // fetch, before the language step.
                ApplicationUpdater.getInstance(context).setRecurringCheckUpdate();

                // MAJ du ScannerManager, en passant le applicationContext
                ScannerManager.refreshInstance(context.getApplicationContext());

                // Three cases by language count: two or more opens the picker, exactly one is
                // applied directly, zero only restarts the activity. The picker path restarts only
                // once a language is chosen.
                if (mConfigJSONHandler.getLocalLangList().size() > 1) {
                    showLanguageDialog(context);
                }

                else if (!mConfigJSONHandler.getLocalLangList().isEmpty()){
                    selectLanguageForApp(context, mConfigJSONHandler.getLocalLangList().get(0));
                }

                else{
                    refreshActivity(context);
                }
            }

            @Override
            public void onTaskError(Result result) {
                // On failure a default handler is used: every module flag on except the two
                // internet ones, and the languages fr, nl, en and it.
                mConfigJSONHandler = new ConfigJSONHandler();
                saveConfiguration();
                // A picker is shown only if no language was ever stored; otherwise the stored
                // choice is kept and the activity just restarts.
                if(mSharedPreferences.getString("language_retrieved", "").isEmpty()){
                    showLanguageDialog(context);
                }
                else{
                    refreshActivity(context);
                }
            }
        });
    }

    /**
     * Writes each flag with its own commit, so a process stopped midway leaves earlier keys
     * updated and later ones unchanged. is_etiquettes and is_officentral are derived from several
     * modules rather than read from one entry.
     */
    private static void saveConfiguration(){
        savePreference("is_price_info", mConfigJSONHandler.isInfoPrixVisible());
        savePreference("is_stock_info", mConfigJSONHandler.isInfoStockVisible());
        savePreference("is_order", mConfigJSONHandler.isCommandesVisible());
        savePreference("is_reappros", mConfigJSONHandler.isReapprosVisible());
        savePreference("is_miseenrayon", mConfigJSONHandler.isMiseEnRayonVisible());
        savePreference("is_inventory", mConfigJSONHandler.isInventaireVisible());
        savePreference("is_pairing", mConfigJSONHandler.isAppairageVisible());
        savePreference("is_add_new_tags", mConfigJSONHandler.isEtiquettesVisible());
        savePreference("is_etiquettes", mConfigJSONHandler.isOffitag());
        savePreference("is_officentral_centralized_reception", mConfigJSONHandler.isReceptionCentraliseeVisible());
        savePreference("is_officentral_supplier_return", mConfigJSONHandler.isRetourFournisseurVisible());
        savePreference("is_officentral_reassort", mConfigJSONHandler.isReassortVisible());
        savePreference("is_officentral_product_return", mConfigJSONHandler.isRetourProduitVisible());
        savePreference("is_officentral_picking", mConfigJSONHandler.isPickingVisible());
        savePreference("is_picking_internet",  mConfigJSONHandler.isPickingInternetVisible());
        savePreference("is_packing_internet",  mConfigJSONHandler.isPackingInternetVisible());
        savePreference("is_officentral", mConfigJSONHandler.isOfficentral());
        savePreference("is_products_list", mConfigJSONHandler.isExportVisible());
    }
    private static void savePreference(String key, boolean value){
        mSharedPreferences.edit().putBoolean(key, value).commit();
    }
    private static void showLanguageDialog(Context context){
        // The adapter lists the handler's languages in order, so the clicked position "which"
        // indexes the same list.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,mConfigJSONHandler.getLocalLangList());

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setAdapter(arrayAdapter, (dialog, which) -> selectLanguageForApp(context, mConfigJSONHandler.getLocalLangList().get(which)));

        // On a finishing activity the dialog is not shown; then no language is applied and no
        // restart happens.
        if(!((Activity)context).isFinishing()) {
            builder.show();
        }
    }
    private static void selectLanguageForApp(Context context, String language){
        // The code is stored first so a later failed fetch finds it and skips the picker; the
        // locale is then applied and the activity restarted.
        mSharedPreferences.edit().putString("language_retrieved", language).commit();
        new OffipdaApplication().setLocaleApp(context, language);
        refreshActivity(context);
    }
    private static void refreshActivity(Context context){
        // Relaunches the same activity class with a REFRESHED extra set to true, finishing the
        // current instance before starting the new one.
        Intent refreshIntent = new Intent(context, context.getClass());
        refreshIntent.putExtra("REFRESHED", true);
        ((Activity)context).finish();
        context.startActivity(refreshIntent);
    }

    /**
     * Va chercher la version d'offitag pour le serveur donné et l'enregistre dans les préférences.
     */
    public static void fetchAppairageVersion(Context context) {
        // Cancels any pairing-version request still pending from a previous call.
        HttpTask.cancel(mHttpTaskOffitag);

        String url = new RestUtils.UrlBuilder(context)
                .addPath("/offitag/rest/information/version")
                .build();

        // No progress dialog or authorization here, unlike the configuration request; the response
        // is expected as XML.
        mHttpTaskOffitag = new HttpTask("ConfigurationHelper offitag version", context, RestUtils.HttpMethod.GET, url)
                .setAccept("application/xml");

        SharedPreferences sharedPreferences = context.getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
        VersionInfoXMLHandler versionXmlHandler = new VersionInfoXMLHandler();

        try {
            // Runs synchronously, so the caller waits for the response; on an unsuccessful result
            // or an exception the handler keeps a null value.
            Result result = mHttpTaskOffitag.runSyncTask();
            if(result.success()) {
                XmlUtils.handleXml(versionXmlHandler, result.getDataString());
                Log.i(ConfigurationHelper.class.getSimpleName(), "Offitag version: " + versionXmlHandler.getValue());
            }
        }

        catch (ExecutionException | InterruptedException e){
            Log.e(ConfigurationHelper.class.getSimpleName(), "Erreur version Offitag :" , e);
        }


        // Both keys are written whatever the outcome, so after a failure the version is stored as
        // null while OFFITAG_INITIALIZED is still set to true.
        sharedPreferences.edit().putString("appairage_ws_version", versionXmlHandler.getValue()).commit();
        sharedPreferences.edit().putBoolean("OFFITAG_INITIALIZED", true).commit();
    }


    /**
     * Holds the module flags, language codes and package code from one configuration response.
     * Flags start true except the two internet ones, and are replaced only when listeModule is
     * present.
     */
    private static class ConfigJSONHandler{
        private boolean isInfoPrixVisible = true;
        private boolean isInfoStockVisible = true;
        private boolean isCommandesVisible = true;
        private boolean isReapprosVisible = true;
        private boolean isMiseEnRayonVisible = true;
        private boolean isInventaireVisible = true;
        private boolean isAppairageVisible = true;
        private boolean isEtiquettesVisible = true;
        private boolean isReceptionCentraliseeVisible = true;
        private boolean isRetourFournisseurVisible = true;
        private boolean isReassortVisible = true;
        private boolean isRetourProduitVisible = true;
        private boolean isPickingVisible = true;
        private boolean isPickingInternetVisible = false;
        private boolean isPackingInternetVisible = false;
        private boolean isExportVisible = true;
        private final List<String> localLangList;
        private int progicielInt;

        /**
         * Used when the request fails: default flags, package code 0 and four fixed language codes
         * in picker order.
         */
        public ConfigJSONHandler(){
            this.localLangList = new ArrayList<>();
            progicielInt = 0;
            localLangList.add(0, "fr");
            localLangList.add(1, "nl");
            localLangList.add(2, "en");
            localLangList.add(3, "it");
        }
        /**
         * Languages and the package code are read only inside the listeModule branch, so a
         * response without it yields default flags, an empty language list and code 0. A
         * JSONException stops parsing and keeps whatever was set before it; e.g. a module entry
         * lacking nomModule throws before any flag is reassigned, leaving all defaults.
         */
        public ConfigJSONHandler(JSONObject dataObject){
            this.localLangList = new ArrayList<>();
            progicielInt = 0;
            try{
                if(dataObject.has("listeModule")){
                    JSONArray modulesArray = dataObject.getJSONObject("listeModule").getJSONArray("listeModule");
                    List<String> modulesList = new ArrayList<>();
                    for(int i = 0; i < modulesArray.length(); i++){
                        // Only module names matter; each flag below is true exactly when its name
                        // appears in this list.
                        modulesList.add(modulesArray.getJSONObject(i).getString("nomModule"));
                    }
                    isInfoPrixVisible = modulesList.contains("PRICE_INFO");
                    isInfoStockVisible = modulesList.contains("STOCK_INFO");
                    isCommandesVisible = modulesList.contains("ORDERS");
                    isReapprosVisible = modulesList.contains("STOCK_MOVEMENTS");
                    isMiseEnRayonVisible = modulesList.contains("MISE_EN_RAYON");
                    isInventaireVisible = modulesList.contains("INVENTORY");
                    isAppairageVisible = modulesList.contains("PAIRING");
                    isEtiquettesVisible = modulesList.contains("ADD_NEW_TAGS");
                    isRetourFournisseurVisible =  modulesList.contains("OFFICENTRAL_SUPPLIER_RETURN");
                    isReceptionCentraliseeVisible = modulesList.contains("OFFICENTRAL_CENTRALIZED_RECEPTION");
                    isReassortVisible = modulesList.contains("OFFICENTRAL_REASSORT");
                    isRetourProduitVisible = modulesList.contains("OFFICENTRAL_PRODUCT_RETURN");
                    isPickingVisible = modulesList.contains("OFFICENTRAL_PICKING");
                    isPickingInternetVisible =  modulesList.contains("PICKING_INTERNET");
                    isPackingInternetVisible =  modulesList.contains("PACKING_INTERNET");
                    isExportVisible = modulesList.contains("PRODUCTS_LIST");

                    if(dataObject.has("listeLangue")){
                        JSONArray langListArray = dataObject.getJSONObject("listeLangue").getJSONArray("langues");
                        for(int i = 0; i < langListArray.length(); i++){
                            // Codes are lowercased, so "FR" is stored and applied as "fr".
                            localLangList.add(langListArray.getString(i).toLowerCase());
                        }
                    }

                    if(dataObject.has("progiciel")){
                        if(dataObject.getString("progiciel").equalsIgnoreCase("LGPI")){
                            progicielInt = 0;
                        }
                        else if(dataObject.getString("progiciel").equalsIgnoreCase("ULTIMATE")){
                            progicielInt = 1;
                        }
                        else{
                            progicielInt = 2;
                        }
                    }
                }
            }catch(JSONException e){
                Log.e(ConfigJSONHandler.class.getSimpleName(), e.getMessage(), e);
            }
        }

        public boolean isInfoPrixVisible() {
            return isInfoPrixVisible;
        }

        public boolean isInfoStockVisible() {
            return isInfoStockVisible;
        }

        public boolean isCommandesVisible(){
            return isCommandesVisible;
        }

        public boolean isReapprosVisible() {
            return isReapprosVisible;
        }

        public boolean isMiseEnRayonVisible() {
            return isMiseEnRayonVisible;
        }

        public boolean isInventaireVisible() {
            return isInventaireVisible;
        }

        public boolean isAppairageVisible(){
            return isAppairageVisible;
        }

        public boolean isEtiquettesVisible() {
            return isEtiquettesVisible;
        }

        public boolean isReceptionCentraliseeVisible() {
            return this.isReceptionCentraliseeVisible;
        }

        public boolean isRetourFournisseurVisible() {
            return this.isRetourFournisseurVisible;
        }

        public boolean isReassortVisible() {
            return this.isReassortVisible;
        }

        public boolean isRetourProduitVisible() {
            return this.isRetourProduitVisible;
        }

        public boolean isPickingVisible() {
            return this.isPickingVisible;
        }

        public boolean isPickingInternetVisible() {
            return this.isPickingInternetVisible;
        }
        public boolean isPackingInternetVisible(){
            return this.isPackingInternetVisible;
        }
        public boolean isExportVisible() {
            return this.isExportVisible;
        }
        public List<String> getLocalLangList() {
            return localLangList;
        }

        public int getProgicielInt() {
            return progicielInt;
        }

        /**
         * True when pairing or new-tag creation is enabled; saved under is_etiquettes.
         */
        public boolean isOffitag(){
            return isAppairageVisible || isEtiquettesVisible;
        }
        /**
         * True when any of the seven Officentral-related modules, internet picking and packing
         * included, is enabled; saved under is_officentral.
         */
        public boolean isOfficentral() {
            return isRetourFournisseurVisible || isReceptionCentraliseeVisible || isReassortVisible || isRetourProduitVisible || isPickingVisible || isPickingInternetVisible || isPackingInternetVisible;
        }
    }

    /**
     * Le serveur renvoie la version courante du WS offitag en xml, on la récupère depuis ce xml
     */
    private static class VersionInfoXMLHandler extends DefaultHandler {
        /**
         * Text gathered since the last opening tag; reset by startElement and appended to by
         * characters, which may be called several times for one element.
         */
        private String tempVal;
        /**
         * Text of the last versionUrl element closed, null until one is seen.
         */
        private String value;

        public String getValue(){
            return this.value;
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            tempVal = "";
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            // Element names compare case-insensitively; for <versionUrl>2.1</versionUrl> the value
            // becomes "2.1".
            if (qName.equalsIgnoreCase("versionUrl")) {
                value = tempVal;
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            tempVal += new String(ch, start, length);
        }
    }
}
