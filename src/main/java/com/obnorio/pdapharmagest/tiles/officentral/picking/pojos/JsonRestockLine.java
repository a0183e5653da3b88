/*
 * Describes one product line of a restock movement: product ids, code, name, ordered quantity, a
 * forced-order flag and a list of JsonRestockWarehouse quantities.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.pojos;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.obnorio.pdapharmagest.tiles.officentral.rest.serializers.BooleanStringSerializer;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(prefix = "m")
public class JsonRestockLine {
    /**
     * Shape STRING makes Jackson write this int as a JSON string, e.g. 42 as "42"; mQuantity is
     * written the same way.
     */
    @JsonProperty("id_produit")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private int mProductId;

    @JsonProperty("id_lgo")
    private String mLgoId;

    @JsonProperty("code")
    private String mProductCode;

    @JsonProperty("designation")
    private String mProductName;

    @JsonProperty("qtecde")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private int mQuantity;

    /**
     * A boxed Boolean, so the flag can stay null; BooleanStringSerializer replaces Jackson's
     * default boolean output.
     */
    @JsonProperty("commande_forcee")
    @JsonSerialize(using = BooleanStringSerializer.class)
    private Boolean mForced;

    @JsonProperty("depots")
    private List<JsonRestockWarehouse> mWarehouses;
}
