/*
 * Carries one product's identifiers, codes, name, stock, average sales and pending restock
 * quantity, bound by Jackson through the no-arg constructor. It is passed between Android
 * components as a Parcelable.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * Cette classe représente un produit.
 */
@Data
public class JsonProduct implements Parcelable {

    @JsonProperty("id-produit") private int mId;
    @JsonProperty("id-pharma") private String mPharmacyId;
    @JsonProperty("despharma") private String mPharmacyDesignation;
    @JsonProperty("idlgo") private int mLgoId;
    @JsonProperty("code-cip") private String mProductCode;
    @JsonProperty("code-ean") private String mEanCode;
    @JsonProperty("designation") private String mProductName;
    @JsonProperty("qte-stock") private int mStock;
    @JsonProperty("moyvte") private int mAverageSale;
    @JsonProperty("reass-encours") private int mRestock;

    public JsonProduct() { }

    /**
     * Reads the ints and strings in the same sequence that writeToParcel writes them. Moving or
     * adding a field in one method without the other misaligns every later value.
     */
    public JsonProduct(Parcel parcel) {
        mId = parcel.readInt();
        mPharmacyId = parcel.readString();
        mPharmacyDesignation = parcel.readString();
        mLgoId = parcel.readInt();
        mProductCode = parcel.readString();
        mEanCode = parcel.readString();
        mProductName = parcel.readString();
        mStock = parcel.readInt();
        mAverageSale = parcel.readInt();
        mRestock = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mId);
        parcel.writeString(mPharmacyId);
        parcel.writeString(mPharmacyDesignation);
        parcel.writeInt(mLgoId);
        parcel.writeString(mProductCode);
        parcel.writeString(mEanCode);
        parcel.writeString(mProductName);
        parcel.writeInt(mStock);
        parcel.writeInt(mAverageSale);
        parcel.writeInt(mRestock);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild products from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<JsonProduct> CREATOR = new Creator<JsonProduct>() {
        @Override
        public JsonProduct createFromParcel(Parcel in) {
            return new JsonProduct(in);
        }

        @Override
        public JsonProduct[] newArray(int size) {
            return new JsonProduct[size];
        }
    };
}
