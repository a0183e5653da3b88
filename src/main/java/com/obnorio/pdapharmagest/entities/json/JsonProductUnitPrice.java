/*
 * Holds a product's unit price parsed from JSON: an exact decimal amount plus two unit strings. It
 * is Parcelable so it can pass between Android components. The Parcel constructor reads value,
 * referenceUnit and unit in the same order that writeToParcel writes them.
 */
package com.obnorio.pdapharmagest.entities.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class JsonProductUnitPrice implements Parcelable {

    @JsonProperty("valeur")
    private BigDecimal value;

    @JsonProperty("uniteReference")
    private String referenceUnit;

    @JsonProperty("unite")
    private String unit;

    protected JsonProductUnitPrice(Parcel in) {
        // BigDecimal is Serializable, so it is carried through Java serialization, which keeps its
        // exact digits and scale; the cast depends on writeToParcel having written a BigDecimal.
        value = (BigDecimal) in.readSerializable();
        referenceUnit = in.readString();
        unit = in.readString();
    }

    public static final Creator<JsonProductUnitPrice> CREATOR = new Creator<JsonProductUnitPrice>() {
        @Override
        public JsonProductUnitPrice createFromParcel(Parcel in) {
            return new JsonProductUnitPrice(in);
        }

        @Override
        public JsonProductUnitPrice[] newArray(int size) {
            return new JsonProductUnitPrice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order, or adding a field here only, breaks the matching reads in the
        // constructor.
        dest.writeSerializable(value);
        dest.writeString(referenceUnit);
        dest.writeString(unit);
    }
}
