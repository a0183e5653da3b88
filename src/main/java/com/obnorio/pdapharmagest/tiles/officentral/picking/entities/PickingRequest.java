/*
 * Holds one picking request line: who asked, when, how many units, its state, whether it is
 * selected and a comment. Lombok generates the accessors, equality over all fields and both
 * constructors. The class writes itself to an Android Parcel and reads itself back in one fixed
 * field order. It also offers a field-by-field copy and orders instances by id, so they can serve
 * as keys of sorted maps.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class PickingRequest implements Parcelable, Comparable<PickingRequest> {

    private int mId;
    private Integer mLineId;
    private String mApplicantId;
    private String mApplicant;
    private Date mRequestDate;
    private int mQuantity;
    private int mState;
    private boolean mSelected;
    private String mComment;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A presence byte of 1 comes
     * before each nullable field, so mLineId and mRequestDate stay null when that byte is 0.
     */
    protected PickingRequest(Parcel in) {
        mId = in.readInt();
        if (in.readByte() == 1) {
            mLineId = in.readInt();
        }
        mApplicantId = in.readString();
        mApplicant = in.readString();
        if (in.readByte() == 1) {
            mRequestDate = new Date(in.readLong());
        }
        mQuantity = in.readInt();
        mState = in.readInt();
        mSelected = in.readByte() == 1;
        mComment = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        if (mLineId != null) {
            dest.writeByte((byte) 1);
            dest.writeInt(mLineId);
        } else {
            dest.writeByte((byte) 0);
        }
        dest.writeString(mApplicantId);
        dest.writeString(mApplicant);
        // The date is written as epoch milliseconds and comes back as a new Date object equal to
        // it.
        if (mRequestDate != null) {
            dest.writeByte((byte) 1);
            dest.writeLong(mRequestDate.getTime());
        } else {
            dest.writeByte((byte) 0);
        }
        dest.writeInt(mQuantity);
        dest.writeInt(mState);
        dest.writeByte((byte) (mSelected ? 1 : 0));
        dest.writeString(mComment);
    }

    /**
     * The Date instance is shared between the original and the copy, so mutating it through one
     * request shows in the other.
     */
    public PickingRequest copy() {
        PickingRequest pickingRequest = new PickingRequest();
        pickingRequest.setId(mId);
        pickingRequest.setLineId(mLineId);
        pickingRequest.setApplicantId(mApplicantId);
        pickingRequest.setApplicant(mApplicant);
        pickingRequest.setRequestDate(mRequestDate);
        pickingRequest.setQuantity(mQuantity);
        pickingRequest.setState(mState);
        pickingRequest.setSelected(mSelected);
        pickingRequest.setComment(mComment);
        return pickingRequest;
    }

    @Override
    public int compareTo(PickingRequest other) {
        if (other != null) {
            return Integer.compare(mId, other.getId());
        } else {
            return 1;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PickingRequest> CREATOR = new Creator<PickingRequest>() {
        @Override
        public PickingRequest createFromParcel(Parcel in) {
            return new PickingRequest(in);
        }

        @Override
        public PickingRequest[] newArray(int size) {
            return new PickingRequest[size];
        }
    };
}
