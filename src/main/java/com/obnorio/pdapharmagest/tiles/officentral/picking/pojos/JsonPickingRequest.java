/*
 * Carries one picking request as read from JSON and passes it between Android components as a
 * Parcelable. Jackson fills it through the no-arg constructor. The Parcel constructor rebuilds it
 * by reading the fields in exactly the order writeToParcel writes them. A Parcel is read by
 * position, so any mismatch between the two methods shifts every later value.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import lombok.Data;

/**
 * Cette classe représente une demande de picking d'un utilisateur ou d’un patient.
 * <p>
 * Ainsi que le nombre de lignes de produits.
 */
@Data
public class JsonPickingRequest implements Parcelable {

    @JsonProperty("id_reass") private int mId;
    /**
     * The JSON form keeps only day, month and year, so any time of day is lost on that side, while
     * the parcel keeps the full millisecond value.
     */
    @JsonProperty("date_reassort") @JsonFormat(pattern = "dd/MM/yyyy") private Date mRequestDate;
    @JsonProperty("type_mouvement") private String mMovementType;
    @JsonProperty("etat") private int mStatus;
    @JsonProperty("id_destinataire") private String mApplicantId;
    @JsonProperty("destinataire") private String mApplicant;
    @JsonProperty("nombre_ligne") private int mNumberOfLines;
    @JsonProperty("commentaire") private String mComment;

    public JsonPickingRequest() { }

    public JsonPickingRequest(Parcel in) {
        mId = in.readInt();
        mRequestDate = new Date(in.readLong());
        mMovementType = in.readString();
        mStatus = in.readInt();
        mApplicantId = in.readString();
        mApplicant = in.readString();
        mNumberOfLines = in.readInt();
        mComment = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mId);
        // The date travels as milliseconds since the epoch, so it must be set before the object is
        // parcelled.
        parcel.writeLong(mRequestDate.getTime());
        parcel.writeString(mMovementType);
        parcel.writeInt(mStatus);
        parcel.writeString(mApplicantId);
        parcel.writeString(mApplicant);
        parcel.writeInt(mNumberOfLines);
        parcel.writeString(mComment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JsonPickingRequest> CREATOR = new Creator<JsonPickingRequest>() {
        @Override
        public JsonPickingRequest createFromParcel(Parcel in) {
            return new JsonPickingRequest(in);
        }

        @Override
        public JsonPickingRequest[] newArray(int size) {
            return new JsonPickingRequest[size];
        }
    };
}
