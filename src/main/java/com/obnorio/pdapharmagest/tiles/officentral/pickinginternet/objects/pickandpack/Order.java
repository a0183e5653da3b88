/*
 * Maps one order of a wave. The order is identified by the integer under id_commande_OC and
 * carries its lines under the key ligne. Both Wave and WavePtP reuse this class for their orders.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.pickandpack;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Order {
    @JsonProperty("id_commande_OC")
    private int idOrder;

    /**
     * The lines list is null if ligne is missing from the JSON.
     */
    @JsonProperty("ligne")
    private List<Line> lines;

    @JsonProperty("id_commande_OC")
    public void setIdOrder(int idOrder) {
        this.idOrder = idOrder;
    }

    @JsonProperty("ligne")
    public void setLines(List<Line> lines) {
        this.lines = lines;
    }

    public int getIdOrder() {
        return idOrder;
    }

    public List<Line> getLines() {
        return lines;
    }
}
