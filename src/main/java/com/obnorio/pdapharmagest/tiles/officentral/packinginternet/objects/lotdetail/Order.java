/*
 * Holds one order inside a lot, mapped by Jackson from French JSON keys to English field names:
 * identifiers, rank, box, delivery text, a completion marker and the product lines. Detail holds a
 * list of these and each holds a list of Line. Two booleans, done and inProgress, carry no JSON
 * name and start false; they record progress through the order on the device.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.lotdetail;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Order
{
    /**
     * Two identifiers are kept: idOrder as text from "id_commande" and idOrderOc as an int from
     * "id_commande_OC"; the keys differ only by their suffix, so they must not be swapped.
     */
    @JsonProperty("id_commande")
    private String idOrder;

    /**
     * Stored as a single char, so the JSON value must deserialize to exactly one character.
     */
    @JsonProperty("complete")
    private char complete;

    @JsonProperty("rang")
    private int rank;

    @JsonProperty("carton")
    private String box;

    @JsonProperty("livraison")
    private String delivery;

    @JsonProperty("id_commande_OC")
    private int idOrderOc;

    @JsonProperty("ligne")
    private List<Line> line;

    /**
     * done and inProgress are separate flags, so both can be true at once; nothing in this class
     * keeps them exclusive.
     */
    private boolean done;

    private boolean inProgress;

    @JsonProperty("carton")
    public void setBox(String box)
    {
        this.box = box;
    }

    @JsonProperty("complete")
    public void setComplete(char complete)
    {
        this.complete = complete;
    }

    @JsonProperty("livraison")
    public void setDelivery(String delivery)
    {
        this.delivery = delivery;
    }

    public void setDone(boolean done)
    {
        this.done = done;
    }

    @JsonProperty("id_commande")
    public void setIdOrder(String idOrder)
    {
        this.idOrder = idOrder;
    }

    @JsonProperty("id_commande_OC")
    public void setIdOrderOc(int idOrderOc)
    {
        this.idOrderOc = idOrderOc;
    }

    public void setInProgress(boolean inProgress)
    {
        this.inProgress = inProgress;
    }

    @JsonProperty("ligne")
    public void setLine(List<Line> line)
    {
        this.line = line;
    }

    @JsonProperty("rang")
    public void setRank(int rank)
    {
        this.rank = rank;
    }

    public String getIdOrder()
    {
        return idOrder;
    }

    public char getComplete()
    {
        return complete;
    }

    public int getRank()
    {
        return rank;
    }

    public String getBox()
    {
        return box;
    }

    public String getDelivery()
    {
        return delivery;
    }

    public int getIdOrderOc()
    {
        return idOrderOc;
    }

    public List<Line> getLine()
    {
        return line;
    }

    public boolean isDone()
    {
        return done;
    }

    public boolean isInProgress()
    {
        return inProgress;
    }
}
