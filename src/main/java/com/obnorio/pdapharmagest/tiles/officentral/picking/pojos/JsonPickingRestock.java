/*
 * Describes one restock to control, keyed by a string identifier. The control flag is written
 * through BooleanIntegerSerializer and, being a Boolean object, stays null when the JSON omits it.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.pojos;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.obnorio.pdapharmagest.tiles.officentral.rest.serializers.BooleanIntegerSerializer;

import lombok.Data;

/**
 * Cette classe représente un reliquat à contrôler.
 */
@Data
public class JsonPickingRestock {

    @JsonProperty("controle") @JsonSerialize(using = BooleanIntegerSerializer.class) private Boolean mControl;
    @JsonProperty("id_reass") private String mRestockId;

    /**
     * Replaces the Lombok-generated text and lists the identifier before the flag.
     */
    @Override
    public String toString() {
        return "JsonPickingRestock(mRestockId=" + getRestockId() + ", mControl=" + getControl() + ")";
    }
}
