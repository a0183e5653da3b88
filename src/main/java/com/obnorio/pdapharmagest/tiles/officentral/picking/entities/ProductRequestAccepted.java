/*
 * Parcelable stock entry that adds an accepted quantity and a disabled flag to the id, warehouse,
 * area and stock held by ProductStock. The parcel constructor and writeToParcel must match in
 * order: the parent's fields first, then the accepted int, then the flag as one byte.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.entities;

import android.os.Parcel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class ProductRequestAccepted extends ProductStock {

    private int mAccepted;
    private boolean mDisable;

    protected ProductRequestAccepted(Parcel in) {
        super(in);
        mAccepted = in.readInt();
        // Any byte other than 1 reads back as false, while writeToParcel only ever writes 1 or 0.
        mDisable = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mAccepted);
        dest.writeByte((byte) (mDisable ? 1 : 0));
    }

    public ProductRequestAccepted() {
        super();
    }

    public ProductRequestAccepted(int id, String warehouse, String geographicalArea, int stock, int quantity) {
        super(id, warehouse, geographicalArea, stock);
        // The given quantity becomes the initial accepted amount, and the entry starts enabled.
        mAccepted = quantity;
        mDisable = false;
    }

    public static final Creator<ProductRequestAccepted> CREATOR = new Creator<ProductRequestAccepted>() {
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
