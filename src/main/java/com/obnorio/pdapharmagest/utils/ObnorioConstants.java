package com.obnorio.pdapharmagest.utils;

/**
 * Constant commons to activities.
 */
public class ObnorioConstants {

    /* SharedPreferences */
    public static final String SHARED_PREFS = "obnorio_prefs";

    /**
     * Values below are stored as SharedPreferences keys. Changing a value loses data already saved
     * under the old one.
     */
    public static final String DEVICE_NAME = "device_name";

    /**
     * Several values are spelled differently from their constant names (for example
     * "serveur_selected"). Only the value is stored, so keep it unchanged.
     */
    public static final String SERVEUR_SELECTED = "serveur_selected";

    public static final String SERVER_IP = "server_ip";

    /* Key of data saved in shared preferences */
    public static final String LANGUAGE_RETRIEVED = "language_retrieved";

    /* Key of data saved in shared preferences */
    public static final String PEREMPTION_MONTH_OR_DAY = "PEREMPTION_ENTER";

    /* Key of data saved in shared preferences */
    public static final String NB_JOUR_PEREMPTION_ENTER = "NB_JOUR_PEREMPTION_ENTER";

    /*Key for state of inventory list*/
    public static final String IS_INVENTAIRE_LOCKED = "is_inventaire_locked";

    /*Key for maximum scanned barcode*/
    public static final String MAX_PRODUITS = "max_produits";

    /*Key for number of scanned barcode*/
    public static final String LIST_PRODUITS = "list_produits";

    /*Key for information whether reappro is used*/
    public static final String HAS_MODULE_REAPPROS = "is_reappros";

    /*Key for reappro interval*/
    public static final String INTERVALLE_PICKING = "intervale_picking";

    /*Key for information whether Etiquette are used*/
    public static final String IS_OFFITAG = "is_etiquettes";

    /*Key for information whether Officentral is used*/
    public static final String IS_OFFICENTRAL = "is_officentral";

    /*Key for information whether Inventaire are used*/
    public static final String HAS_MODULE_INVENTORY = "is_inventory";

    /*Key for information whether orders reception are used*/
    public static final String HAS_MODULE_ORDERS_RECEPTION = "is_order";

    public static final String IS_ASCA = "is_asca";

    public static final String IS_MAJ_COMMANDES_AUTO = "is_maj_commandes_auto";

    /**
     * Unlike the nearby "is_…" keys, this value is upper case with no prefix. Lookups must use the
     * constant, not a rebuilt string.
     */
    public static final String IS_PICK_PACK = "PICK_PACK";

    /*Module related specific constants*/
    public static final String HAS_MODULE_EXPORT_LIST = "is_products_list";

    /**
     * Module flag values do not always echo the constant name, for example HAS_MODULE_INFO_STOCK
     * is "is_stock_info".
     */
    public static final String HAS_MODULE_MISEENRAYON = "is_miseenrayon";

    public static final String HAS_MODULE_INFO_STOCK = "is_stock_info";

    public static final String HAS_MODULE_INFO_PRICE = "is_price_info";

    public static final String HAS_MODULE_OFFITAG_PAIRING = "is_pairing";

    public static final String HAS_MODULE_OFFITAG_ADD_NEW_TAGS = "is_add_new_tags";

    public static final String HAS_MODULE_OFFICENTRAL_PRODUCT_RETURN = "is_officentral_product_return";

    public static final String HAS_MODULE_OFFICENTRAL_SUPPLIER_RETURN = "is_officentral_supplier_return";

    public static final String HAS_MODULE_OFFICENTRAL_CENTRALIZED_RECEPTION = "is_officentral_centralized_reception";

    public static final String HAS_MODULE_OFFICENTRAL_REASSORT = "is_officentral_reassort";

    public static final String HAS_MODULE_OFFICENTRAL_PICKING = "is_officentral_picking";

    /**
     * This value and the next one drop the "officentral" prefix that the other OFFICENTRAL module
     * keys carry.
     */
    public static final String HAS_MODULE_OFFICENTRAL_PICKING_INTERNET = "is_picking_internet";

    public static final String HAS_MODULE_OFFICENTRAL_PACKING_INTERNET = "is_packing_internet";

    public static final String HONORAIRES_VENTE_DIRECTE = "HONORAIRES_VENTE_DIRECTE";

    /*Key for user scan mode(product then etiquette or etiquette then product)*/
    public static final String IS_SCAN_PICKING = "is_scan_picking";

    public static final String IS_GROUP_SCAN_PRODUCT = "is_group_scan_product";

    /*Key for information whether you should skip checking the wifi signal*/
    public static final String IS_IGNORE_WIFI_CHECK = "is_ignore_wifi_check";

    /*Key for version return code of appairage webservice*/
    public static final String APPAIRAGE_WS_VERSION = "appairage_ws_version";

    /*Key for checking if the app is already refreshed*/
    public static final String REFRESHED = "REFRESHED";

    /* Key of data saved in shared preferences */
    public static final String RECEPTION_HISTORIQUE_1 = "reception_historique_1";

    /**
     * Reception history has exactly three slots. Each slot pairs with the
     * DATE_RECEPTION_HISTORIQUE key of the same index.
     */
    public static final String RECEPTION_HISTORIQUE_2 = "reception_historique_2";

    public static final String RECEPTION_HISTORIQUE_3 = "reception_historique_3";

    public static final String DATE_RECEPTION_HISTORIQUE_1 = "date_reception_historique_1";
    public static final String DATE_RECEPTION_HISTORIQUE_2 = "date_reception_historique_2";
    public static final String DATE_RECEPTION_HISTORIQUE_3 = "date_reception_historique_3";

    /* Key of data saved in shared preferences */
    public static final String INVENTAIRE_HISTORIQUE_1 = "inventaire_historique_1";

    /**
     * Inventory history has the same three-slot layout, paired with the DATE_INVENTAIRE_HISTORIQUE
     * keys by index.
     */
    public static final String INVENTAIRE_HISTORIQUE_2 = "inventaire_historique_2";

    public static final String INVENTAIRE_HISTORIQUE_3 = "inventaire_historique_3";

    public static final String DATE_INVENTAIRE_HISTORIQUE_1 = "date_inventaire_historique_1";
    public static final String DATE_INVENTAIRE_HISTORIQUE_2 = "date_inventaire_historique_2";
    public static final String DATE_INVENTAIRE_HISTORIQUE_3 = "date_inventaire_historique_3";

    /*Data to remember for authentication*/
    public static final String USER_ID = "user_id";

    public static final String USER_CODE = "user_code";

    public static final String USER_PASSWORD = "user_password";

    public static final String USER_FIRST_NAME = "user_first_name";

    public static final String USER_LAST_NAME = "user_last_name";

    public static final String SHOW_WELCOME = "show_welcome";

    public static final String OFFITAG_INITIALIZED = "OFFITAG_INITIALIZED";

    public static final String OFFICENTRAL_INITIALIZED = "OFFICENTRAL_INITIALIZED";

    public static final String ID_ETIQUETTE = "id_etiquette";

    public static final String ETIQUETTE_ACTIVITY = "";

    /*Actions constants*/
    public static final String UPDATE_NEW_VERSION = "com.obnorio.pdapharmagest.new-version";

    /*Indexes values in arrays*/
    public static final int POS_LGPI = 0;

    /**
     * These positions index the same array, starting at 0, and must match the order of its
     * elements.
     */
    public static final int POS_SABCO = 1;

    public static final int POS_SOPHIA = 2;

    /* Key for permission */
    public static final int PDAPHARMAGEST_CAMERA_PERMISSION = 1;

    /**
     * Permission request codes 1 to 3 must stay distinct so permission results can be told apart.
     */
    public static final int PDAPHARMAGEST_STORAGE_PERMISSION = 2;

    public static final int PDAPHARMAGEST_NOTIFICATION_PERMISSION = 3;

    public static final String INSTALL_UPDATE_IN_PROGRESS = "INSTALL_UPDATE_IN_PROGRESS";

    /**
     * Intent extra keys: sender and receiver must use the same constant.
     */
    public static final String KEY_EXTRA_COMMANDES_ITEMS = "EXTRA_COMMANDES_ITEMS";

    public static final String KEY_EXTRA_PRODUCT = "EXTRA_PRODUCT";

    public static final String KEY_EXTRA_INDEX_REAPPRO = "EXTRA_INDEX_REAPPRO";


    /*----keys for related to returned result----*/
    public static final String KEY_EXTRA_BARCODE = "EXTRA_BARCODE";

    /*----keys for passing data to an other activity----*/
    public static final String KEY_EXTRA_MISEENRAYON_ID_MISE_EN_RAYON = "EXTRA_MISEENRAYON_ID_MISE_EN_RAYON";

    public static final String KEY_EXTRA_MISEENRAYON_ID_PRODUCT = "EXTRA_MISEENRAYON_ID_PRODUCT";

    public static final String KEY_EXTRA_MISEENRAYON_QUANTITY_PRODUCT = "EXTRA_MISEENRAYON_QUANTITY_PRODUCT";

    public static final String KEY_EXTRA_MISEENRAYON_PRODUCT_TO_VALIDATE = "EXTRA_MISEENRAYON_PRODUCT_TO_VALIDATE";

    public static final String KEY_EXTRA_MISEENRAYON_HISTORY = "EXTRA_MISEENRAYON_HISTORY";

    public static final String KEY_EXTRA_MISEENRAYON_SCAN_PRODUCT_LIST = "EXTRA_MISEENRAYON_SCAN_PRODUCT_LIST";

    public static final String KEY_EXTRA_MISEENRAYON_CODE_PRODUCT = "EXTRA_MISEENRAYON_CODE_PRODUCT";

    public static final String KEY_EXTRA_COORDINATES = "EXTRA_COORDINATES";

    /*----key for reappro----*/
    public static final String KEY_EXTRA_REAPPROS_ONGOING = "EXTRA_REAPPROS_ONGOING";

    public static final String KEY_EXTRA_REAPPROS_ITEMS = "EXTRA_REAPPROS_ITEMS";

    public static final String KEY_EXTRA_REAPPROS_IDS = "EXTRA_REAPPROS_IDS";

    public static final String KEY_EXTRA_ID_LIGNE_REAPPRO = "EXTRA_ID_LIGNE_REAPPRO";

    public static final String KEY_EXTRA_REAPPROS_JSON_PRODUCT = "EXTRA_REAPPROS_JSON_PRODUCT";

    /*----key for reception restauration----*/
    public static final String KEY_EXTRA_RECEPTION_HISTORY_RESTAURATION = "EXTRA_RECEPTION_HISTORY_RESTAURATION";

    public static final String KEY_EXTRA_REP_INFO_STOCK_PRIX = "EXTRA_REP_INFO_STOCK_PRIX";

    public static final String KEY_EXTRA_ACTIVITY_CLASS = "EXTRA_ACTIVITY_CLASS";

    public static final String KEY_EXTRA_ACTIVITY = "EXTRA_ACTIVITY";

    public static final String KEY_EXTRA_DISPLAY_PRODUCT_NAMES = "EXTRA_DISPLAY_PRODUCT_NAMES";

    public static final String KEY_EXTRA_OPERATOR_MODULE = "EXTRA_OPERATOR_MODULE";

    /*----Request code----*/
    public static final int REQUEST_CODE_SCAN_BARCODE = 1;

    /*----Finish task status----*/
    public static final int FINISH_TASK_REAPPROS_ONGOING = 2;

    /**
     * Statuses 2, 3 and 4 must stay distinct from one another.
     */
    public static final int NEED_DATA_TO_BE_REFRESHED_ON_RETURN = 3;

    public static final int FINISH_TASK_REAPPROS_PARTIAL = 4;


    /**
     * Two-letter ISO 639-1 language codes, in the form Locale expects.
     */
    public static final String LANGUAGE_CODE_FR = "fr";

    public static final String LANGUAGE_CODE_EN = "en";

    public static final String LANGUAGE_CODE_NL = "nl";

    public static final String LANGUAGE_CODE_IT = "it";

    public static final String MISE_EN_RAYON_SORT = "MISE_EN_RAYON_SORT";

    /**
     * Stored under this key in preferences; keep the value unchanged so earlier saved data stays
     * readable.
     */
    public static final String MISE_EN_RAYON_MODULE_INFO_SHOWN_TO = "MISE_EN_RAYON_MODULE_INFO_SHOWN_TO";


}
