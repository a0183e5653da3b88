/*
 * Groups order entries and per-product quantities into one JSON object under the keys "cde" and
 * "saisie".
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.object.rest;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class CdeRecept {

    @JsonProperty("cde")
    private List<Cde> mCde;

    @JsonProperty("saisie")
    private List<Saisie> mSaisie;
}
