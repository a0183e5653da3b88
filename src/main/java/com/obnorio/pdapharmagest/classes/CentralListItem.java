/*
 * Holds one row of a central list: four text columns stored through ActiveAndroid's Model, plus a
 * selection flag kept in memory. The object can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must write and read the fields in the same
 * order. clone copies the object field by field.
 */
package com.obnorio.pdapharmagest.classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "CentralListItem")
public class CentralListItem extends Model implements Parcelable, Serializable {
    private boolean mSelected;

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean mSelected) {
        this.mSelected = mSelected;
    }

    @Column(name = "code")
    private String mCode;
    @Column(name = "fournisseur")
    private String mFournisseur;
    @Column(name = "heure_date")
    private String mHeureDate;
    @Column(name = "type")
    private String mType;

    public CentralListItem() {
    }

    /*
       GETTERS AND SETTERS
    */
    public String getCode() {
        return mCode;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public String getFournisseur() {
        return mFournisseur;
    }

    public void setFournisseur(String mFournisseur) {
        this.mFournisseur = mFournisseur;
    }

    public String getHeureDate() {
        return mHeureDate;
    }

    public void setHeureDate(String mHeureDate) {
        this.mHeureDate = mHeureDate;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    @Override
    public CentralListItem clone() {
        // Builds a new instance instead of calling Object.clone and copies only the four column
        // values, so mSelected stays false in the copy.
        CentralListItem clone = new CentralListItem();
        clone.mCode = this.mCode;
        clone.mFournisseur = this.mFournisseur;
        clone.mHeureDate = this.mHeureDate;
        clone.mType = this.mType;
        return clone;
    }


    /*
        PARCELABLE METHODS
    */


    public static final Creator<CentralListItem> CREATOR = new Creator<CentralListItem>() {
        @Override
        public CentralListItem createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads the values back in the order
            // writeToParcel wrote them.
            return new CentralListItem(in);
        }

        @Override
        public CentralListItem[] newArray(int size) {
            return new CentralListItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 44;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as an int, 1 for true and 0 for false, and the constructor below
        // treats only 1 as true. This write order must match the reads there.
        dest.writeInt(mSelected ? 1 : 0);
        dest.writeString(mCode);
        dest.writeString(mFournisseur);
        dest.writeString(mHeureDate);
        dest.writeString(mType);
    }

    public CentralListItem(Parcel in) {
        mSelected = in.readInt() == 1;
        mCode = in.readString();
        mFournisseur = in.readString();
        mHeureDate = in.readString();
        mType = in.readString();
    }
}
