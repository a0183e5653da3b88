/*
 * Maps one wave of a pick-and-pack payload: an integer id under id_vague and the orders of that
 * wave under commande. The orders list stays null if the key is absent.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.pickandpack;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Wave {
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
