/*
 * Holds one product line of an order, read by Jackson through the annotated setters, plus two
 * values the response does not name: a scanned count and a done flag. These two have no
 * JsonProperty and start at 0 and false, so they hold progress kept on the device alongside the
 * received quantities.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.lotdetail;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Line
{
    /**
     * The Java name idProduct maps the JSON key "id_produit_oc"; this annotation and the one on
     * the setter must change together.
     */
    @JsonProperty("id_produit_oc")
    private int idProduct;

    @JsonProperty("code")
    private String code;

    /**
     * qtefin and qtepac are two separate integer quantities from the response, stored exactly as
     * received.
     */
    @JsonProperty("qtefin")
    private int qtefin;

    @JsonProperty("designation")
    private String designation;

    @JsonProperty("qtepac")
    private int qtepac;

    /**
     * Device-side counter with no JSON name; it starts at 0 and changes only through setScanned.
     */
    private int scanned;

    private boolean done;

    @JsonProperty("code")
    public void setCode(String code)
    {
        this.code = code;
    }

    @JsonProperty("designation")
    public void setDesignation(String designation)
    {
        this.designation = designation;
    }

    public void setDone(boolean done)
    {
        this.done = done;
    }

    @JsonProperty("id_produit_oc")
    public void setIdProduct(int idProduct)
    {
        this.idProduct = idProduct;
    }

    @JsonProperty("qtefin")
    public void setQtefin(int qtefin)
    {
        this.qtefin = qtefin;
    }

    @JsonProperty("qtepac")
    public void setQtepac(int qtepac)
    {
        this.qtepac = qtepac;
    }

    public void setScanned(int scanned)
    {
        this.scanned = scanned;
    }

    public int getIdProduct()
    {
        return idProduct;
    }

    public String getCode()
    {
        return code;
    }

    public String getDesignation()
    {
        return designation;
    }

    public int getQtefin()
    {
        return qtefin;
    }

    public int getQtepac()
    {
        return qtepac;
    }

    public int getScanned()
    {
        return scanned;
    }

    public boolean isDone()
    {
        return done;
    }
}
