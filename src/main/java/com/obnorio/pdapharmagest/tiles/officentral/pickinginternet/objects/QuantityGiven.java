/*
 * ObjectMatchHolder.ZoneGeo subclass that keeps qteGive in its own field, overriding the parent's
 * getter and setter to read and write it.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects;

import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails.ObjectMatchHolder;

public class QuantityGiven extends ObjectMatchHolder.ZoneGeo {
    private int qteGive;

    @Override
    public void setQteGive(int qteGive) {
        this.qteGive = qteGive;
    }

    @Override
    public int getQteGive() {
        return qteGive;
    }
}
