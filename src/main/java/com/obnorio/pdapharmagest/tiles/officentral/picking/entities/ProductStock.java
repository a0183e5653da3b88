/*
 * Parcelable value holding a product's id, warehouse, geographical area and stock count, with
 * Lombok generating accessors, equality and toString. Subclasses extend both the parcel
 * constructor and writeToParcel, so the field order here (id, warehouse, area, stock) is the
 * prefix every subclass parcel starts with.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.entities;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@Data
public class ProductStock implements Parcelable {

    protected int mId;
    protected String mWarehouse;
    protected String mGeographicalArea;
    protected int mStock;

    public ProductStock() {
    }

    public ProductStock(int id, String warehouse, String geographicalArea, int stock) {
        mId = id;
        mWarehouse = warehouse;
        mGeographicalArea = geographicalArea;
        mStock = stock;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side alone
     * shifts and garbles every field read after it.
     */
    protected ProductStock(Parcel in) {
        mId = in.readInt();
        mWarehouse = in.readString();
        mGeographicalArea = in.readString();
        mStock = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mWarehouse);
        dest.writeString(mGeographicalArea);
        dest.writeInt(mStock);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductStock> CREATOR = new Creator<ProductStock>() {
        @Override
        public ProductStock createFromParcel(Parcel in) {
            return new ProductStock(in);
        }

        @Override
        public ProductStock[] newArray(int size) {
            return new ProductStock[size];
        }
    };

    /**
     * Builds a plain ProductStock even when called on a subclass, so fields such as accepted or
     * return quantities are not carried into the copy.
     */
    public ProductStock copy() {
        return new ProductStock(mId, mWarehouse, mGeographicalArea, mStock);
    }
}
