/*
 * One order of a lot, read from JSON: its box, delivery, completion mark and product lines, plus
 * flags kept by the packing screens. SecondScreenFragment sets done as soon as it picks the order,
 * so the next pick takes a later one. ThirdScreenFragment sets done again when the last line is
 * packed.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.object.detailLot;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Order {
    @JsonProperty("carton")
    private String box;

    @JsonProperty("livraison")
    private String delivery;

    @JsonProperty("id_commande_OC")
    private int idOrderOc;

    @JsonProperty("id_commande")
    private String idOrder;

    /**
     * Scanned in list order. Their count is the product total shown in the header.
     */
    @JsonProperty("ligne")
    private List<Line> line;

    /**
     * A value of 'O' shows the plain info icon and hides the order state marker. Any other value
     * shows the red icon and the marker.
     */
    @JsonProperty("complete")
    private char complete;

    @JsonProperty("rang")
    private int rank;

    /**
     * Set when the order is picked for packing, not only when it is finished. Orders with it set
     * are skipped by the next pick.
     */
    private boolean done;
    private boolean inProgress;

    @JsonProperty("carton")
    public void setBox(String box) {
        this.box = box;
    }

    @JsonProperty("complete")
    public void setComplete(char complete) {
        this.complete = complete;
    }

    @JsonProperty("livraison")
    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    @JsonProperty("id_commande")
    public void setIdOrder(String idOrder) {
        this.idOrder = idOrder;
    }

    @JsonProperty("id_commande_OC")
    public void setIdOrderOc(int idOrderOc) {
        this.idOrderOc = idOrderOc;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    @JsonProperty("ligne")
    public void setLine(List<Line> line) {
        this.line = line;
    }

    @JsonProperty("rang")
    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getIdOrder() {
        return idOrder;
    }

    public char getComplete() {
        return complete;
    }

    public int getRank() {
        return rank;
    }

    public String getBox() {
        return box;
    }

    public String getDelivery() {
        return delivery;
    }

    public int getIdOrderOc() {
        return idOrderOc;
    }

    public List<Line> getLine() {
        return line;
    }

    public boolean isDone() {
        return done;
    }

    public boolean isInProgress() {
        return inProgress;
    }
}
