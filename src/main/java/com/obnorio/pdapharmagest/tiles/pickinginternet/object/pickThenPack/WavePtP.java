/*
 * Binds one wave of a pick-then-pack payload, an integer wave id and its list of orders, through
 * Jackson setters keyed on the JSON names; the orders list stays null if its key is absent.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.object.pickThenPack;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.pickAndPack.Order;

import java.util.List;

public class WavePtP {

    @JsonProperty("id_vague")
    private int idWave;

    @JsonProperty("commande")
    private List<Order> orders = null;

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
