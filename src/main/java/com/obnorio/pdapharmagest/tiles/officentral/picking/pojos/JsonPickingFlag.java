/*
 * Wraps the list of restocks to control, read under the "reassorts" key. Equality and hash code
 * cover only that list and ignore any state inherited from JsonContent.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.pojos;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.obnorio.pdapharmagest.tiles.officentral.rest.pojos.JsonContent;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Cette classe représente la liste des reliquats à contrôler.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class JsonPickingFlag extends JsonContent {

    @JsonProperty("reassorts") private List<JsonPickingRestock> mRestocks;
}
