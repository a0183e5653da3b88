/*
 * Holds one picking request decoded by Jackson from the server's JSON, with each JSON key mapped
 * onto an m-prefixed field and the date parsed from a day/month/year string. The same object can
 * be passed between Android components as a Parcelable: writeToParcel flattens the fields, and the
 * Parcel constructor reads them back in the same order.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.rest.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * A picking request as received from the server.
 */
@Data
@Accessors(prefix = "m")
public class JsonPickingRequest implements Parcelable {
    /**
     * the unique id of the picking
     */
    @JsonProperty("id_reass") private int mId;

    /**
     * the date of the picking request
     */
    @JsonProperty("date_reassort")
    @JsonFormat(pattern = "dd/MM/yyyy")
    private Date mRequestDate;

    /**
     * the movement type
     */
    @JsonProperty("type_mouvement") private String mMovementType;

    /**
     * the status of the request
     */
    @JsonProperty("etat") private int mStatus;

    /**
     * the applicant's id
     */
    @JsonProperty("id_destinataire") private int mApplicantId;

    /**
     * the applicant's name
     */
    @JsonProperty("destinataire") private String mApplicant;

    /**
     * the number of lines of the request
     */
    @JsonProperty("nombre_ligne") private int mNumberOfLines;

    /**
     * Android uses this CREATOR to rebuild a request, or an array of them, from a Parcel by
     * delegating to the Parcel constructor.
     */
    public static final Parcelable.Creator<JsonPickingRequest> CREATOR
            = new Parcelable.Creator<JsonPickingRequest>() {
        public JsonPickingRequest createFromParcel(Parcel in) {
            return new JsonPickingRequest(in);
        }

        public JsonPickingRequest[] newArray(int size) {
            return new JsonPickingRequest[size];
        }
    };

    /**
     * Jackson needs a no-argument constructor to create the object before it fills the fields.
     */
    public JsonPickingRequest() {}

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other shifts every later value.
     */
    public JsonPickingRequest(Parcel in) {
        mId = in.readInt();
        mRequestDate = new Date(in.readLong());
        mMovementType = in.readString();
        mStatus = in.readInt();
        mApplicantId = in.readInt();
        mApplicant = in.readString();
        mNumberOfLines = in.readInt();
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mId);
        // The date is written as epoch milliseconds, so it must be non-null here. The Parcel
        // constructor rebuilds it with new Date(long).
        out.writeLong(mRequestDate.getTime());
        out.writeString(mMovementType);
        out.writeInt(mStatus);
        out.writeInt(mApplicantId);
        out.writeString(mApplicant);
        out.writeInt(mNumberOfLines);
    }
}
