package com.obnorio.pdapharmagest.tiles.officentral.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.service.OfficentralService;

/**
 * L'objet <code>ProduitCentralService</code> S'occupe d'interroger officentral afin de récupérer
 * les produits d'une centralisée pour un fournisseur.
 */

public final class ProduitCentralService extends OfficentralService {
    /**
     * Constructeur interdit par conception car cette classe ne sert que pour utiliser la méthode
     * static {@link #execute(Context context, String supplierId, HttpTask.TaskCallback callback)}
     */
    private ProduitCentralService() {
        // The constructor throws even when it is reached by reflection.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Lancer la requête pour récupérer les informations des produits d'un fournisseur
     *
     * @param callback le callback qui ne doit pas être nul
     */
    public static void execute(final Context context, final String supplierId, HttpTask.TaskCallback callback) {
        final boolean addPdaId = false;
        final RequestType type = RequestType.RECEPPROD;
        final boolean forceToUpdate = true;
        // supplierId is passed as is in the extra argument. The other services use that argument
        // for an XML fragment or null.
        final String xmlResult = writeOfficentralXml(context, addPdaId, type, forceToUpdate, supplierId);
        final boolean cacheRequest = true;
        // This is the same call shape as CentraliseesService; only the request type and the extra
        // differ.
        executeXml(ProduitCentralService.class.getSimpleName(), context, cacheRequest, xmlResult, callback);
    }
}
