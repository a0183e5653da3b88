/*
 * Plain holder for three values written and read through matching setters and getters: an integer
 * line id, an integer index, and a map from integer keys to lists of strings. No logic links these
 * values together.
 */
package com.obnorio.pdapharmagest.tiles.stockmovements.object;

import java.util.List;
import java.util.Map;

public class ReapproLockResult {
    private int idLigneReappro;
    private int indexReappro;
    private Map<Integer, List<String>> reapprosRejetes;

    public void setIdLigneReappro(int idLigneReappro) {
        this.idLigneReappro = idLigneReappro;
    }

    public void setIndexReappro(int indexReappro) {
        this.indexReappro = indexReappro;
    }

    public void setReapprosRejetes(Map<Integer, List<String>> reapprosRejetes) {
        this.reapprosRejetes = reapprosRejetes;
    }

    public Map<Integer, List<String>> getReapprosRejetes() {
        return reapprosRejetes;
    }

    public int getIdLigneReappro() {
        return idLigneReappro;
    }

    public int getIndexReappro() {
        return indexReappro;
    }

}
