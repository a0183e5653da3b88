/*
 * Describes one picking request: who asked, when, how much, its state and whether it is selected.
 * It moves through a Parcel or through a field-by-field copy. The optional line id and request
 * date are each written after a presence byte, so a null value survives a round trip. Lombok's
 * @Data bases equality and hash code on every field, so an instance used as a map key, as in
 * ProductRequest's distributions, must not be changed while it is in the map.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PickingRequest implements Parcelable {

    private int mId;
    private Integer mLineId;
    private int mApplicantId;
    private String mApplicant;
    private Date mRequestDate;
    private int mQuantity;
    private int mState;
    private boolean mSelected;

    /**
     * The field order must match writeToParcel exactly. A presence byte of 1 is followed by the
     * value and 0 by nothing, so a null line id reads back as null.
     */
    protected PickingRequest(Parcel in) {
        mId = in.readInt();
        if (in.readByte() == 1) {
            mLineId = in.readInt();
        }
        mApplicantId = in.readInt();
        mApplicant = in.readString();
        if (in.readByte() == 1) {
            mRequestDate = new Date(in.readLong());
        }
        mQuantity = in.readInt();
        mState = in.readInt();
        mSelected = in.readByte() == 1;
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
        dest.writeInt(mApplicantId);
        dest.writeString(mApplicant);
        if (mRequestDate != null) {
            dest.writeByte((byte) 1);
            dest.writeLong(mRequestDate.getTime());
        } else {
            dest.writeByte((byte) 0);
        }
        dest.writeInt(mQuantity);
        dest.writeInt(mState);
        dest.writeByte((byte) (mSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copies field by field. The Date is shared, not cloned, so changing it through one object
     * shows in the other.
     */
    public PickingRequest copy() {
        PickingRequest newPickingRequest = new PickingRequest();
        newPickingRequest.setId(mId);
        newPickingRequest.setLineId(mLineId);
        newPickingRequest.setApplicantId(mApplicantId);
        newPickingRequest.setApplicant(mApplicant);
        newPickingRequest.setRequestDate(mRequestDate);
        newPickingRequest.setQuantity(mQuantity);
        newPickingRequest.setState(mState);
        newPickingRequest.setSelected(mSelected);
        return newPickingRequest;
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
