/*
 * Holds one stock figure for an item at a warehouse and geographical area, and lets it pass
 * between Android components as a Parcelable. Lombok generates the accessors, equals/hashCode and
 * both constructors.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.entities;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProductStock implements Parcelable {

    protected int mId;
    protected String mWarehouse;
    protected String mGeographicalArea;
    protected int mStock;

    /**
     * Reads the fields in the same order writeToParcel writes them: int, string, string, int.
     * Changing one side without the other misreads every parcel.
     */
    protected ProductStock(Parcel in) {
        mId = in.readInt();
        mWarehouse = in.readString();
        mGeographicalArea = in.readString();
        mStock = in.readInt();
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mWarehouse);
        dest.writeString(mGeographicalArea);
        dest.writeInt(mStock);
    }

    /**
     * Builds a separate instance through the Lombok all-args constructor, so setting fields on the
     * copy leaves this object unchanged.
     */
    public ProductStock copy() {
        return new ProductStock(mId, mWarehouse, mGeographicalArea, mStock);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
