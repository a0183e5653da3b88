/*
 * Holds a product as a database row with a code, a quantity and two descriptions, plus an
 * in-memory map from DataMatrix containers to counts. getDatamatrixCount sums that map into a
 * total. Identity rests on the code alone, so two instances with the same code are equal whatever
 * their quantities or scans. The map is not a column and survives only through the Parcel methods,
 * which write and read the fields in the same order.
 */
package com.obnorio.pdapharmagest.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Table(name = "Produit")
@Getter
@Setter
@Accessors(prefix = "m")
@EqualsAndHashCode(callSuper = false, of = "mCode")
public class Produit extends Model implements Parcelable {
    @Column(name = "code")
    @Expose
    private String mCode;

    @Column(name = "quantity")
    @Expose
    private int mQuantite;

    @Column(name = "short_description")
    @Expose
    private String mShortDescription;

    @Column(name = "extended_description")
    @Expose
    private String mExtendedDescription;

    /**
     * Not a column, so rows loaded from the database start with this map empty.
     */
    private Map<DatamatrixContainer, Integer> mDataMatrixCodes;

    public Produit() {
        mDataMatrixCodes = new HashMap<>();
        mQuantite = 1;
    }

    /**
     * Sets both descriptions to fixed literals, whatever code is passed.
     */
    public Produit(String code, int quantite) {
        mCode = code;
        mDataMatrixCodes = new HashMap<>();
        mQuantite = quantite;
        mShortDescription = "Oscio 25p";
        mExtendedDescription = "Oscillococcinum 30 doses\nLaboratoire Boiron";
    }

    /**
     * Builds a new HashMap from the source map, so later count changes on either object stay
     * separate. The container keys themselves are still shared.
     */
    public Produit(final Produit produit) {
        this.mCode = produit.mCode;
        this.mDataMatrixCodes = new HashMap<>(produit.mDataMatrixCodes);
        this.mShortDescription = produit.mShortDescription;
        this.mExtendedDescription = produit.mExtendedDescription;
        this.mQuantite = produit.mQuantite;
    }

    private Produit(final Parcel parcel) {
        mCode = parcel.readString();
        // readMap fills an existing map, so it must be created first
        mDataMatrixCodes = new HashMap<>();
        parcel.readMap(mDataMatrixCodes, Map.class.getClassLoader());
        mQuantite = parcel.readInt();
        mShortDescription = parcel.readString();
        mExtendedDescription = parcel.readString();
    }

    public static List<Produit> getAllFromDatabase() {
        return new Select().from(Produit.class).execute();
    }

    /**
     * Adds up the per-container counts rather than counting entries. For example, {A→2, B→3} gives
     * 5, and an empty map gives 0.
     */
    public int getDatamatrixCount() {
        int count = 0;

        for (Map.Entry<DatamatrixContainer, Integer> entry : mDataMatrixCodes.entrySet()) {
            count += entry.getValue();
        }

        return count;
    }

    /**
     * The order here is code, map, quantity and the two descriptions, which the private Parcel
     * constructor reads back one by one.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mCode);
        dest.writeMap(mDataMatrixCodes);
        dest.writeInt(mQuantite);
        dest.writeString(mShortDescription);
        dest.writeString(mExtendedDescription);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Produit> CREATOR
            = new Parcelable.Creator<Produit>() {
        public Produit createFromParcel(Parcel in) {
            return new Produit(in);
        }

        public Produit[] newArray(int size) {
            return new Produit[size];
        }
    };
}
