/*
 * Holds one inventory line as a database row with a code, a quantity and two descriptions, plus an
 * in-memory map from DataMatrix containers to counts and a highlight flag. ActiveAndroid stores
 * only the four column fields, so rows loaded by getAllFromDatabase start with an empty map and no
 * highlight. The map and the flag travel between components only through the Parcel methods. The
 * private Parcel constructor must read the fields in exactly the order writeToParcel writes them.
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

@Table(name = "Inventaire")
@Accessors(prefix = "m")
@EqualsAndHashCode(callSuper = false)
public class Inventaire extends Model implements Parcelable {
    @Column(name = "code")
    @Expose
    @Getter
    @Setter
    private String mCode;

    @Column(name = "quantity")
    @Expose
    @Getter
    @Setter
    private int mQuantite;

    @Column(name = "short_description")
    @Expose
    @Getter
    @Setter
    private String mShortDescription;

    @Column(name = "extended_description")
    @Expose
    @Getter
    @Setter
    private String mExtendedDescription;

    /**
     * Counts per DataMatrix container are not a column, so they are never written to the database.
     */
    @Getter
    @Setter
    private Map<DatamatrixContainer, Integer> mDataMatrixCodes;

    @Getter
    @Setter
    private boolean mHighlighted = false;

    /**
     * Sets both descriptions to fixed literals, whatever code is passed.
     */
    public Inventaire(String code, int quantite) {
        mCode = code;
        mDataMatrixCodes = new HashMap<>();
        mQuantite = quantite;
        mShortDescription = "Oscio 25p";
        mExtendedDescription = "Oscillococcinum 30 doses\nLaboratoire Boiron";
    }

    /**
     * Starts at a quantity of one with an empty map, so code that iterates the map never meets
     * null.
     */
    public Inventaire() {
        mDataMatrixCodes = new HashMap<>();
        mQuantite = 1;
    }

    /**
     * Reads code, map, quantity, the two descriptions and then the flag, stored as 1 for true and
     * 0 for false.
     */
    private Inventaire(final Parcel parcel) {
        mCode = parcel.readString();
        // readMap fills an existing map, so it must be created first
        mDataMatrixCodes = new HashMap<>();
        parcel.readMap(mDataMatrixCodes, Map.class.getClassLoader());
        mQuantite = parcel.readInt();
        mShortDescription = parcel.readString();
        mExtendedDescription = parcel.readString();
        mHighlighted = parcel.readInt() == 1;
    }

    public static List<Inventaire> getAllFromDatabase() {
        return new Select().from(Inventaire.class).execute();
    }

    @Override
    public String toString() {
        return "Inventaire(mCode=" + getCode() + ", mQuantite=" + getQuantite() + ", mShortDescription="
                + getShortDescription() + ", mExtendedDescription=" + getExtendedDescription() + ", mDataMatrixCodes="
                + getDataMatrixCodes() + ", mHighlighted=" + isHighlighted() + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must also be read at the same position in the Parcel constructor, or
     * every later read shifts.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mCode);
        dest.writeMap(mDataMatrixCodes);
        dest.writeInt(mQuantite);
        dest.writeString(mShortDescription);
        dest.writeString(mExtendedDescription);
        dest.writeInt(mHighlighted ? 1 : 0);
    }

    public static final Parcelable.Creator<Inventaire> CREATOR
            = new Parcelable.Creator<Inventaire>() {
        public Inventaire createFromParcel(Parcel in) {
            return new Inventaire(in);
        }

        public Inventaire[] newArray(int size) {
            return new Inventaire[size];
        }
    };

    /**
     * Copies every field into a fresh instance but shares the same map object, so changing counts
     * on the copy changes them on the original too.
     */
    public Inventaire clone() {
        final Inventaire inventaire = new Inventaire();
        inventaire.mCode = mCode;
        inventaire.mDataMatrixCodes = mDataMatrixCodes;
        inventaire.mQuantite = mQuantite;
        inventaire.mShortDescription = mShortDescription;
        inventaire.mExtendedDescription = mExtendedDescription;
        inventaire.mHighlighted = mHighlighted;
        return inventaire;
    }
}
