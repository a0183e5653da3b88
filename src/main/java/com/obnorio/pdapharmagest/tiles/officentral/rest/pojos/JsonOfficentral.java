/*
 * Jackson-mapped request envelope holding the request type, URL, service type and a nested
 * JsonContent, each bound to a lower-case JSON key; Lombok generates accessors and the empty
 * constructor Jackson needs.
 */
package com.obnorio.pdapharmagest.tiles.officentral.rest.pojos;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.obnorio.pdapharmagest.rest.service.OfficentralService;

import lombok.Data;
import lombok.NoArgsConstructor;

@SuppressWarnings({"unused"})
@NoArgsConstructor
@Data
public class JsonOfficentral {

    @JsonProperty("request")
    private OfficentralService.RequestType mRequest;
    @JsonProperty("url")
    private String mUrl;
    @JsonProperty("type")
    private OfficentralService.ServiceType mType;
    @JsonProperty("content")
    private JsonContent mContent;
}
