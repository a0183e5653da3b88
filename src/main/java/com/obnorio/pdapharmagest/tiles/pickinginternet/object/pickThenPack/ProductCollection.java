/*
 * Describes one product entry of a pick-then-pack payload: its code, a reliquat value kept as
 * text, and optional lists of depots and substitutions that reuse the pick-and-pack model classes.
 * Jackson binds each JSON key through the matching annotated setter, and the getters return the
 * stored values unchanged.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.object.pickThenPack;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.pickAndPack.Depot;
import com.obnorio.pdapharmagest.tiles.pickinginternet.object.pickAndPack.Substitution;

import java.util.List;

public class ProductCollection {

    @JsonProperty("code")
    private String code;

    @JsonProperty("reliquat")
    private String reliquat;

    /**
     * When the depot or substitution key is missing from the JSON, the setter is never called and
     * the list keeps its null initial value, so callers must check for null before iterating.
     */
    @JsonProperty(value = "depot", required = false)
    private List<Depot> depots = null;

    @JsonProperty(value = "substitution", required = false)
    private List<Substitution> substitutions= null;

    public String getReliquat() {
        return reliquat;
    }

    @JsonProperty("code")
    public void setCode(String code) {
        this.code = code;
    }

    @JsonProperty(value = "depot", required = false)
    public void setDepots(List<Depot> depots) {
        this.depots = depots;
    }

    @JsonProperty("reliquat")
    public void setReliquat(String reliquat) {
        this.reliquat = reliquat;
    }

    @JsonProperty(value = "substitution", required = false)
    public void setSubstitutions( List< Substitution > substitutions) {
        this.substitutions = substitutions;
    }

    public String getCode() {
        return code;
    }

    public List<Depot> getDepots() {
        return depots;
    }

    public List<Substitution> getSubstitutions( ) {
        return substitutions;
    }


}
