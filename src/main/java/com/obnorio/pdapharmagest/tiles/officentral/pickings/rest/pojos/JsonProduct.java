/*
 * Holds one product record decoded by Jackson from the server's JSON, including its stock, average
 * sale and restock figures, and lets it cross Android component boundaries as a Parcelable. Lombok
 * generates the accessors with the m prefix dropped from their names, along with equals, hashCode
 * and toString.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(prefix = "m")
public class JsonProduct implements Parcelable {

    /**
     * The JSON keys are hyphenated or abbreviated and differ from the field names, so each field
     * needs its JsonProperty name to be matched during deserialization.
     */
    @JsonProperty("id-produit")
    private int mId;

    @JsonProperty("id-pharma")
    private String mPharmacyId;

    @JsonProperty("despharma")
    private String mPharmacyDesignation;

    @JsonProperty("idlgo")
    private int mLgoId;

    @JsonProperty("code-cip")
    private String mProductCode;

    @JsonProperty("code-ean")
    private String mEanCode;

    @JsonProperty("designation")
    private String mDesignation;

    @JsonProperty("qte-stock")
    private int mStock;

    @JsonProperty("moyvte")
    private int mAverageSale;

    @JsonProperty("reass-encours")
    private int mRestock;

    public static final Parcelable.Creator<JsonProduct> CREATOR
            = new Parcelable.Creator<JsonProduct>() {
        public JsonProduct createFromParcel(Parcel in) {
            return new JsonProduct(in);
        }

        public JsonProduct[] newArray(int size) {
            return new JsonProduct[size];
        }
    };

    /**
     * Lets Jackson create the product before it sets the fields.
     */
    public JsonProduct() {}

    /**
     * Values are read by position and must mirror the order in writeToParcel. A mismatch assigns
     * values to the wrong fields instead of failing.
     */
    public JsonProduct(Parcel in) {
        mId = in.readInt();
        mPharmacyId = in.readString();
        mPharmacyDesignation = in.readString();
        mLgoId = in.readInt();
        mProductCode = in.readString();
        mEanCode = in.readString();
        mDesignation = in.readString();
        mStock = in.readInt();
        mAverageSale = in.readInt();
        mRestock = in.readInt();
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeString accepts null, so string fields missing from the JSON still survive the round
        // trip through the Parcel.
        out.writeInt(mId);
        out.writeString(mPharmacyId);
        out.writeString(mPharmacyDesignation);
        out.writeInt(mLgoId);
        out.writeString(mProductCode);
        out.writeString(mEanCode);
        out.writeString(mDesignation);
        out.writeInt(mStock);
        out.writeInt(mAverageSale);
        out.writeInt(mRestock);
    }
}
