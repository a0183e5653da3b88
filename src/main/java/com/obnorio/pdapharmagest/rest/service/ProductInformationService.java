package com.obnorio.pdapharmagest.rest.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.entities.json.JsonProduct;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformationList;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;
import com.obnorio.pdapharmagest.tiles.miseenrayon.object.MiseEnRayonProduit;
import com.obnorio.pdapharmagest.utils.StaticFunctions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Service utilisé pour obtenir les informations d'un produit via HTTP
 */
public final class ProductInformationService {

    /**
     * Nombre d'éssais possible de l'appel REST en cas d'erreur
     */
    private static final int NB_ATTEMPTS = 3;

    /**
     * Enumération des types de recherche possible
     */
    public enum SearchType {
        /**
         * Recherche par identifiant
         */
        ID,
        /**
         * Recherche par code
         */
        CODE,
        /**
         * Recherche par désignation
         */
        DESIGNATION
    }

    /**
     * Constructeur privé
     */
    private ProductInformationService() {
        super();
        // Also stops creation through reflection.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Exécution du service avec comptage du stock.
     *
     * @param context   Le contexte.
     * @param barcode   Le code barre du produit recherché.
     * @param inventory True si l'on veut récupérer les stocks.
     * @return Le produit recherché ou null si aucun n'est trouvé ou si le service n'est pas
     * disponible.
     */
    public static JsonProductInformation execute(Context context, String barcode, boolean inventory) {
        // The short overloads always search by code, with commande false.
        return execute(context, barcode, SearchType.CODE, inventory, false, null, null);
    }

    /**
     * Exécution du service avec un handler pour l'affichage des erreurs
     *
     * @param context   Le contexte.
     * @param barcode   Le code barre du produit recherché.
     * @param inventory True si l'on veut récupérer les stocks.
     * @param handler   Handler utilisé pour afficher les messages d'erreur
     * @return Le produit recherché ou null si aucun n'est trouvé ou si le service n'est pas
     * disponible.
     */
    public static JsonProductInformation execute(Context context, String barcode, boolean inventory, Handler handler) {
        return execute(context, barcode, SearchType.CODE, inventory, false, null, handler);
    }

    /**
     * Exécution du service depuis une task asynchrone.
     *
     * @param context         Le contexte.
     * @param barcode         Le code barre du produit recherché.
     * @param inventory       True si l'on veut récupérer les stocks.
     * @param taskCallback    Le callback de la requête HTTP.
     * @return Le produit recherché ou null si aucun n'est trouvé ou si le service n'est pas
     * disponible.
     */
    public static JsonProductInformation execute(Context context, String barcode, boolean inventory, HttpTask.TaskCallback taskCallback) {
        return execute(context, barcode, SearchType.CODE, inventory, false, taskCallback, null);
    }

    /**
     * Exécution du service avec comptage du stock.
     *
     * @param context      Le contexte.
     * @param barcode      Le code-barre du produit recherché.
     * @param inventory    True si l'on veut récupérer les stocks.
     * @param commande     True si on récupère le produit pour la commande
     * @param taskCallback Le callback de la requête HTTP.
     * @return Le produit recherché ou null si aucun n'est trouvé ou si le service n'est pas
     * disponible.
     */
    public static JsonProductInformation execute(Context context, String barcode, boolean inventory, boolean commande, HttpTask.TaskCallback taskCallback) {
        return execute(context, barcode, SearchType.CODE, inventory, commande, taskCallback, null);
    }

    /**
     * Exécution du service avec un type de recherche.
     *
     * @param context      Le contexte.
     * @param searchCode   Le text à rechercher.
     * @param searchType   Le type de recherche.
     * @param inventory    True si l'on veut récupérer les stocks.
     * @param taskCallback Le callback de la requête HTTP.
     * @return Le produit recherché ou null si aucun n'est trouvé ou si le service n'est pas
     * disponible.
     */
    public static JsonProductInformation execute(Context context, String searchCode, SearchType searchType, boolean inventory, HttpTask.TaskCallback taskCallback) {
        return execute(context, searchCode, searchType, inventory, false, taskCallback, null);
    }

    /**
     * Exécution du service avec comptage du stock. Sur le serveur de type 2, un produit
     * d'identifiant 0 est traité comme non trouvé.
     *
     * @param context      Le contexte.
     * @param searchCode   Le text à rechercher.
     * @param searchType   Le type de recherche.
     * @param inventory    True si l'on veut récupérer les stocks.
     * @param commande     True si on récupère le produit pour la commande
     * @param taskCallback Le callback de la requête HTTP.
     * @param handler      Handler utilisé pour afficher les messages d'erreur
     * @return Le produit recherché ou null si aucun n'est trouvé ou si le service n'est pas
     * disponible.
     */
    public static JsonProductInformation execute(final Context context, final String searchCode, final SearchType searchType, boolean inventory, boolean commande, final HttpTask.TaskCallback taskCallback, final Handler handler) {
        // Same preference file and keys as the list search. A change of server type or language is
        // seen on the next call.
        SharedPreferences prefs = context.getSharedPreferences("obnorio_prefs",
                Context.MODE_PRIVATE);

        Map<String, Object> queryParameters = new HashMap<>();
        queryParameters.put("stock", inventory);
        queryParameters.put("commande", commande);
        queryParameters.put("searchTypes", searchType);

        // The search text is added as the last path segment and the parameters as the query
        // string.
        Result result = executeTask(context, "lgpi.query/rest/v2/produit/info/code", searchCode, queryParameters, taskCallback, handler);

        try {
            // On server type 2, a product with id 0 is changed into a 404 here. This must run
            // before the success check below, so the caller gets null and the "not found" toast
            // instead of that product.
            if ((prefs.getInt("serveur_selected", 0) == 2) && result.success()) {
                if (result.readJsonAs(JsonProductInformation.class).getId() == 0) {
                    result.setResponseCode(404);
                }
            }

            if (result.success()) {
                JsonProductInformation product = result.readJsonAs(JsonProductInformation.class);
                // For Dutch, the displayed name is replaced by designation2. Any other value, or
                // no stored value, keeps the name. The list search applies the same rule.
                final String language = prefs.getString("language_retrieved", "fr");
                if (language.equals("nl")) {
                    product.setProductName(product.getDesignation2());
                }
                return product;
            } else {
                handleRequestError(result, context, handler);
            }
        } catch (JsonProcessingException e) {
            // Parse failures use the internal error path, so the toast shows the parse message
            // rather than an HTTP code.
            result.setMessage(e.getMessage());
            result.setException(e);
            handleInternalError(result, context, handler);
        }

        return null;
    }

    /**
     * Exécution de la requête HTTP.
     *
     * @param context         Le contexte.
     * @param url             Le chemin à appeler.
     * @param value           La valeur ajoutée au chemin.
     * @param queryParameters Paramètres de la requête HTTP
     * @param taskCallback    Le callback de la requête HTTP.
     * @param handler         Handler utilisé pour afficher les messages d'erreur
     * @return L'objet en résultat de la requête.
     */
    private static Result executeTask(final Context context, String url, String value, Map<String, Object> queryParameters, final HttpTask.TaskCallback taskCallback, Handler handler) {
        // This starting value makes sure a Result is returned even when building or running the
        // request throws.
        Result result = new Result(null, null);

        try {
            String target = new RestUtils.UrlBuilder(context)
                    .addPath(url)
                    .addPath(value)
                    .addQueryParameters(queryParameters)
                    .build();

            // Up to NB_ATTEMPTS (3) tries. Interruption and execution failures are logged, shown
            // as internal errors, and the empty Result from above is returned.
            result = new HttpTask("ProductInformationService", context, RestUtils.HttpMethod.GET, target)
                    .setAuthorization()
                    .setAccept("application/json")
                    .runSyncTask(taskCallback, NB_ATTEMPTS);

        } catch (InterruptedException | ExecutionException e) {
            result.setMessage(e.getMessage());
            result.setException(e);
            handleInternalError(result, context, handler);
        }
        return result;
    }

    /**
     * Gestion des erreurs de la requête.
     *
     * @param result  Le résultat de la requête HTTP.
     * @param context Le contexte.
     * @param handler Handler utilisé pour afficher les messages d'erreur
     */
    private static void handleRequestError(Result result, Context context, Handler handler) {
        if (result.notFound()) {
            Log.e(ProductInformationService.class.getName(), result.getMessage(), result.getException());
            // A Toast needs a thread with a Looper. Callers without a Handler must therefore run
            // on such a thread, and the others post the toast to the Handler's thread.
            if (handler == null) {
                Toast.makeText(context, R.string.product_information_http_service_not_found, Toast.LENGTH_LONG).show();
            } else {
                handler.post(() -> Toast.makeText(context, R.string.product_information_http_service_not_found, Toast.LENGTH_LONG).show());
            }
        } else {
            Log.e(ProductInformationService.class.getName(), result.getMessage(), result.getException());
            if (handler == null) {
                Toast.makeText(context, context.getString(R.string.product_information_http_service_error, result.getResponseCode()), Toast.LENGTH_LONG).show();
            } else {
                handler.post(() -> Toast.makeText(context, context.getString(R.string.product_information_http_service_error, result.getResponseCode()), Toast.LENGTH_LONG).show());
            }
        }
    }

    /**
     * Gestion des erreurs internes (json process exception).
     *
     * @param result  Le résultat de la requête HTTP.
     * @param context Le contexte.
     * @param handler Handler utilisé pour afficher les messages d'erreur
     */
    private static void handleInternalError(Result result, Context context, Handler handler) {
        // Message and toast use the same formatted text, built from the message stored in the
        // Result.
        Log.e(ProductInformationService.class.getName(), context.getString(R.string.product_information_http_service_internal_error, result.getMessage()), result.getException());
        if (handler == null) {
            Toast.makeText(context, context.getString(R.string.product_information_http_service_internal_error, result.getMessage()), Toast.LENGTH_LONG).show();
        } else {
            handler.post(() -> Toast.makeText(context, context.getString(R.string.product_information_http_service_internal_error, result.getMessage()), Toast.LENGTH_LONG).show());
        }
    }

    /**
     * Exécution du service.
     *
     * Si la recherche de la liste des produits échoue, execute est appelé.
     *
     * @param context    Le contexte.
     * @param searchCode Le text à rechercher.
     * @param inventory  True si l'on veut récupérer les stocks.
     * @param handler    Le callback recevant le produit.
     */
    public static void executeForAllMatches(final Context context, final String searchCode, final boolean inventory, final MultiProductsHandler handler) {
        // No shelf id, no shelf products and the automaton stock included.
        executeForAllMatches(context, searchCode, inventory, handler, 0, null, false);
    }

    /**
     * Execute function which tries to get the product information
     * within the products that were found. With several matches, the product
     * with the given id is chosen, or the list is restricted to the given
     * shelving products, or a choice dialog is shown.
     *
     * @param miseEnRayonProduits Products used to restrict the matches, may be null.
     */
    public static void executeForAllMatches(final Context context, final String searchCode, final boolean inventory, final MultiProductsHandler handler, int rayonId, List<MiseEnRayonProduit> miseEnRayonProduits, boolean excludeAutomaton) {
        JsonProductInformationList information = executeList(context, searchCode, inventory, excludeAutomaton);
        // Null covers a failed request, a forced 404 and a JSON error alike. The fallback search
        // by code runs with no callback and no handler, so any toast it shows is created on this
        // thread.
        if( information == null ) {
            final JsonProductInformation productInformation = execute(context, searchCode, inventory);
            handler.handle(productInformation);
            return;
        }

        // An empty list returns null to the handler without the fallback search by code.
        if (CollectionUtils.isEmpty(information.getProduit())) {
            handler.handle(null);
        } else if (information.getProduit().size() == 1) {
            // A single match is returned directly without asking the user.
            handler.handle(information.getProduit().get(0).getProductInformation());
        } else if (information.getProduit().size() > 1 && rayonId != 0) {
            final JsonProductInformation productInformation = information.getProduit().stream()
                                                                         .filter(product -> product.getId() == rayonId)
                                                                         .findAny()
                                                                         .map(JsonProduct::getProductInformation)
                                                                         .orElse(null);
            handler.handle(productInformation);
        } else {
            List<JsonProduct> products = new ArrayList<>();
            if (miseEnRayonProduits != null && information.getProduit().size() > 1) {
                for (JsonProduct product : information.getProduit()) {
                    if (miseEnRayonProduits
                            .stream()
                            .anyMatch(miseEnRayonProduit -> miseEnRayonProduit.getProductId() == product.getId())) {
                        products.add(product);
                    }
                }

                // The filtered list replaces the response list before the adapter is built. The
                // click index "which" then points into the same list the rows show. If no product
                // matches, the list is empty and the dialog opens with no rows.
                information.setProduit(products);
            }
            if (information.getProduit().size() == 1) {
                handler.handle(information.getProduit().get(0).getProductInformation());
            } else {
                final ProductInformationAdapter adapter = new ProductInformationAdapter(context,
                                                                                        information.getProduit(), excludeAutomaton);

                AlertDialog alertDialog = new AlertDialog.Builder(context)
                        .setTitle(R.string.global_disambiguation_title)
                        .setAdapter(
                                adapter,
                                (dialog, which) -> handler.handle(information.getProduit().get(which).getProductInformation()))
                        .create();
                alertDialog.show();
                // Called after show(), because the dialog's views only exist once it is shown.
                StaticFunctions.forceBlackTextInAlertDialog(context, alertDialog);
            }
        }
    }

    /**
     * Recherche de la liste des produits correspondant au texte. Sur le serveur de type 2,
     * un produit d'identifiant 0 fait traiter la réponse comme non trouvée.
     *
     * @param context          Le contexte.
     * @param searchCode       Le text à rechercher.
     * @param inventory        True si l'on veut récupérer les stocks.
     * @param excludeAutomaton True pour exclure le stock de l'automate.
     * @return la liste des produits ou null si la requête échoue.
     */
    private static JsonProductInformationList executeList(Context context, String searchCode, boolean inventory, boolean excludeAutomaton) {
        SharedPreferences prefs = context.getSharedPreferences("obnorio_prefs",
                Context.MODE_PRIVATE);


        Map<String, Object> queryParameters = new HashMap<>();
        queryParameters.put("stock", inventory);
        queryParameters.put("nbFull", 100);
        queryParameters.put("excludeAutomaton", excludeAutomaton);

        Result result = executeTask(context, "lgpi.query/rest/v2/produit/recherche", searchCode, queryParameters, null, null);

        // A failed list request shows no toast here. The caller's fallback search by code reports
        // its own error, so the user gets one message, not two.
        if (!result.success()) {
            return null;
        }

        try {
            if ((prefs.getInt("serveur_selected", 0) == 2) && result.success()) {
                // On server type 2, a single product with id 0 makes the whole list count as not
                // found. The code 404 is set before the success check below, so the "not found"
                // toast is shown and null is returned. The caller then falls back to a single
                // search by code.
                JsonProductInformationList information = result.readJsonAs(JsonProductInformationList.class);

                boolean isObnorio = information.getProduit().stream().anyMatch(p -> p.getId() == 0);

                if (isObnorio) {
                    result.setResponseCode(404);
                }
            }

            if (result.success()) {
                final JsonProductInformationList information = result.readJsonAs(JsonProductInformationList.class);
                final String language = prefs.getString("language_retrieved", "fr");
                if (language.equals("nl")) {
                    information.getProduit().forEach(p -> p.getProductInformation().setProductName(p.getProductInformation().getDesignation2()));
                }
                return information;
            } else {
                handleRequestError(result, context, null);
            }
        } catch (JsonProcessingException e) {
            result.setMessage(e.getMessage());
            result.setException(e);
            handleInternalError(result, context, null);
        }

        return null;
    }

    /**
     * Callback recevant le produit retenu.
     */
    public interface MultiProductsHandler {

        /**
         * Traite le résultat.
         *
         * @param productInformation Le produit retenu, ou null.
         */
        void handle(JsonProductInformation productInformation);

    }

    private static class ProductInformationAdapter implements ListAdapter {

        private final List<JsonProduct> mItems;

        private final LayoutInflater mInflater;

        private final boolean excludeAutomaton;


        ProductInformationAdapter(Context context, List<JsonProduct> items, boolean excludeAutomaton) {
            mItems = items;
            mInflater = LayoutInflater.from(context);
            this.excludeAutomaton = excludeAutomaton;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public boolean isEnabled(int i) {
            return true;
        }

        /**
         * The list never changes after the dialog is built, so there is nothing to notify.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver dataSetObserver) {
            // no-op
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
            // no-op
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int i) {
            return mItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are product ids. Stable ids hold only while ids in the list are distinct.
            return mItems.get(i).getId();
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProductViewHolder holder;
            View rowView = convertView;
            if (rowView == null) {
                holder = new ProductViewHolder();
                rowView = mInflater.inflate(R.layout.product_info_row, parent, false);
                holder.name = rowView.findViewById(R.id.name);
                holder.price = rowView.findViewById(R.id.price);
                holder.stock = rowView.findViewById(R.id.stock);
                holder.state = rowView.findViewById(R.id.state);

                // Only set when the row is first inflated. Recycled rows keep the text, which
                // stays right because excludeAutomaton is fixed for the adapter.
                if (excludeAutomaton) {
                    TextView stockTag = rowView.findViewById(R.id.stock_tag);
                    stockTag.setText(R.string.InfoStock_stock_excludeAutomaton);
                }
                rowView.setTag(holder);
            } else {
                // Recycled rows carry their holder in the tag set when they were inflated.
                holder = (ProductViewHolder) rowView.getTag();
            }

            JsonProductInformation product = mItems.get(position).getProductInformation();

            holder.name.setText(product.getProductName());
            // Two decimals in the device locale, followed by the currency string resource. For
            // example, 12.5 gives "12.50" in English and "12,50" in French.
            holder.price.setText(String.format(Locale.getDefault(), "%.2f " + parent.getContext().getResources().getString(R.string.InfoPrix_euro), product.getPublicPrice()));

            // The stock shown is the sum of all geographical stocks, for example 3 + 2 gives "5".
            // An empty list shows "0".
            holder.stock.setText(String.format(Locale.getDefault(), "%d", product.getStocks().getGeographicalStocks().stream()
                    .mapToInt(g -> g.getStock())
                    .sum()));

            // Only the exact "Commercialisé" state hides the label. A null state fails the match,
            // so the label stays visible and empty.
            if (StringUtils.equals(product.getState(), "Commercialis\u00e9")) {
                holder.state.setVisibility(View.GONE);
            } else {
                holder.state.setVisibility(View.VISIBLE);
                holder.state.setText(product.getState());
            }

            return rowView;
        }

        @Override
        public int getItemViewType(int i) {
            return 1;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean isEmpty() {
            return mItems.isEmpty();
        }

    }

    private static class ProductViewHolder {

        TextView name;
        TextView price;
        TextView stock;
        TextView state;

    }

}
