/*
 * One read error: the AI concerned and its text, the raw value or a message, both set only at
 * construction.
 */
package com.obnorio.pdapharmagest.utils.datamatrix;

import java.io.Serializable;

public class ErreurLectureDatamatrix implements Serializable {

    private AI ai;
    private String valeur;

    public ErreurLectureDatamatrix(AI ai, String valeur) {
        this.ai = ai;
        this.valeur = valeur;
    }

    public AI getAi() {
        return ai;
    }

    public String getValeur() {
        return valeur;
    }
}
