/*
 * Maps a product's JSON object onto fields. The Accessors prefix makes Lombok drop the leading m,
 * so the accessors are getId, getDesignation and so on.
 */
package com.obnorio.pdapharmagest.entities.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.experimental.Accessors;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Accessors(prefix = "m")
public class JsonProduct {

    @JsonProperty("id")
    private int mId;

    @JsonProperty("designation")
    private String mDesignation;

    @JsonProperty("codeProduit")
    private String mProductCode;

    @JsonProperty("infoProduit")
    private JsonProductInformation mProductInformation;


}
