/*
 * Maps one wave of a pick-then-pack payload with the same keys as Wave, id_vague and commande, and
 * reuses Order from the pick-and-pack model. It differs from Wave only in the type PickThenPack
 * expects in its list.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.pickthenpack;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.pickandpack.Order;

import java.util.List;

public class WavePtP {
    @JsonProperty("id_vague")
    private int idWave;

    @JsonProperty("commande")
    private List<Order> orders;

    @JsonProperty("id_vague")
    public void setIdWave(int idWave) {
        this.idWave = idWave;
    }

    @JsonProperty("commande")
    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    public int getIdWave() {
        return idWave;
    }

    public List<Order> getOrders() {
        return orders;
    }
}
