/*
 * Plain holder of four integers, a product count, a resupply line id, a resupply id and a
 * geographical zone id, which ReapproService.postOnePicking serializes whole as the JSON body of a
 * picking.
 */
package com.obnorio.pdapharmagest.tiles.reappros.object;

public class ReceptionPicking {

    private int nbProduits;

    private int ligneReapproId;

    private int idReappro;

    private int zoneGeoId;

    /**
     * Leaves all four fields at 0; values then come in through the setters.
     */
    public ReceptionPicking(){}

    public ReceptionPicking(int nbProduits, int ligneReapproId, int idReappro, int zoneGeoId) {
        this.nbProduits = nbProduits;
        this.ligneReapproId = ligneReapproId;
        this.idReappro = idReappro;
        this.zoneGeoId = zoneGeoId;
    }

    public int getNbProduits() {
        return nbProduits;
    }

    public void setNbProduits(int nbProduits) {
        this.nbProduits = nbProduits;
    }

    public int getLigneReapproId() {
        return ligneReapproId;
    }

    public void setLigneReapproId(int ligneReapproId) {
        this.ligneReapproId = ligneReapproId;
    }

    public int getIdReappro() {
        return idReappro;
    }

    public void setIdReappro(int idReappro) {
        this.idReappro = idReappro;
    }

    public int getZoneGeoId() {
        return zoneGeoId;
    }

    public void setZoneGeoId(int zoneGeoId) {
        this.zoneGeoId = zoneGeoId;
    }
}
