/*
 * Holds one supplier entry parsed from JSON by Jackson and passed between Android components as a
 * Parcelable. writeToParcel and the parcel constructor must keep the same field order: pharmacy
 * id, company name, the optional recipient supplier id, the two flags, then the weight.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.obnorio.pdapharmagest.utils.json.BooleanDeserializer;

import lombok.Data;

@Data
public class JsonOfficentralSupplier implements Parcelable {

    public JsonOfficentralSupplier() {
    }

    public JsonOfficentralSupplier(Parcel in) {
        mPharmacyId = in.readString();
        mCompanyName = in.readString();
        // A leading byte marks whether the nullable recipient id follows: 0 means null and no int
        // was written, 1 means an int comes next.
        if (in.readByte() == 0) {
            mRecipientSupplierId = null;
        } else {
            mRecipientSupplierId = in.readInt();
        }
        // Flags travel as single bytes, and any nonzero value reads back as true.
        mWms = in.readByte() != 0;
        mAuthorized = in.readByte() != 0;
        mWeight = in.readInt();
    }

    public static final Creator<JsonOfficentralSupplier> CREATOR = new Creator<JsonOfficentralSupplier>() {
        @Override
        public JsonOfficentralSupplier createFromParcel(Parcel in) {
            return new JsonOfficentralSupplier(in);
        }

        @Override
        public JsonOfficentralSupplier[] newArray(int size) {
            return new JsonOfficentralSupplier[size];
        }
    };

    @JsonProperty("id_pharma")
    private String mPharmacyId;

    @JsonProperty("designation")
    private String mCompanyName;

    @JsonProperty("id_appro_dest")
    private Integer mRecipientSupplierId;

    /**
     * The JSON value is read as a number and passed through the BooleanDeserializer converter to
     * become the flag.
     */
    @JsonProperty("is_wms")
    @JsonFormat(shape = JsonFormat.Shape.NUMBER)
    @JsonDeserialize(converter = BooleanDeserializer.class)
    private boolean mWms;

    @JsonProperty("is_authorized")
    @JsonFormat(shape = JsonFormat.Shape.NUMBER)
    @JsonDeserialize(converter = BooleanDeserializer.class)
    private boolean mAuthorized;

    @JsonProperty("weight")
    private int mWeight;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPharmacyId);
        dest.writeString(mCompanyName);
        // Example: an id of 7 is written as byte 1 then int 7, while null is written as byte 0
        // alone.
        if (mRecipientSupplierId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mRecipientSupplierId);
        }
        dest.writeByte((byte) (mWms ? 1 : 0));
        dest.writeByte((byte) (mAuthorized ? 1 : 0));
        dest.writeInt(mWeight);
    }

    @Override
    public String toString() {
        return mCompanyName;
    }
}
