/*
 * Maps one entry of the prelevement_produit list of a pick-then-pack payload. It holds the product
 * code and reliquat as strings, plus optional depot and substitution lists. The class reuses Depot
 * and Substitution from the pick-and-pack model, so a key change in those classes affects both
 * payload types.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.pickthenpack;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.pickandpack.Depot;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.pickandpack.Substitution;

import java.util.List;

public class ProductCollection {
    @JsonProperty("code")
    private String code;

    /**
     * Unlike in Line, reliquat here is not marked optional, yet Jackson still leaves it null when
     * the key is missing, so readers should check for null.
     */
    @JsonProperty("reliquat")
    private String reliquat;

    @JsonProperty(required = false, value = "depot")
    private List<Depot> depots;

    /**
     * Substitutions are read as a list here, whereas Line reads one object under the same key. A
     * JSON value of the wrong shape for either class fails deserialization.
     */
    @JsonProperty(required = false, value = "substitution")
    private List<Substitution> substitutions;

    @JsonProperty("code")
    public void setCode(String code) {
        this.code = code;
    }

    @JsonProperty(required = false, value = "depot")
    public void setDepots(List<Depot> depots) {
        this.depots = depots;
    }

    @JsonProperty("reliquat")
    public void setReliquat(String reliquat) {
        this.reliquat = reliquat;
    }

    @JsonProperty(required = false, value = "substitution")
    public void setSubstitutions(List<Substitution> substitutions) {
        this.substitutions = substitutions;
    }

    public String getCode() {
        return code;
    }

    public String getReliquat() {
        return reliquat;
    }

    public List<Depot> getDepots() {
        return depots;
    }

    public List<Substitution> getSubstitutions() {
        return substitutions;
    }
}
