package com.obnorio.pdapharmagest.tiles.exportlist.viewholders;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.application.OffipdaApplication;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;
import com.obnorio.pdapharmagest.tiles.exportlist.entities.Product;

import org.apache.commons.lang3.StringUtils;

/**
 * Classe utilisée pour encapsuler les éléments graphiques d'un produit.
 * Elle fait l'affichage des produits et appelle le service pour afficher les désignations.
 */
public class ViewHolderExportList extends RecyclerView.ViewHolder {

    /**
     * Contexte dans lequel s'exécute la navigation dans les articles.
     */
    private final Context mContext;

    /**
     * Zone d'affichage du produit en cours de scannage/saisie.
     */
    private final EditText mProductCode;

    /**
     * Zone dédiée à l'affichage de la désignation.
     */
    private final TextView mDesignation;

    /**
     * Produit à afficher.
     */
    private Product mProduct;

    /**
     * Constructeur de la classe {@link ViewHolderExportList}.
     *
     * @param view  Élément graphique à encapsuler.
     * @param codeType Type du code-barres saisi : 0 limite la saisie à 13 caractères, toute autre valeur à 14.
     * @param listener L'écouteur appelé lorsque la saisie d'un produit est terminée.
     */
    public ViewHolderExportList(View view, Context context, int codeType, OnUpdateProductListener listener) {
        super(view);
        this.mContext = context;
        mDesignation = view.findViewById(R.id.designation);
        mProductCode = view.findViewById(R.id.product_code);
        // Caps typed input at 13 characters when codeType is 0 and at 14 for any other value;
        // extra characters are dropped as they are typed.
        mProductCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeType == 0 ? 13 : 14)});
        // Forwards a tap on the field to the row view, so the row's own click handler still runs
        // when the field takes the touch.
        mProductCode.setOnClickListener(v -> view.callOnClick());
        mProductCode.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String productCode = ((EditText) v).getText().toString();
                // A blank entry is ignored, but DONE is still consumed below, so the keyboard does
                // not close on an empty field.
                if (!StringUtils.isBlank(productCode)) {
                    /* Cache le clavier. */
                    ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mProductCode.getWindowToken(), 0);
                    /* Sauvegarde le nouvel Ean ou CIP13 et déclenche l'action associée si elle existe. */
                    if (listener == null || listener.onUpdateProduct(getAdapterPosition(), productCode)) {
                        // Reached only when there is no listener or the listener accepts the code;
                        // a rejected code leaves mProduct and the row unchanged.
                        mProduct.setProductCode(productCode);
                        /* Si le téléphone n'est pas connecté en wifi, inutile de faire l'appel au service. */
                        if (((OffipdaApplication) mContext.getApplicationContext()).isWifiEnabled()) {
                            /* Appel au service qui va renvoyer la désignation associée. */
                            JsonProductInformation jsonProductInformation = ProductInformationService.execute(view.getContext(), productCode, false);
                            // A null service result leaves the designation null, which bind()
                            // shows as the italic "not found" message; the empty string set
                            // without wifi shows nothing instead.
                            mProduct.setDesignation(jsonProductInformation != null ? jsonProductInformation.getProductName() : null);
                        } else {
                            /* Sans wifi, la désignation reste vide. */
                            mProduct.setDesignation("");
                        }
                        /* Affiche le code du produit et sa désignation. */
                        bind();
                    }
                }
                // DONE is always consumed here, even for blank input.
                return true;
            }
            // Other editor actions keep their default handling.
            return false;
        });
    }

    /**
     * Redraws the current product; bind(Product) must have run once before, since mProduct starts
     * null.
     */
    public void bind() {
        bind(null);
    }

    /**
     * Affiche le produit spécifié et sa désignation dans la {@link RecyclerView}.
     *
     * @param product Produit à afficher.
     */
    public void bind(Product product) {
        /* Si un nouveau produit a été fourni, il remplace le produit actuel. */
        if (product != null) {
            mProduct = product;
        }
        /* La saisie tactile du code EAN sera désactivée dès qu'il sera indiqué. */
        if (mProduct.getProductCode() == null) {
            mProductCode.setInputType(InputType.TYPE_CLASS_NUMBER);
            mProductCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
            mProductCode.setText(null);
            // Focus alone does not raise the keyboard; it is shown explicitly just below.
            mProductCode.setShowSoftInputOnFocus(false);
            mProductCode.requestFocus();
            /* Affiche le clavier. */
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
            imm.showSoftInput(mProductCode, InputMethodManager.SHOW_IMPLICIT);
        } else {
            mProductCode.setText(mProduct.getProductCode());
            // Removing the key listener makes the field read-only once a code is set.
            mProductCode.setKeyListener(null);
        }

        /* Si une désignation a été renseignée par le microservice, elle est affichée. */
        if (!StringUtils.isBlank(mProduct.getDesignation())) {
            mDesignation.setTypeface(null, Typeface.NORMAL);
            mDesignation.setText(mProduct.getDesignation());
        } else {
            /* Si aucune désignation n'a été trouvée par le microservice, un message l'indique. */
            if (mProduct.getDesignation() == null) {
                mDesignation.setTypeface(null, Typeface.ITALIC);
                mDesignation.setText(R.string.product_information_http_service_not_found);
            } else {
                mDesignation.setText(null);
            }
        }
    }

    /**
     * C'est l'interface qu'il faut implémenter pour exécuter une action lorsqu'un nouveau produit est ajouté.
     */
    public interface OnUpdateProductListener {

        /**
         * @param position Position du produit qui vient d'être modifié.
         * @param productCode Code Ean ou CIP13 saisi.
         * @return <table>
         * <caption>Valeurs de retour</caption>
         * <tr><td>true</td><td>si le code saisi doit être indiqué comme valide.</td></tr>
         * <tr><td>false</td><td>si le code saisi doit être marqué comme erroné.</td></tr>
         * </table>
         */
        boolean onUpdateProduct(int position, String productCode);
    }
}
