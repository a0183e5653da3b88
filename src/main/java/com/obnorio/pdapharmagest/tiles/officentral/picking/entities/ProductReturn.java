/*
 * Parcelable stock entry that adds a return quantity to the fields of ProductStock. The quantity
 * is appended after the parent's fields, so the reading constructor and writeToParcel stay in
 * step.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.entities;

import android.os.Parcel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class ProductReturn extends ProductStock {

    private int mReturnQuantity;

    protected ProductReturn(Parcel in) {
        super(in);
        mReturnQuantity = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mReturnQuantity);
    }

    public ProductReturn(int id, String warehouse, String geographicalArea, int stock) {
        // The return quantity is not set here, so it stays 0 until changed through the Lombok
        // setter.
        super(id, warehouse, geographicalArea, stock);
    }

    public static final Creator<ProductReturn> CREATOR = new Creator<ProductReturn>() {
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
