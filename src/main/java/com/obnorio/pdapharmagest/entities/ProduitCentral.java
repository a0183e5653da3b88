/*
 * Holds a product as a database row with a code, a quantity and two descriptions, and carries no
 * DataMatrix data. Instances can be passed as Serializable or as Parcelable. The Parcel path
 * writes the four fields in the same order the private constructor reads them back. Identity rests
 * on the code alone.
 */
package com.obnorio.pdapharmagest.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Table(name = "ProduitCentral")
@Accessors(prefix = "m")
@EqualsAndHashCode(callSuper = false, of = "mCode")
public class ProduitCentral extends Model implements Serializable, Parcelable {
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
     * Leaves the strings null and the quantity at 0, unlike the other entities, which default to
     * one unit.
     */
    public ProduitCentral() {
    }

    /**
     * Copies all four fields into a new object, and none of them is a mutable collection.
     */
    public ProduitCentral(final ProduitCentral caisse) {
        this.mCode = caisse.mCode;
        this.mQuantite = caisse.mQuantite;
        this.mShortDescription = caisse.mShortDescription;
        this.mExtendedDescription = caisse.mExtendedDescription;
    }

    /**
     * Sets both descriptions to fixed literals, whatever code is passed.
     */
    public ProduitCentral(String code, int quantite) {
        mCode = code;
        mQuantite = quantite;
        mShortDescription = "Oscio 25p";
        mExtendedDescription = "Oscillococcinum 30 doses\nLaboratoire Boiron";
    }

    public static List<ProduitCentral> getAllFromDatabase() {
        return new Select().from(ProduitCentral.class).execute();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes code, quantity, short description and extended description in the order the Parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mCode);
        dest.writeInt(mQuantite);
        dest.writeString(mShortDescription);
        dest.writeString(mExtendedDescription);
    }

    private ProduitCentral(final Parcel parcel) {
        mCode = parcel.readString();
        mQuantite = parcel.readInt();
        mShortDescription = parcel.readString();
        mExtendedDescription = parcel.readString();
    }

    public static final Parcelable.Creator<ProduitCentral> CREATOR
            = new Parcelable.Creator<ProduitCentral>() {
        public ProduitCentral createFromParcel(Parcel in) {
            return new ProduitCentral(in);
        }

        public ProduitCentral[] newArray(int size) {
            return new ProduitCentral[size];
        }
    };
}
