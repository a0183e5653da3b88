/*
 * Binds one warehouse name and its quantity under the nom_depot and qte keys, as an element of an
 * accepted request's warehouse list.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.pojos;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(prefix = "m")
public class JsonProductRequestDistribution {
    @JsonProperty("nom_depot")
    private String mWarehouse;

    @JsonProperty("qte")
    private int mQuantity;
}
