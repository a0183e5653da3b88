/*
 * Operator list response mapped by Jackson: a lot count under "nblot" and the Lot entries under
 * "lignes".
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.operator;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Operateur
{
    /**
     * Taken as sent and never checked against the size of lots.
     */
    @JsonProperty("nblot")
    private int nbLot;

    @JsonProperty("lignes")
    private List<Lot> lots;

    @JsonProperty("lignes")
    public void setLots(List<Lot> lots)
    {
        this.lots = lots;
    }

    @JsonProperty("nblot")
    public void setNbLot(int nbLot)
    {
        this.nbLot = nbLot;
    }

    public int getNbLot()
    {
        return nbLot;
    }

    public List<Lot> getLots()
    {
        return lots;
    }
}
