/*
 * One product line of an order, read from JSON, plus two fields kept by the scanning screen.
 * ThirdScreenFragment compares each scanned code with code and counts scans in scanned up to
 * qtepac. It sets done when the line closes, so the next search takes a later line.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.object.detailLot;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Line {
    @JsonProperty("designation")
    private String designation;

    @JsonProperty("qtefin")
    private int qtefin;

    /**
     * Number of units to scan for this line; the line closes when scanned reaches it.
     */
    @JsonProperty("qtepac")
    private int qtepac;

    @JsonProperty("code")
    private String code;

    @JsonProperty("id_produit_oc")
    private int idProduct;

    /**
     * Scans counted so far. It is set straight to qtepac when the line is closed from the caddi
     * button.
     */
    private int scanned;

    /**
     * Set once the line is closed; lines with it set are skipped when the next line is sought.
     */
    private boolean done;

    @JsonProperty("code")
    public void setCode(String code) {
        this.code = code;
    }

    @JsonProperty("designation")
    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    @JsonProperty("id_produit_oc")
    public void setIdProduct(int idProduct) {
        this.idProduct = idProduct;
    }

    @JsonProperty("qtefin")
    public void setQtefin(int qtefin) {
        this.qtefin = qtefin;
    }

    @JsonProperty("qtepac")
    public void setQtepac(int qtepac) {
        this.qtepac = qtepac;
    }

    public void setScanned(int scanned) {
        this.scanned = scanned;
    }

    public int getIdProduct() {
        return idProduct;
    }

    public String getCode() {
        return code;
    }

    public String getDesignation() {
        return designation;
    }

    public int getQtefin() {
        return qtefin;
    }

    public int getQtepac() {
        return qtepac;
    }

    public int getScanned() {
        return scanned;
    }

    public boolean isDone() {
        return done;
    }
}
