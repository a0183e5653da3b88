/*
 * Maps a substitution entry. It holds the code from code_substitue, the depot id and name under
 * the same keys Depot uses, and the quantity from qte_substitue. Line reads a single Substitution
 * object, while ProductCollection reads a list of them.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.pickandpack;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Substitution {
    @JsonProperty("code_substitue")
    private String code;

    @JsonProperty("id_depot")
    private int idDepot;

    @JsonProperty("nom_depot")
    private String nomDepot;

    /**
     * The quantity is an int, so it stays 0 when qte_substitue is absent. The depot id likewise
     * stays 0 without id_depot.
     */
    @JsonProperty("qte_substitue")
    private int qteSubstitue;

    @JsonProperty("code_substitue")
    public void setCode(String code) {
        this.code = code;
    }

    @JsonProperty("id_depot")
    public void setIdDepot(int idDepot) {
        this.idDepot = idDepot;
    }

    @JsonProperty("nom_depot")
    public void setNomDepot(String nomDepot) {
        this.nomDepot = nomDepot;
    }

    @JsonProperty("qte_substitue")
    public void setQteSubstitue(int qteSubstitue) {
        this.qteSubstitue = qteSubstitue;
    }

    public String getCode() {
        return code;
    }

    public int getIdDepot() {
        return idDepot;
    }

    public String getNomDepot() {
        return nomDepot;
    }

    public int getQteSubstitue() {
        return qteSubstitue;
    }
}
