/*
 * Jackson target for one order line. Equality and hashing use the four product identifiers and
 * leave out the ordered quantity.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Lines
{
    @JsonProperty("id_produit_OC")
    private String idProductOc;

    @JsonProperty("id_produit_LGO")
    private String idProductLgo;

    @JsonProperty("code")
    private String code;

    @JsonProperty("designation")
    private String designation;

    @JsonProperty("qtecde")
    private int quantityCmd;

    @Override
    public boolean equals(final Object obj) {
        boolean bRet;
        if (this == obj) {
            bRet = true;
        }
        else{
            if (obj == null || getClass() != obj.getClass()) {
                bRet = false;
            }
            else {
                final Lines lines = (Lines) obj;
                // The negated OR of negations is true only when all four fields match, each
                // compared null-safely. quantityCmd is not checked, so two lines for the same
                // product with quantities 2 and 5 are equal.
                bRet = !(!Objects.equals(idProductOc, lines.idProductOc)
                        || !Objects.equals(idProductLgo, lines.idProductLgo)
                        || !Objects.equals(code, lines.code)
                        || !Objects.equals(designation, lines.designation));
            }
        }
        return bRet;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal lines always produce the same
        // hash.
        return Objects.hash(idProductOc, idProductLgo, code, designation);
    }

}
