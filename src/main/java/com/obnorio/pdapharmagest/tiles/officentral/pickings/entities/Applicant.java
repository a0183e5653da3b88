/*
 * Holds an applicant's numeric id and name, passes them between Android components as a
 * Parcelable, and finds an applicant in a list by name. Equality and hash code use the name alone
 * and compare it exactly, while search compares names ignoring case.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickings.entities;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor
@Data
@EqualsAndHashCode(of = "mName")
public class Applicant implements Parcelable {

    private int mId;
    private String mName;

    /**
     * Reads the id and then the name, the same order in which writeToParcel writes them.
     */
    protected Applicant(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Applicant> CREATOR = new Creator<Applicant>() {
        @Override
        public Applicant createFromParcel(Parcel in) {
            return new Applicant(in);
        }

        @Override
        public Applicant[] newArray(int size) {
            return new Applicant[size];
        }
    };

    /**
     * Returns the bare name, which may be null.
     */
    @Override
    public String toString() {
        return getName();
    }

    /**
     * Searches an applicant by name, ignoring case.
     *
     * @param applicants    the list of applicants to search in
     * @param applicantName the applicant name to search
     * @return the applicant's object, null otherwise
     */
    public static Applicant search(List<Applicant> applicants, String applicantName) {
        // Both branches return the first match in list order. StringUtils treats two null names as
        // equal, so a null applicantName finds the first applicant whose name is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return applicants.stream().filter(applicant -> StringUtils.equalsIgnoreCase(applicant.getName(), applicantName)).findFirst().orElse(null);
        }
        for (Applicant applicant : applicants) {
            if (StringUtils.equalsIgnoreCase(applicant.getName(), applicantName)) {
                return applicant;
            }
        }
        return null;
    }
}
