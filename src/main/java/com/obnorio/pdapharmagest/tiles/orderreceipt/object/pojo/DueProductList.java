/*
 * Holds the JSON payload of products still owed. Jackson fills the list from the "produitsDus"
 * array and maps each element's "codeProduit", "designation" and "qte" onto a nested DueProduct.
 * Both classes keep a no-argument constructor so Jackson can create them before calling the
 * annotated setters. The argument constructors build the same objects directly.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.object.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class DueProductList {
    /**
     * Stays null when the payload has no "produitsDus" key, so callers of getProduitsDus must
     * handle null.
     */
    @JsonProperty("produitsDus")
    private List<DueProduct> produitsDus;

    @JsonProperty("produitsDus")
    public void setProduitsDus(List<DueProduct> produitsDus) {
        this.produitsDus = produitsDus;
    }

    public List<DueProduct> getProduitsDus() {
        return produitsDus;
    }

    public DueProductList() {
    }

    public DueProductList(List<DueProduct> produitsDus) {
        this.produitsDus = produitsDus;
    }

    public static class DueProduct {
        @JsonProperty("codeProduit")
        private String codeProduit;
        @JsonProperty("designation")
        private String designation;
        /**
         * This is a primitive int, so an element without a "qte" key deserializes with qteDue 0
         * rather than null.
         */
        @JsonProperty("qte")
        private int qteDue;

        @JsonProperty("codeProduit")
        public void setCodeProduit(String codeProduit) {
            this.codeProduit = codeProduit;
        }

        @JsonProperty("designation")
        public void setDesignation(String designation) {
            this.designation = designation;
        }

        @JsonProperty("qte")
        public void setQteDue(int qteDue) {
            this.qteDue = qteDue;
        }

        public String getCodeProduit() {
            return codeProduit;
        }

        public String getDesignation() {
            return designation;
        }

        public int getQteDue() {
            return qteDue;
        }

        public DueProduct() {
        }

        public DueProduct(String codeProduit, String designation, int qteDue) {
            this.codeProduit = codeProduit;
            this.designation = designation;
            this.qteDue = qteDue;
        }
    }
}
