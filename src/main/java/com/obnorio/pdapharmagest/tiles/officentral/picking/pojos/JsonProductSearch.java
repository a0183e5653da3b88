/*
 * Carries a product code and designation for a product search, on top of what JsonContent holds.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.pojos;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.obnorio.pdapharmagest.tiles.officentral.rest.pojos.JsonContent;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * Equality and hash code compare only the two fields declared here and ignore inherited
 * JsonContent state.
 */
@EqualsAndHashCode(callSuper = false)
@Data
@Accessors(prefix = "m")
public class JsonProductSearch extends JsonContent {
    @JsonProperty("code")
    private String mProductCode;

    @JsonProperty("designation")
    private String mProductName;
}
