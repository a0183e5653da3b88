/*
 * Plain data object carrying four integers, filled either through the four-argument constructor or
 * through the setters. ReapproService.postOnePicking serializes it with Jackson, which reads the
 * getters, so the JSON keys are nbProduits, ligneReapproId, idReappro and zoneGeoId.
 */
package com.obnorio.pdapharmagest.tiles.stockmovements.object;

public class ReceptionPicking {

    private int nbProduits;
    private int ligneReapproId;
    private int idReappro;
    private int zoneGeoId;

    /**
     * Leaves every field at zero so the object can be filled through the setters one at a time.
     */
    public ReceptionPicking() {
        super();
    }

    public ReceptionPicking(int nbProduits, int ligneReapproId, int idReappro, int zoneGeoId) {
        this.nbProduits = nbProduits;
        this.ligneReapproId = ligneReapproId;
        this.idReappro = idReappro;
        this.zoneGeoId = zoneGeoId;
    }

    public void setIdReappro(int idReappro) {
        this.idReappro = idReappro;
    }

    public void setLigneReapproId(int ligneReapproId) {
        this.ligneReapproId = ligneReapproId;
    }

    public void setNbProduits(int nbProduits) {
        this.nbProduits = nbProduits;
    }

    public void setZoneGeoId(int zoneGeoId) {
        this.zoneGeoId = zoneGeoId;
    }

    public int getNbProduits() {
        return nbProduits;
    }

    public int getLigneReapproId() {
        return ligneReapproId;
    }

    public int getIdReappro() {
        return idReappro;
    }

    public int getZoneGeoId() {
        return zoneGeoId;
    }

}
