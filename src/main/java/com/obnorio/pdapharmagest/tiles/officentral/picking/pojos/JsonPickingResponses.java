package com.obnorio.pdapharmagest.tiles.officentral.picking.pojos;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.obnorio.pdapharmagest.tiles.officentral.rest.pojos.JsonContent;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Cette classe représente la liste des lignes de produits envoyées par le PA pour effectuer un
 * picking.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class JsonPickingResponses extends JsonContent {

    /**
     * The field is spelled mReponses, so the m-prefixed accessors are getReponses and setReponses.
     */
    @JsonProperty("pickings") private List<JsonPickingResponse> mReponses;
}
