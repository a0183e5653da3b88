/*
 * One lot entry of the lot detail JSON: the lot id under "id_lot" and its orders under "commande".
 * The packing screens read only the order list of the first entry.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.object.detailLot;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Detail {
    @JsonProperty("id_lot")
    private int idLot;

    @JsonProperty("commande")
    private List<Order> order;

    @JsonProperty("id_lot")
    public void setIdLot(int idLot) {
        this.idLot = idLot;
    }

    @JsonProperty("commande")
    public void setOrder(List<Order> order) {
        this.order = order;
    }

    public int getIdLot() {
        return idLot;
    }

    public List<Order> getOrder() {
        return order;
    }
}
