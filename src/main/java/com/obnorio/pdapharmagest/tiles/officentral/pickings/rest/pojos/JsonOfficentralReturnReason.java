/*
 * Holds one return reason, an id and a designation, read from JSON by Jackson and carried between
 * Android components as a Parcelable; the parcel constructor reads the fields in the same order
 * writeToParcel writes them.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class JsonOfficentralReturnReason implements Parcelable {

    @JsonProperty("id")
    private int mId;
    @JsonProperty("designation")
    private String mDesignation;

    /**
     * Returns only the designation, so any text rendering of a reason shows its label, or null
     * when none was set; Lombok leaves this explicit override in place.
     */
    @Override
    public String toString() {
        return mDesignation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mDesignation);
    }

    public JsonOfficentralReturnReason() {
    }

    public JsonOfficentralReturnReason(Parcel in) {
        mId = in.readInt();
        mDesignation = in.readString();
    }

    public static final Creator<JsonOfficentralReturnReason> CREATOR = new Creator<JsonOfficentralReturnReason>() {
        @Override
        public JsonOfficentralReturnReason createFromParcel(Parcel source) {
            return new JsonOfficentralReturnReason(source);
        }

        @Override
        public JsonOfficentralReturnReason[] newArray(int size) {
            return new JsonOfficentralReturnReason[size];
        }
    };
}
