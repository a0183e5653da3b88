/*
 * Maps one order line of the picking JSON. It holds the line code, two product identifiers kept as
 * strings, the ordered quantity, and the optional reliquat, depot list and substitution. Jackson
 * sets each field through the setter annotated with the same key, and the picking code reads the
 * values back through the plain getters.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.pickandpack;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Line {
    @JsonProperty("code")
    private String code;

    /**
     * The two product ids come from id_produit_OC and id_produit_LGO and stay text, so identifiers
     * are compared as strings rather than numbers.
     */
    @JsonProperty("id_produit_OC")
    private String idProductOc;

    @JsonProperty("id_produit_LGO")
    private String idProductLgo;

    /**
     * Reliquat is read as a string and stays null when the key is missing, so readers must handle
     * null before using it.
     */
    @JsonProperty(required = false, value = "reliquat")
    private String reliquat;

    /**
     * The ordered quantity comes from qtecde and defaults to 0 when absent, because it is an int
     * and not an Integer.
     */
    @JsonProperty("qtecde")
    private int quantityRequest;

    /**
     * The depot list stays null, not empty, when the JSON has no depot key, so iterate only after
     * a null check.
     */
    @JsonProperty(required = false, value = "depot")
    private List<Depot> depots;

    /**
     * Despite the plural field name, a line carries at most one Substitution object here.
     * ProductCollection reads the same key as a list, so the two shapes must not be swapped.
     */
    @JsonProperty(required = false, value = "substitution")
    private Substitution substitutions;

    @JsonProperty("code")
    public void setCode(String code) {
        this.code = code;
    }

    @JsonProperty(required = false, value = "depot")
    public void setDepots(List<Depot> depots) {
        this.depots = depots;
    }

    @JsonProperty("id_produit_LGO")
    public void setIdProductLgo(String idProductLgo) {
        this.idProductLgo = idProductLgo;
    }

    @JsonProperty("id_produit_OC")
    public void setIdProductOc(String idProductOc) {
        this.idProductOc = idProductOc;
    }

    @JsonProperty("qtecde")
    public void setQuantityRequest(int quantityRequest) {
        this.quantityRequest = quantityRequest;
    }

    @JsonProperty(required = false, value = "reliquat")
    public void setReliquat(String reliquat) {
        this.reliquat = reliquat;
    }

    @JsonProperty(required = false, value = "substitution")
    public void setSubstitutions(Substitution substitutions) {
        this.substitutions = substitutions;
    }

    public String getIdProductOc() {
        return idProductOc;
    }

    public String getIdProductLgo() {
        return idProductLgo;
    }

    public String getCode() {
        return code;
    }

    public int getQuantityRequest() {
        return quantityRequest;
    }

    public List<Depot> getDepots() {
        return depots;
    }

    public String getReliquat() {
        return reliquat;
    }

    public Substitution getSubstitutions() {
        return substitutions;
    }
}
