/*
 * Holds a product-list JSON response: two product lists under the keys produit and lstProduit,
 * plus the integer tailleListeProduits. Unknown keys are ignored during parsing.
 */
package com.obnorio.pdapharmagest.entities.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class JsonProductInformationList {

    @JsonProperty("produit")
    private List<JsonProduct> produit;

    @JsonProperty("tailleListeProduits")
    private int tailleListeProduits;

    @JsonProperty("lstProduit")
    private List<JsonProduct> lstProduit;


    public JsonProductInformationList() {
    }

}
