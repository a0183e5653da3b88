/*
 * ActiveAndroid table model for substitutions that is also Parcelable. Each row holds a code, a
 * depot id, a depot name and a quantity; the setters fill an instance, and the Parcel constructor
 * and writeToParcel carry the same four fields between components. Both sides must keep the same
 * field order.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Substitutions")
public class Substitution extends Model implements Parcelable {
    @Column(name = "Code")
    private String code;
    @Column(name = "Id_Depot")
    private int idDepot;
    @Column(name = "Name_Depot")
    private String nameDepot;
    @Column(name = "Quantity")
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

    public Substitution() {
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

    /**
     * Reads in writeToParcel order: code, depot id, depot name, quantity. Only these four fields
     * travel, so an instance rebuilt from a Parcel carries no Model row id of its own.
     */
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
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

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
