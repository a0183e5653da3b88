/*
 * Holds one picking line parsed from JSON by Jackson, with product, recipient, quantity, price and
 * location data, and passes it between Android components as a Parcelable. Only the int and String
 * fields are parcelled, so a copy rebuilt from a Parcel has the three BigDecimal prices null.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class JsonPicking implements Parcelable {

    @JsonProperty("id_produit")
    private int mProductId;

    @JsonProperty("id_destinataire")
    private int mRecipientId;

    @JsonProperty("destinataire")
    private String mRecipient;

    @JsonProperty("id_ligne")
    private int mLineId;

    @JsonProperty("idlgo")
    private int mLgoId;

    @JsonProperty("code")
    private String mProductCode;

    @JsonProperty("designation")
    private String mDesignation;

    @JsonProperty("qtecde")
    private int mQuantity;

    @JsonProperty("prixachat")
    private BigDecimal mBuyingPrice;

    @JsonProperty("remise")
    private BigDecimal mDiscount;

    @JsonProperty("prix_reass")
    private BigDecimal mRestockPrice;

    @JsonProperty("zone_geo")
    private String mGeographicalArea;

    @JsonProperty("id_hereass")
    private int mReastockId;

    public JsonPicking() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the restock id comes before the
     * geographical area here, unlike the field declarations, and any change must be made on both
     * sides.
     */
    public JsonPicking(Parcel in) {
        mProductId = in.readInt();
        mRecipientId = in.readInt();
        mRecipient = in.readString();
        mLineId = in.readInt();
        mLgoId = in.readInt();
        mProductCode = in.readString();
        mDesignation = in.readString();
        mQuantity = in.readInt();
        mReastockId = in.readInt();
        mGeographicalArea = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mProductId);
        dest.writeInt(mRecipientId);
        dest.writeString(mRecipient);
        dest.writeInt(mLineId);
        dest.writeInt(mLgoId);
        dest.writeString(mProductCode);
        dest.writeString(mDesignation);
        dest.writeInt(mQuantity);
        dest.writeInt(mReastockId);
        dest.writeString(mGeographicalArea);
    }

    public static final Creator<JsonPicking> CREATOR = new Creator<JsonPicking>() {
        @Override
        public JsonPicking createFromParcel(Parcel source) {
            return new JsonPicking(source);
        }

        @Override
        public JsonPicking[] newArray(int size) {
            return new JsonPicking[size];
        }
    };
}
