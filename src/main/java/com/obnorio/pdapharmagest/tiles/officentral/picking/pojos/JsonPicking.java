/*
 * Carries one picking line received as JSON: the product, its recipient, line identifiers, ordered
 * quantity, purchase, discount and restock prices, the product's area in the warehouse and its
 * list of codes. Jackson fills it through the no-argument constructor and the annotated setters,
 * which map the French JSON keys, and it skips keys it does not know. Parcelable support lets a
 * line pass between Android components, so writeToParcel and the Parcel constructor form one fixed
 * sequence that must be read back in exactly the order it was written. Lombok generates equality,
 * hash code and toString from the fields.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@EqualsAndHashCode
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class JsonPicking implements Parcelable {

    @JsonProperty("id_produit")
    private int mProductId;

    @JsonProperty("id_destinataire")
    private String mRecipientId;

    @JsonProperty("destinataire")
    private String mRecipient;

    @JsonProperty("id_ligne")
    private int mLineId;

    @JsonProperty("idlgo")
    private int mLgoId;

    /**
     * The single code of the line, kept apart from the "codes" list below.
     */
    @JsonProperty("code")
    private String mProductCode;

    /**
     * Each element of the JSON "codes" array is mapped to a JsonCodeList.
     */
    @JsonProperty("codes")
    private List<JsonCodeList> mProductCodes;

    @JsonProperty("designation")
    private String mDesignation;

    @JsonProperty("qtecde")
    private int mQuantity;

    /**
     * BigDecimal keeps prices as exact decimals instead of binary floating point.
     */
    @JsonProperty("prixachat")
    private BigDecimal mBuyingPrice;

    @JsonProperty("remise")
    private BigDecimal mDiscount;

    @JsonProperty("prix_reass")
    private BigDecimal mRestockPrice;

    @JsonProperty("zone_geo")
    private String mGeographicalArea; // Zone géographique du produit dans l'entrepôt.

    @JsonProperty("id_hereass")
    private int mReastockId;

    /**
     * Reads values in the order writeToParcel writes them. That order differs from the declaration
     * order, since the restock id comes before the geographical area, and changing one side
     * without the other shifts every later value.
     */
    public JsonPicking(Parcel in) {
        mProductId = in.readInt();
        mRecipientId = in.readString();
        mRecipient = in.readString();
        mLineId = in.readInt();
        mLgoId = in.readInt();
        mProductCode = in.readString();
        // A fresh list is created because readTypedList fills a supplied list instead of returning
        // one.
        mProductCodes = new ArrayList<>();
        in.readTypedList(mProductCodes, JsonCodeList.CREATOR);
        mDesignation = in.readString();
        mQuantity = in.readInt();
        mReastockId = in.readInt();
        mGeographicalArea = in.readString();
    }

    public int getProductId() {
        return mProductId;
    }

    /**
     * The setter repeats the field's JSON key so that Jackson binds the value through it; the same
     * pattern holds for every setter below.
     */
    @JsonProperty("id_produit")
    public void setProductId(int mProductId) {
        this.mProductId = mProductId;
    }

    public String getRecipientId() {
        return mRecipientId;
    }

    @JsonProperty("id_destinataire")
    public void setRecipientId(String mRecipientId) {
        this.mRecipientId = mRecipientId;
    }

    public String getRecipient() {
        return mRecipient;
    }

    @JsonProperty("destinataire")
    public void setRecipient(String mRecipient) {
        this.mRecipient = mRecipient;
    }

    public int getLineId() {
        return mLineId;
    }

    @JsonProperty("id_ligne")
    public void setLineId(int mLineId) {
        this.mLineId = mLineId;
    }

    public int getLgoId() {
        return mLgoId;
    }

    @JsonProperty("idlgo")
    public void setLgoId(int mLgoId) {
        this.mLgoId = mLgoId;
    }

    public String getProductCode() {
        return mProductCode;
    }

    @JsonProperty("code")
    public void setProductCode(String mProductCode) {
        this.mProductCode = mProductCode;
    }

    public List<JsonCodeList> getProductCodes() {
        return mProductCodes;
    }

    @JsonProperty("codes")
    public void setProductCodes(List<JsonCodeList> mProductCodes) {
        this.mProductCodes = mProductCodes;
    }

    public String getDesignation() {
        return mDesignation;
    }

    @JsonProperty("designation")
    public void setDesignation(String mDesignation) {
        this.mDesignation = mDesignation;
    }

    public int getQuantity() {
        return mQuantity;
    }

    @JsonProperty("qtecde")
    public void setQuantity(int mQuantity) {
        this.mQuantity = mQuantity;
    }

    public BigDecimal getBuyingPrice() {
        return mBuyingPrice;
    }

    @JsonProperty("prixachat")
    public void setBuyingPrice(BigDecimal mBuyingPrice) {
        this.mBuyingPrice = mBuyingPrice;
    }

    public BigDecimal getDiscount() {
        return mDiscount;
    }

    @JsonProperty("remise")
    public void setDiscount(BigDecimal mDiscount) {
        this.mDiscount = mDiscount;
    }

    public BigDecimal getRestockPrice() {
        return mRestockPrice;
    }

    @JsonProperty("prix_reass")
    public void setRestockPrice(BigDecimal mRestockPrice) {
        this.mRestockPrice = mRestockPrice;
    }

    public String getGeographicalArea() {
        return mGeographicalArea;
    }

    @JsonProperty("zone_geo")
    public void setGeographicalArea(String mGeographicalArea) {
        this.mGeographicalArea = mGeographicalArea;
    }

    public int getReastockId() {
        return mReastockId;
    }

    @JsonProperty("id_hereass")
    public void setReastockId(int mReastockId) {
        this.mReastockId = mReastockId;
    }

    /**
     * The order of these writes is the contract the Parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(mProductId);
        dest.writeString(mRecipientId);
        dest.writeString(mRecipient);
        dest.writeInt(mLineId);
        dest.writeInt(mLgoId);
        dest.writeString(mProductCode);
        // Each JsonCodeList in the list is written through its own writeToParcel.
        dest.writeTypedList(mProductCodes);
        dest.writeString(mDesignation);
        dest.writeInt(mQuantity);
        dest.writeInt(mReastockId);
        dest.writeString(mGeographicalArea);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild picking lines, or arrays of them, from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<JsonPicking> CREATOR = new Creator<JsonPicking>() {
        @Override
        public JsonPicking createFromParcel(Parcel in) {
            return new JsonPicking(in);
        }

        @Override
        public JsonPicking[] newArray(int size) {
            return new JsonPicking[size];
        }
    };
}
