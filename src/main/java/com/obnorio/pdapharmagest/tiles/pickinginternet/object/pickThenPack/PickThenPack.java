/*
 * Holds a pick-then-pack payload as mapped by Jackson: a device id, a treatment type, the waves
 * with their orders, and the product collections with their depots and substitutions. Jackson
 * fills each field through the annotated setter for its JSON key, and the getters hand back the
 * stored values as they are.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.object.pickThenPack;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PickThenPack {

    @JsonProperty("id_pda")
    private String idPda;

    /**
     * Being a primitive int, it stays 0 when the key is absent, while the two lists below stay
     * null instead.
     */
    @JsonProperty("type_traitement")
    private int treatmentType;

    @JsonProperty("idvague")
    private List<WavePtP> waves = null;

    @JsonProperty("prelevement_produit")
    private List<ProductCollection> productCollection = null;

    @JsonProperty("id_pda")
    public void setIdPda(String idPda) {
        this.idPda = idPda;
    }

    @JsonProperty("prelevement_produit")
    public void setProductCollection(List<ProductCollection> productCollection) {
        this.productCollection = productCollection;
    }

    @JsonProperty("type_traitement")
    public void setTreatmentType(int treatmentType) {
        this.treatmentType = treatmentType;
    }

    @JsonProperty("idvague")
    public void setWaves(List<WavePtP> waves) {
        this.waves = waves;
    }

    public String getIdPda() {
        return idPda;
    }

    public int getTreatmentType() {
        return treatmentType;
    }

    public List<WavePtP> getWaves() {
        return waves;
    }

    public List<ProductCollection> getProductCollection() {
        return productCollection;
    }
}
