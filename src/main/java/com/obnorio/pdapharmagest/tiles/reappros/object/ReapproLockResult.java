/*
 * Plain holder for a map from integer keys to lists of strings, plus two int values, filled
 * through setters after the no-argument constructor. Until the setters run, the map is null and
 * both ints are 0.
 */
package com.obnorio.pdapharmagest.tiles.reappros.object;

import java.util.List;
import java.util.Map;

public class ReapproLockResult {
    private Map<Integer, List<String>> reapprosRejetes;
    private int idLigneReappro;
    private int indexReappro;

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

    public ReapproLockResult() {
    }
}
