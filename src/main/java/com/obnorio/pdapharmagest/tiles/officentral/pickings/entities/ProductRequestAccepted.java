/*
 * Adds an accepted quantity to the stock-entry fields that ProductStock holds, and serves as the
 * list item in ProductRequest's distributions. Equality ignores the inherited fields and compares
 * only the accepted quantity.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.entities;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@Data
public class ProductRequestAccepted extends ProductStock {

    private int mAccepted;

    public ProductRequestAccepted(int id, String warehouse, String geographicalArea, int totalStock, int accepted) {
        super(id, warehouse, geographicalArea, totalStock);
        this.mAccepted = accepted;
    }

    /**
     * The parent reads its fields first and mAccepted follows, mirroring writeToParcel. Swapping
     * that order would misread every value.
     */
    protected ProductRequestAccepted(Parcel in) {
        super(in);
        mAccepted = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mAccepted);
    }

    /**
     * ProductRequest passes this creator to ParcelablesUtils to rebuild its distribution lists.
     */
    public static final Parcelable.Creator<ProductRequestAccepted> CREATOR = new Parcelable.Creator<ProductRequestAccepted>() {
        @Override
        public ProductRequestAccepted createFromParcel(Parcel in) {
            return new ProductRequestAccepted(in);
        }

        @Override
        public ProductRequestAccepted[] newArray(int size) {
            return new ProductRequestAccepted[size];
        }
    };
}
