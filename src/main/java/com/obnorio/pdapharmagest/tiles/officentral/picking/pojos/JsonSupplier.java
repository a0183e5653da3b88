/*
 * Plain data object for a supplier, filled from JSON by Jackson and passed between Android
 * components as a Parcelable. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them: pharmacy id, name, a presence byte and optional recipient id, the two
 * flags as bytes, then the weight.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.obnorio.pdapharmagest.utils.json.BooleanDeserializer;

import lombok.Data;

@Data
public class JsonSupplier implements Parcelable {

    /**
     * The JSON gives these flags as numbers; BooleanDeserializer converts them to the boolean
     * field.
     */
    @JsonFormat(shape = JsonFormat.Shape.NUMBER)
    @JsonProperty("is_wms")
    @JsonDeserialize(converter = BooleanDeserializer.class)
    private boolean mWms;

    @JsonFormat(shape = JsonFormat.Shape.NUMBER)
    @JsonProperty("is_authorized")
    @JsonDeserialize(converter = BooleanDeserializer.class)
    private boolean mAuthorized;

    @JsonProperty("weight")
    private int mWeight;

    /**
     * Boxed so that a missing recipient can stay null; the parcel code writes a presence byte
     * before it for that reason.
     */
    @JsonProperty("id_appro_dest")
    private Integer mRecipientSupplierId;

    @JsonProperty("id_pharma")
    private String mPharmacyId;

    @JsonProperty("designation")
    private String mCompanyName;

    /*
     * CONSTRUCTORS
     */

    public JsonSupplier() {
        // EMPTY CONSTRUCTOR FOR JSON DESERIALIZATION
    }

    public JsonSupplier(Parcel parcel) {
        mPharmacyId = parcel.readString();

        mCompanyName = parcel.readString();

        // A zero byte means no recipient id follows; any other value means an int comes next,
        // matching the 0 or 1 written in writeToParcel.
        if (parcel.readByte() == 0) {
            mRecipientSupplierId = null;

        } else {
            mRecipientSupplierId = parcel.readInt();
        }

        // Any non-zero byte is read as true, matching the 1 or 0 written for each flag.
        mWms        = parcel.readByte() != 0;

        mAuthorized = parcel.readByte() != 0;

        mWeight     = parcel.readInt();
    }

    @Override
    public String toString() {
        // Shows the company name, so lists of suppliers display the designation.
        return mCompanyName;
    }


    /*
     * PARCELABLE
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPharmacyId);

        dest.writeString(mCompanyName);

        // A Parcel cannot hold a null int, so a 0 byte marks a null id and a 1 byte is followed by
        // the value.
        if (mRecipientSupplierId == null) {
            dest.writeByte((byte) 0);

        } else {
            dest.writeByte((byte) 1);

            dest.writeInt(mRecipientSupplierId);
        }

        dest.writeByte((byte) (mWms        ? 1 : 0));

        dest.writeByte((byte) (mAuthorized ? 1 : 0));

        dest.writeInt(mWeight);
    }
    public static final Creator<JsonSupplier> CREATOR = new Creator<JsonSupplier>() {
        @Override
        public JsonSupplier createFromParcel(Parcel parcel) {
            return new JsonSupplier(parcel);
        }

        @Override
        public JsonSupplier[] newArray(int i) {
            return new JsonSupplier[i];
        }
    };
}
