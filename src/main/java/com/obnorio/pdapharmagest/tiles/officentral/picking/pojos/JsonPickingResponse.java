package com.obnorio.pdapharmagest.tiles.officentral.picking.pojos;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

/**
 * Cette classe représente les lignes de produits envoyées par le PA pour effectuer un picking.
 */
@Data
public class JsonPickingResponse {

    /**
     * Typed int here, while JsonPickingRestock reads the same "id_reass" key as a String.
     */
    @JsonProperty("id_reass") private int mRestockId;
    @JsonProperty("lignes") private List<JsonProductRequestAccepted> mProducts;
}
