package com.obnorio.pdapharmagest.tiles.officentral.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.service.OfficentralService;

import java.util.Locale;

/**
 * L'objet <code>RetourFournisseurService</code> S'occupe d'interroger officentral afin de 
 * retourner le produit scanné au fournisseur
 */

public final class RetourFournisseurService extends OfficentralService {

    /**
     * The constructor throws even when it is reached by reflection, so only the static methods can
     * be used.
     */
    private RetourFournisseurService() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Lancer la requête pour enregistrer le produit et le retour fournisseur
     *
     * @param callback le callback qui ne doit pas être nul
     */
    public static void executeProduits(final Context context, String idProduit, int quantity, HttpTask.TaskCallback callback) {
        // With idProduit "123" and quantity 2, this gives
        // <scan><idprod>123</idprod><qte>2</qte></scan>. idProduit is inserted verbatim, so it
        // must not contain XML markup. %d uses the default locale, so the digits of qte follow
        // that locale.
        final String extra = String.format(Locale.ROOT, "<scan><idprod>%s</idprod><qte>%d</qte></scan>", idProduit, quantity);
        final boolean addPdaId = false;
        final RequestType type = RequestType.RETOUR;
        final boolean forceToUpdate = true;
        final String xmlResult = writeOfficentralXml(context, addPdaId, type, forceToUpdate, extra);
        final boolean cacheRequest = true;
        executeXml(RetourFournisseurService.class.getSimpleName(), context, cacheRequest, xmlResult, callback);
    }

    /**
     * Lancer la requête pour terminer la saisie
     *
     * @param callback le callback qui ne doit pas être nul
     */
    public static void executeFinSaisie(final Context context, HttpTask.TaskCallback callback) {
        // Closing the entry sends the PDA id, unlike the product scan.
        final boolean addPdaId = true;
        final RequestType type = RequestType.CLOTURE;
        final boolean forceToUpdate = true;
        final String xmlResult = writeOfficentralXml(context, addPdaId, type, forceToUpdate, null);
        final boolean cacheRequest = true;
        executeXml(RetourFournisseurService.class.getSimpleName(), context, cacheRequest, xmlResult, callback);
    }

    /**
     * Lancer la requête REFPDA, sans callback
     */
    public static void executePda(final Context context) {
        // This is the only request here with forceToUpdate false. The null callback means no
        // result reaches the caller.
        final boolean addPdaId = true;
        final RequestType type = RequestType.REFPDA;
        final boolean forceToUpdate = false;
        final String xmlResult = writeOfficentralXml(context, addPdaId, type, forceToUpdate, null);
        final boolean cacheRequest = true;
        executeXml(RetourFournisseurService.class.getSimpleName(), context, cacheRequest, xmlResult, null);
    }
}
