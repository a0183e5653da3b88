/*
 * Decodes the operator list returned for one module, pairing the module's id and name with its
 * operators; checkUserAccessRights reads only the list.
 */
package com.obnorio.pdapharmagest.authentication.object;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class OperateurResponse {
    @JsonProperty("idModule")
    private Integer idModule;
    @JsonProperty("nomModule")
    private String nomModule;
    /**
     * Left null if the response has no lstOperateurs key, and the access check streams it without
     * a null check.
     */
    @JsonProperty("lstOperateurs")
    private ArrayList<Operateur> operateurArrayList;

    @JsonProperty("idModule")
    public void setIdModule(Integer idModule) {
        this.idModule = idModule;
    }

    @JsonProperty("nomModule")
    public void setNomModule(String nomModule) {
        this.nomModule = nomModule;
    }

    @JsonProperty("lstOperateurs")
    public void setOperateurArrayList(ArrayList<Operateur> operateurArrayList) {
        this.operateurArrayList = operateurArrayList;
    }

    public ArrayList<Operateur> getOperateurArrayList() {
        return operateurArrayList;
    }

    public String getNomModule() {
        return nomModule;
    }

    public Integer getIdModule() {
        return idModule;
    }

}
