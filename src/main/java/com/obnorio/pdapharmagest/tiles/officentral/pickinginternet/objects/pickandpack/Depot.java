/*
 * Holds one depot entry of a picking line or product collection. Jackson fills it through the
 * annotated setters from the keys nom_depot, id_depot and qte_liv, and callers only read it back
 * through the getters.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.pickandpack;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Depot {
    @JsonProperty("nom_depot")
    private String depotName;

    @JsonProperty("id_depot")
    private int idDepot;

    /**
     * The quantity read from qte_liv is a primitive int, so it stays 0 when the key is absent, and
     * a 0 cannot be told apart from a missing key.
     */
    @JsonProperty("qte_liv")
    private int quantityDeliver;

    @JsonProperty("nom_depot")
    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    @JsonProperty("id_depot")
    public void setIdDepot(int idDepot) {
        this.idDepot = idDepot;
    }

    @JsonProperty("qte_liv")
    public void setQuantityDeliver(int quantityDeliver) {
        this.quantityDeliver = quantityDeliver;
    }

    public int getIdDepot() {
        return idDepot;
    }

    public String getDepotName() {
        return depotName;
    }

    public int getQuantityDeliver() {
        return quantityDeliver;
    }
}
