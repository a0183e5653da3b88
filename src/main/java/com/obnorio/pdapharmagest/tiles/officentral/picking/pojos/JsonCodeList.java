/*
 * Holds a single product code, read from the "code" key of a JSON object with any other keys
 * ignored, and carries it through a Parcel as one string; JsonPicking keeps a list of these.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@EqualsAndHashCode
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class JsonCodeList implements Parcelable {

    @JsonProperty("code")
    private String mCode;

    /**
     * Reads the one string that writeToParcel writes; the two must change together if fields are
     * added.
     */
    public JsonCodeList(Parcel in) {
        mCode = in.readString();
    }

    public String getCode() {
        return mCode;
    }

    @JsonProperty("code")
    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable so that lists of codes, such as the one in JsonPicking, can be
     * rebuilt from a Parcel.
     */
    public static final Creator<JsonCodeList> CREATOR = new Creator<JsonCodeList>() {
        @Override
        public JsonCodeList createFromParcel(Parcel in) {
            return new JsonCodeList(in);
        }

        @Override
        public JsonCodeList[] newArray(int size) {
            return new JsonCodeList[size];
        }
    };
}
