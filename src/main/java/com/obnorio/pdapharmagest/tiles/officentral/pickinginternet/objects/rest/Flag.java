/*
 * Jackson maps the JSON keys code_operateur, type_traitement, nom, prenom and vagues onto these
 * fields, and each vagues element becomes a Wave with id_vague and controle. Lombok generates the
 * accessors and toString. It also generates equals and hashCode, which compare only the fields
 * declared here and ignore the JsonContent parent.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.rest;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.obnorio.pdapharmagest.tiles.officentral.rest.pojos.JsonContent;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Flag value contained in a REST response,
 * extend {@link JsonContent} class for JSON parsing by Jackson.
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class Flag extends JsonContent {

    @JsonProperty("code_operateur")
    private String codeOp;

    @JsonProperty("type_traitement")
    private int treatmentType;

    @JsonProperty("nom")
    private String name;

    @JsonProperty("prenom")
    private String firstname;

    /**
     * Holds the whole vagues array, in JSON order; each element is read into the nested Wave type.
     */
    @JsonProperty("vagues")
    private List<Wave> wave;

    @Data
    @ToString
    public static class Wave {

        @JsonProperty("id_vague")
        private int idWave;

        @JsonProperty("controle")
        private String control;
    }

}
