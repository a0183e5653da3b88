/*
 * Holds one restock identifier with its product lines, bound from JSON by Jackson through the
 * no-arg constructor and passed between Android components as a Parcelable. The Parcel constructor
 * reads the identifier and then the list, in the same order that writeToParcel writes them.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Cette classe représente les lignes produits en contrôle ayant un reliquat lors d’un
 * picking.
 */
@Data
public class JsonPickingControl implements Parcelable {

    @JsonProperty("id_reass") private int mId;
    @JsonProperty("lignes") private List<JsonPicking> mPickings;

    public JsonPickingControl() { }

    public JsonPickingControl(Parcel in) {
        mId = in.readInt();
        mPickings = new ArrayList<>();
        // A fresh list is created for the parcel to fill. The JsonPicking class loader lets it
        // rebuild elements of that type.
        in.readList(mPickings, JsonPicking.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mId);
        parcel.writeList(mPickings);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JsonPickingControl> CREATOR = new Creator<JsonPickingControl>() {
        @Override
        public JsonPickingControl createFromParcel(Parcel in) {
            return new JsonPickingControl(in);
        }

        @Override
        public JsonPickingControl[] newArray(int size) {
            return new JsonPickingControl[size];
        }
    };
}
