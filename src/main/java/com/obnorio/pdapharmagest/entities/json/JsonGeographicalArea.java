/*
 * Holds a geographical zone read from JSON (an id, a label and an rgb int array) and passes it
 * between Android components as a Parcelable. Jackson fills it through the no-argument constructor
 * and the Lombok setters and ignores unknown keys. The Parcel constructor and writeToParcel must
 * handle the fields in the same order.
 */
package com.obnorio.pdapharmagest.entities.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class JsonGeographicalArea implements Parcelable {

    @JsonProperty("idZoneGeo")
    private int id;

    @JsonProperty("libelleZoneGeo")
    private String label;

    @JsonProperty("rgb")
    private int[] rgb;

    public JsonGeographicalArea() {
    }

    /**
     * Reads id, label and rgb in exactly the order writeToParcel writes them, so reordering only
     * one side would misread every field after the change.
     */
    protected JsonGeographicalArea(Parcel in) {
        id = in.readInt();
        label = in.readString();
        rgb = in.createIntArray();
    }

    /**
     * Parcel.readParcelable uses this to rebuild an area, for example when
     * JsonProductGeographicalStock unparcels its nested area.
     */
    public static final Creator<JsonGeographicalArea> CREATOR = new Creator<JsonGeographicalArea>() {
        @Override
        public JsonGeographicalArea createFromParcel(Parcel in) {
            return new JsonGeographicalArea(in);
        }

        @Override
        public JsonGeographicalArea[] newArray(int size) {
            return new JsonGeographicalArea[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(label);
        parcel.writeIntArray(rgb);
    }

    // Areas are identified by their id only
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // instance of this class.
        if (o == null || getClass() != o.getClass()) return false;
        JsonGeographicalArea that = (JsonGeographicalArea) o;
        return getId() == that.getId();
    }

    @Override
    public int hashCode() {
        // Hashes only the id to stay consistent with equals, so changing the label or rgb does not
        // change where an area sits in a set or map.
        return Objects.hash(getId());
    }
}
