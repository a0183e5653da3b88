/*
 * Body sent by the flag service, mapped to JSON by Jackson: operator code, device id, treatment
 * type, last and first names, and a list of waves. Each nested Wave pairs an integer wave id with
 * a control value. Fields and setters carry the same JSON keys, so the object reads and writes
 * JSON under identical names.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.object.rest;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Flag {

    @JsonProperty("code_operateur")
    private String codeOp;

    @JsonProperty("id_pda")
    private String idPDA;

    @JsonProperty("type_traitement")
    private int treatmentType;

    @JsonProperty("nom")
    private String name;

    @JsonProperty("prenom")
    private String firstname;

    /**
     * Stays null unless set, and under Jackson's default inclusion a null list is still written,
     * with a null value.
     */
    @JsonProperty("vagues")
    private List<Wave> wave = null;

    @JsonProperty("code_operateur")
    public void setCodeOp(String codeOp) {
        this.codeOp = codeOp;
    }

    @JsonProperty("prenom")
    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    @JsonProperty("id_pda")
    public void setIdPDA(String idPDA) {
        this.idPDA = idPDA;
    }

    @JsonProperty("nom")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("type_traitement")
    public void setTreatmentType(int treatmentType) {
        this.treatmentType = treatmentType;
    }

    @JsonProperty("vagues")
    public void setWave(List<Wave> wave) {
        this.wave = wave;
    }

    public String getCodeOp() {
        return codeOp;
    }

    public String getIdPDA() {
        return idPDA;
    }

    public int getTreatmentType() {
        return treatmentType;
    }

    public String getName() {
        return name;
    }

    public String getFirstname() {
        return firstname;
    }

    public List<Wave> getWave() {
        return wave;
    }

    public static class Wave {

        @JsonProperty("id_vague")
        private int idWave;

        /**
         * Kept as free text; nothing in this class checks or interprets its content.
         */
        @JsonProperty("controle")
        private String control;

        @JsonProperty("id_vague")
        public void setIdWave(int idWave) {
            this.idWave = idWave;
        }

        public int getIdWave() {
            return idWave;
        }

        @JsonProperty("controle")
        public void setControl(String control) {
            this.control = control;
        }

        public String getControl() {
            return control;
        }
    }
}
