/*
 * Holds a capacity as a decimal value with a unit string, parsed from JSON with unknown keys
 * ignored, and made Parcelable. It follows the same layout as JsonIMSPrice, with unit in place of
 * type.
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
public class JsonProductCapacity implements Parcelable {

    @JsonProperty("valeur")
    private BigDecimal value;

    @JsonProperty("unite")
    private String unit;

    public JsonProductCapacity() {
    }

    protected JsonProductCapacity(Parcel in) {
        // Serialization keeps the BigDecimal's exact scale, so 1.50 comes back as 1.50 rather than
        // 1.5.
        value = (BigDecimal) in.readSerializable();
        unit = in.readString();
    }

    public static final Creator<JsonProductCapacity> CREATOR = new Creator<JsonProductCapacity>() {
        @Override
        public JsonProductCapacity createFromParcel(Parcel in) {
            return new JsonProductCapacity(in);
        }

        @Override
        public JsonProductCapacity[] newArray(int size) {
            return new JsonProductCapacity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes value before unit, which is the order the Parcel constructor reads.
        parcel.writeSerializable(value);
        parcel.writeString(unit);
    }
}
