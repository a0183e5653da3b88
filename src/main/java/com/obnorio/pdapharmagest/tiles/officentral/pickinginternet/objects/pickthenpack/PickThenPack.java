/*
 * Root object for a pick-then-pack payload. It extends JsonContent like PickAndPack and reads the
 * same type_traitement and idvague keys. It additionally holds a product-level list under
 * prelevement_produit. Lombok @Data adds equals, hashCode and toString, while the hand-written
 * accessors are kept.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.pickthenpack;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.obnorio.pdapharmagest.tiles.officentral.rest.pojos.JsonContent;

import java.util.List;

import lombok.Data;

@Data
public class PickThenPack extends JsonContent {

    @JsonProperty("type_traitement")
    private int treatmentType;

    /**
     * The waves use WavePtP, which nests the same Order and Line types as PickAndPack.
     */
    @JsonProperty("idvague")
    private List<WavePtP> waves;

    /**
     * This list is separate from the wave orders: each ProductCollection entry groups depots and
     * substitutions by product code, and the list stays null when the key is missing.
     */
    @JsonProperty("prelevement_produit")
    private List<ProductCollection> productCollection;

    @JsonProperty("type_traitement")
    public void setTreatmentType(int treatmentType) {
        this.treatmentType = treatmentType;
    }

    @JsonProperty("idvague")
    public void setWaves(List<WavePtP> waves) {
        this.waves = waves;
    }

    @JsonProperty("prelevement_produit")
    public void setProductCollection(List<ProductCollection> productCollection) {
        this.productCollection = productCollection;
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
