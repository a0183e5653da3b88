/*
 * Jackson fills this from a JSON object, mapping the "lignes" array onto the lot list and "nblot"
 * onto the lot count through the annotated fields and setters.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.object.listOperateur;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Operateur {
    @JsonProperty("lignes")
    private List<Lot> lots;
    @JsonProperty("nblot")
    private int nbLot;


    @JsonProperty("lignes")
    public void setLots(List<Lot> lots) {
        this.lots = lots;
    }

    @JsonProperty("nblot")
    public void setNbLot(int nbLot) {
        this.nbLot = nbLot;
    }

    public int getNbLot() {
        return nbLot;
    }

    public List<Lot> getLots() {
        return lots;
    }
}
