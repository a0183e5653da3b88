/*
 * Describes one order in a JSON request, with fields written under "NumCde", "Type", "NomFourn"
 * and "DateCde"; from builds it from an OrderReceipt.
 */
package com.obnorio.pdapharmagest.tiles.orderreceipt.object.rest;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.pojo.TypeSupplier;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.work.OrderReceipt;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class Cde {

    @JsonProperty("NumCde")
    private int mNumCde;

    @JsonProperty("Type")
    private TypeCde mType;

    @JsonProperty("NomFourn")
    private String mNomFourn;

    /**
     * The date is written with a numeric zone offset after the seconds, for example +0100.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ssZ")
    @JsonProperty("DateCde")
    private Date mDateCde;

    public enum TypeCde {
        R, D
    }

    /**
     * The type becomes R only when the receipt's type string equals "REPARTITEUR"; any other value
     * gives D.
     */
    public static Cde from(OrderReceipt orderReceipt) {
        return new Cde(orderReceipt.getNumOrder(),
                orderReceipt.getTypeOrder().equals(TypeSupplier.REPARTITEUR.name()) ? TypeCde.R : TypeCde.D,
                orderReceipt.getNameOrder(), orderReceipt.getDateOrder());
    }
}
