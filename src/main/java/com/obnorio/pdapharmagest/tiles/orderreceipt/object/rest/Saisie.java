/*
 * Pairs a product identifier with a quantity, written under "IdentProduit" and "Quantite".
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.object.rest;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class Saisie {

    @JsonProperty("IdentProduit")
    private String mIdentProduit;

    @JsonProperty("Quantite")
    private int mQuantite;

    /**
     * Returns the first entry whose identifier equals code or contains it, or null when none
     * matches. code must be non-null because code.equals is called on it.
     */
    public static Saisie search(List<Saisie> list, String code) {
        return list.stream().filter(s -> s.getIdentProduit() != null && (code.equals(s.getIdentProduit()) || s.getIdentProduit().contains(code))).findFirst().orElse(null);
    }
}
