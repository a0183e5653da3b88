/*
 * Holds one lot summary as listed for an operator, mapped by Jackson: numeric id, label, date, a
 * time kept as plain text and an order count. Operateur holds a list of these under its "lignes"
 * key.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.operator;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class Lot
{
    @JsonProperty("id_lot")
    private int idLot;

    /**
     * The JSON key begins with a capital letter, "Lot_libelle", and must match it exactly.
     */
    @JsonProperty("Lot_libelle")
    private String libelleLot;

    /**
     * Bound to java.util.Date, so the date format Jackson is configured with decides how the JSON
     * value is parsed; the time of day arrives separately as the heure_lot string.
     */
    @JsonProperty("date_lot")
    private Date dateLot;

    @JsonProperty("heure_lot")
    private String heure_Lot;

    /**
     * The order count as sent, not derived from any list in this class.
     */
    @JsonProperty("nombre_commande")
    private int nbCmd;

    @JsonProperty("date_lot")
    public void setDateLot(Date dateLot)
    {
        this.dateLot = dateLot;
    }

    @JsonProperty("heure_lot")
    public void setHeure_Lot(String heure_Lot)
    {
        this.heure_Lot = heure_Lot;
    }

    @JsonProperty("id_lot")
    public void setIdLot(int idLot)
    {
        this.idLot = idLot;
    }

    @JsonProperty("Lot_libelle")
    public void setLibelleLot(String libelleLot)
    {
        this.libelleLot = libelleLot;
    }

    @JsonProperty("nombre_commande")
    public void setNbCmd(int nbCmd)
    {
        this.nbCmd = nbCmd;
    }

    public int getIdLot()
    {
        return idLot;
    }

    public String getLibelleLot()
    {
        return libelleLot;
    }

    public Date getDateLot()
    {
        return dateLot;
    }

    public String getHeure_Lot()
    {
        return heure_Lot;
    }

    public int getNbCmd()
    {
        return nbCmd;
    }
}
