/*
 * Pairs a depot name with a product count and carries both across Android parcels, writing and
 * reading them in the same order: the depot string, then the count int.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.object;

import android.os.Parcel;
import android.os.Parcelable;

public class DepotPlusStock implements Parcelable {
    private String depot;
    private int nbProduct;

    public void setDepot(String depot) {
        this.depot = depot;
    }

    public void setNbProduct(int nbProduct) {
        this.nbProduct = nbProduct;
    }

    public String getDepot() {
        return depot;
    }

    public int getNbProduct() {
        return nbProduct;
    }

    /**
     * This is the only constructor, so every instance starts from a Parcel; the setters then
     * change fields afterwards.
     */
    public DepotPlusStock(Parcel in) {
        depot = in.readString();
        nbProduct = in.readInt();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(depot);
        dest.writeInt(nbProduct);
    }

    /**
     * Zero, because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DepotPlusStock> CREATOR = new Creator<DepotPlusStock>() {
        @Override
        public DepotPlusStock createFromParcel(Parcel in) {
            return new DepotPlusStock(in);
        }

        @Override
        public DepotPlusStock[] newArray(int size) {
            return new DepotPlusStock[size];
        }
    };

}
