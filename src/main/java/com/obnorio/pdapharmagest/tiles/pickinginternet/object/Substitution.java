/*
 * Holds a product code, a depot's number and name, and a quantity, all filled through setters. The
 * no-argument constructor leaves the strings null and the ints at 0 until the setters run.
 * Parcelling writes code, idDepot, nameDepot and quantity in that order, and the Parcel
 * constructor reads them back in the same sequence. A field added to one method must therefore go
 * at the same position in the other, or every later value is read into the wrong field.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.object;

import android.os.Parcel;
import android.os.Parcelable;

public class Substitution implements Parcelable {

    private String code;
    private int idDepot;
    private String nameDepot;
    private int quantity;

    public void setCode(String code) {
        this.code = code;
    }

    public void setIdDepot(int idDepot) {
        this.idDepot = idDepot;
    }

    public void setNameDepot(String nameDepot) {
        this.nameDepot = nameDepot;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getCode() {
        return code;
    }

    public int getIdDepot() {
        return idDepot;
    }

    public String getNameDepot() {
        return nameDepot;
    }

    public int getQuantity() {
        return quantity;
    }

    public Substitution() {
    }

    public Substitution(Parcel in) {
        code = in.readString();
        idDepot = in.readInt();
        nameDepot = in.readString();
        quantity = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeInt(idDepot);
        dest.writeString(nameDepot);
        dest.writeInt(quantity);
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    /**
     * Android uses this to rebuild single instances and arrays of them from parcels.
     */
    public static final Creator<Substitution> CREATOR = new Creator<Substitution>() {
        @Override
        public Substitution createFromParcel(Parcel in) {
            return new Substitution(in);
        }

        @Override
        public Substitution[] newArray(int size) {
            return new Substitution[size];
        }
    };
}
