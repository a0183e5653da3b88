/*
 * Subclass of ObjectMatchHolder.ZoneGeo that overrides the qteGive accessors so the value is kept
 * in this class's own private field.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.object;

import com.obnorio.pdapharmagest.tiles.pickinginternet.object.detailWaves.ObjectMatchHolder;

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
