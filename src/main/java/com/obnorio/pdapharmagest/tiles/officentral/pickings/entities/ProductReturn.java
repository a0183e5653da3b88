/*
 * Extends ProductStock's stock-entry fields with a quantity to return and moves through a Parcel.
 * Equality compares only the return quantity, not the inherited fields.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.entities;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class ProductReturn extends ProductStock {

    private int mReturnQuantity;

    /**
     * There is no no-argument constructor, so every instance needs all five values.
     */
    public ProductReturn(int id, String warehouse, String geographicalArea, int totalStock, int returnQuantity) {
        super(id, warehouse, geographicalArea, totalStock);
        this.mReturnQuantity = returnQuantity;
    }

    /**
     * Reads the parent's fields before mReturnQuantity, matching writeToParcel, which appends it
     * after the parent's data.
     */
    protected ProductReturn(Parcel in) {
        super(in);
        mReturnQuantity = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mReturnQuantity);
    }

    public static final Parcelable.Creator<ProductReturn> CREATOR = new Parcelable.Creator<ProductReturn>() {
        @Override
        public ProductReturn createFromParcel(Parcel in) {
            return new ProductReturn(in);
        }

        @Override
        public ProductReturn[] newArray(int size) {
            return new ProductReturn[size];
        }
    };
}
