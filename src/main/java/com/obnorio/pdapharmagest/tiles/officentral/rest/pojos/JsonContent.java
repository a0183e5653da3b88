/*
 * Jackson-mapped content block whose only field is read and written under the key id_pda.
 */
package com.obnorio.pdapharmagest.tiles.officentral.rest.pojos;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.NoArgsConstructor;

@SuppressWarnings("unused")
@NoArgsConstructor
@Data
public class JsonContent {
    @JsonProperty("id_pda")
    private String mPdaId;
}
