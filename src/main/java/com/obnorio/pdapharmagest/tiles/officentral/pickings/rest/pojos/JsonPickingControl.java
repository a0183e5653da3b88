/*
 * Holds a restocking control, its id and the picking lines parsed from the JSON "lignes" array,
 * and passes it between Android components as a Parcelable by nesting each JsonPicking in the
 * parcel.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class JsonPickingControl implements Parcelable {

    @JsonProperty("id_reass")
    private int mId;

    @JsonProperty("lignes")
    private List<JsonPicking> mPickings;

    public JsonPickingControl() {
    }

    public JsonPickingControl(Parcel in) {
        mId = in.readInt();
        // readList fills an existing list, so it must not be null
        mPickings = new ArrayList<>();
        // The JsonPicking class loader lets each element be rebuilt through its CREATOR.
        in.readList(mPickings, JsonPicking.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        // writeList stores each line together with its class name; a null list is written as a -1
        // count and comes back as an empty list.
        dest.writeList(mPickings);
    }

    public static final Creator<JsonPickingControl> CREATOR = new Creator<JsonPickingControl>() {
        @Override
        public JsonPickingControl createFromParcel(Parcel source) {
            return new JsonPickingControl(source);
        }

        @Override
        public JsonPickingControl[] newArray(int size) {
            return new JsonPickingControl[size];
        }
    };
}
