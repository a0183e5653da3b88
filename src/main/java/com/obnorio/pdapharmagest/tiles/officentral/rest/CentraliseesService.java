package com.obnorio.pdapharmagest.tiles.officentral.rest;

import android.content.Context;

import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.service.OfficentralService;

/**
 * L'objet <code>CentraliseesService</code> S'occupe d'interroger officentral afin de récupérer
 * la liste des centralisées.
 */

public final class CentraliseesService extends OfficentralService {
    /**
     * Constructeur interdit par conception car cette classe ne sert que pour utiliser la méthode
     * static {@link #execute(Context context, HttpTask.TaskCallback callback)}
     */
    private CentraliseesService() {
        // The constructor throws even when it is reached by reflection, so the class can never be
        // instantiated.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Lancer la requête pour récupérer les informations des centralisées
     *
     * @param callback le callback qui ne doit pas être nul
     */
    public static void execute(final Context context, HttpTask.TaskCallback callback) {
        // ASKCOM is sent without the PDA id and with a null extra. forceToUpdate and cacheRequest
        // are both true.
        final boolean addPdaId = false;
        final RequestType type = RequestType.ASKCOM;
        final boolean forceToUpdate = true;
        final String extra = null;
        final String xmlResult = writeOfficentralXml(context, addPdaId, type, forceToUpdate, extra);
        final boolean cacheRequest = true;
        // The simple class name is passed as the first argument to executeXml.
        executeXml(CentraliseesService.class.getSimpleName(), context, cacheRequest, xmlResult, callback);
    }
}
