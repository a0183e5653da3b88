/*
 * Holds one operator as Jackson decodes it from the operator REST responses, with each JSON key
 * bound through an annotated setter and read back through plain getters. All fields are boxed, so
 * a key missing from the JSON leaves its getter returning null, and AuthenticationService
 * dereferences the code, id and module permission without null checks.
 */
package com.obnorio.pdapharmagest.authentication.object;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Keys the server sends beyond those listed here are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Operateur {
    /**
     * The JSON key is isActif, while the field and its accessors use actif.
     */
    @JsonProperty("isActif")
    private Boolean actif;
    /**
     * Compared against the stored user_code to decide whether the connected user belongs to a
     * module's operator list.
     */
    @JsonProperty("codeIdentifiant")
    private String codeIdentifiant;
    @JsonProperty("customRestriction")
    private Integer customRestriction;
    @JsonProperty("habilitationModifStock")
    private Boolean habilitationModifStock;
    /**
     * The value INTERDIT denies the operator access to the module in checkUserAccessRights; any
     * other non-null value grants it.
     */
    @JsonProperty("habilitationModule")
    private String habilitationModule;
    /**
     * connectUser stores this through toString, so it must be present for an operator being
     * connected.
     */
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("langue")
    private String langue;
    /**
     * Copied as-is into the user_password preference by connectUser.
     */
    @JsonProperty("motDePasse")
    private String motDePasse;
    @JsonProperty("nom")
    private String nom;
    @JsonProperty("opeTitulaire")
    private Boolean opeTitulaire;
    @JsonProperty("prenom")
    private String prenom;

    @JsonProperty("isActif")
    public void setActif(Boolean isActif) {
        this.actif = isActif;
    }

    @JsonProperty("codeIdentifiant")
    public void setCodeIdentifiant(String code_identifiant) {
        this.codeIdentifiant = code_identifiant;
    }

    @JsonProperty("customRestriction")
    public void setCustomRestriction(Integer custom_restriction) {
        this.customRestriction = custom_restriction;
    }

    @JsonProperty("habilitationModifStock")
    public void setHabilitationModifStock(Boolean habilitation_modif_stock) {
        this.habilitationModifStock = habilitation_modif_stock;
    }

    @JsonProperty("habilitationModule")
    public void setHabilitationModule(String habilitation_module) {
        this.habilitationModule = habilitation_module;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("langue")
    public void setLangue(String langue) {
        this.langue = langue;
    }

    @JsonProperty("motDePasse")
    public void setMotDePasse(String mot_de_passe) {
        this.motDePasse = mot_de_passe;
    }

    @JsonProperty("nom")
    public void setNom(String nom) {
        this.nom = nom;
    }

    @JsonProperty("opeTitulaire")
    public void setOpeTitulaire(Boolean ope_titulaire) {
        this.opeTitulaire = ope_titulaire;
    }

    @JsonProperty("prenom")
    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    public Integer getId() {
        return id;
    }

    public String getNom() {
        return nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public String getCodeIdentifiant() {
        return codeIdentifiant;
    }

    public String getMotDePasse() {
        return motDePasse;
    }

    public String getHabilitationModule() {
        return habilitationModule;
    }

    public Boolean getHabilitationModifStock() {
        return habilitationModifStock;
    }

    public Integer getCustomRestriction() {
        return customRestriction;
    }

    public Boolean getOpeTitulaire() {
        return opeTitulaire;
    }

    public String getLangue() {
        return langue;
    }

    public Boolean getActif() {
        return actif;
    }
}
