/*
 * Plain data object for a return reason, filled from JSON (id and designation) by Jackson and
 * passed between Android components as a Parcelable. The parcel constructor and writeToParcel must
 * read and write the same fields in the same order.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class JsonReturnReason implements Parcelable {

    @JsonProperty("id")
    private int mId;

    @JsonProperty("designation")
    private String mLabel;


    /*
     * CONSTRUCTORS
     */

    public JsonReturnReason() {/* EMPTY CONSTRUCTOR FOR JSON DESERIALIZATION */}

    /**
     * Reads the id and then the label, in the order writeToParcel writes them; swapping them would
     * misread the parcel.
     */
    public JsonReturnReason(Parcel parcel) {
        mId    = parcel.readInt();

        mLabel = parcel.readString();
    }

    @Override
    public String toString() {
        // Returns the label alone, so a list or spinner showing these objects shows the
        // designation text, or "null" if none was set.
        return mLabel;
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
        dest.writeInt(mId);

        dest.writeString(mLabel);
    }
    public static final Parcelable.Creator<JsonReturnReason> CREATOR = new Parcelable.Creator<JsonReturnReason>() {
        @Override
        public JsonReturnReason createFromParcel(Parcel parcel) {
            return new JsonReturnReason(parcel);
        }

        @Override
        public JsonReturnReason[] newArray(int i) {
            return new JsonReturnReason[i];
        }
    };
}
