/*
 * Carries a decimal price value and its type string, parsed from JSON with unknown keys ignored,
 * and passes them between Android components as a Parcelable.
 */
package com.obnorio.pdapharmagest.entities.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class JsonIMSPrice implements Parcelable {

    @JsonProperty("valeur")
    private BigDecimal value;

    @JsonProperty("type")
    private String type;

    public JsonIMSPrice() {
    }

    protected JsonIMSPrice(Parcel in) {
        // Parcel has no BigDecimal method, so the value goes through Java serialization; the cast
        // relies on writeToParcel having written a BigDecimal at this position.
        value = (BigDecimal) in.readSerializable();
        type = in.readString();
    }

    public static final Creator<JsonIMSPrice> CREATOR = new Creator<JsonIMSPrice>() {
        @Override
        public JsonIMSPrice createFromParcel(Parcel in) {
            return new JsonIMSPrice(in);
        }

        @Override
        public JsonIMSPrice[] newArray(int size) {
            return new JsonIMSPrice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes value, then type, which is the order the Parcel constructor reads.
        parcel.writeSerializable(value);
        parcel.writeString(type);
    }
}
