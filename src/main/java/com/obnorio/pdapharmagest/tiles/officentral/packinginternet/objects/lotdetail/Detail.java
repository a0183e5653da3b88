/*
 * Holds one lot entry of a lot-detail response as Jackson reads it: the lot id, an integer
 * reassort value and the orders of that lot, each an Order.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.lotdetail;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Detail
{
    @JsonProperty("id_lot")
    private int idLot;

    @JsonProperty("reassort")
    private int reassort;

    /**
     * Stays null when the JSON has no "commande" key, since the setter is then never called.
     */
    @JsonProperty("commande")
    private List<Order> order;

    @JsonProperty("id_lot")
    public void setIdLot(int idLot)
    {
        this.idLot = idLot;
    }

    @JsonProperty("commande")
    public void setOrder(List<Order> order)
    {
        this.order = order;
    }

    @JsonProperty("reassort")
    public void setReassort(int reassort)
    {
        this.reassort = reassort;
    }

    public int getIdLot()
    {
        return idLot;
    }

    public int getReassort()
    {
        return reassort;
    }

    public List<Order> getOrder()
    {
        return order;
    }
}
