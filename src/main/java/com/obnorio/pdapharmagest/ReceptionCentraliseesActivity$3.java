/*
 * Holds the generic List<ProduitCentral> type as a Gson TypeToken so it survives erasure, and
 * stores the ReceptionCentraliseesActivity that created it.
 */
package com.obnorio.pdapharmagest;

import com.google.gson.reflect.TypeToken;
import com.obnorio.pdapharmagest.entities.ProduitCentral;

import java.util.List;

class ReceptionCentraliseesActivity$3 extends TypeToken<List<ProduitCentral>> {
    final ReceptionCentraliseesActivity activity;

    ReceptionCentraliseesActivity$3(ReceptionCentraliseesActivity activity) {
        this.activity = activity;
    }
}
