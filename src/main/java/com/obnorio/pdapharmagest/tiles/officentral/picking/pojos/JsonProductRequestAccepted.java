/*
 * Maps one accepted product request line to and from JSON through Jackson, binding each field to a
 * fixed key. Lombok generates accessors without the m prefix, such as getLineId. Each line holds a
 * remainder code and a list of per-warehouse quantities as JsonProductRequestDistribution objects.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.pojos;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(prefix = "m")
public class JsonProductRequestAccepted {
    @JsonProperty("id_ligne")
    private int mLineId;

    @JsonProperty("id_produit")
    private int mProductId;

    @JsonProperty("id_lgo")
    private int mLgoId;

    @JsonProperty("id_pda")
    private String mPdaId;

    @JsonProperty("code")
    private String mProductCode;

    @JsonProperty("designation")
    private String mProductName;

    @JsonProperty("qtecde")
    private int mQuantity;

    /**
     * Prices and the discount are BigDecimal, so decimal amounts keep their exact digits instead
     * of binary rounding.
     */
    @JsonProperty("px_achat")
    private BigDecimal mBuyingPrice;

    @JsonProperty("remise")
    private BigDecimal mDiscount;

    @JsonProperty("px_reass")
    private BigDecimal mRestockPrice;

    @JsonProperty("reliquat")
    private Remainder mRemainder;

    @JsonProperty("qtelivr")
    private int mAccepted;

    @JsonProperty("depots")
    private List<JsonProductRequestDistribution> mWarehouses;

    public enum Remainder {
        NONE(' '),
        CANCEL('A'),
        KEEP('C');

        @JsonValue
        private char code;

        private Remainder(char code) {
            this.code = code;
        }
    }
}
