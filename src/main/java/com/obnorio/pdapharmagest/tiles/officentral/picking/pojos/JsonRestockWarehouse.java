/*
 * Binds a warehouse label and quantity under nom_depot and qte, as one element of a restock line's
 * warehouse list.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.pojos;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(prefix = "m")
public class JsonRestockWarehouse {
    @JsonProperty("nom_depot")
    private String mLabel;

    @JsonProperty("qte")
    private int mQuantity;
}
