/*
 * Parcelable supplier with an id and a display name, where equality and hashing use the name only
 * and toString returns the name. search finds a supplier in a list by case-insensitive name,
 * taking a stream path on API 26 and later and an index loop on older devices.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.entities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Two suppliers with the same name but different ids compare equal.
 */
@EqualsAndHashCode(of = "mName")
@Getter
public class Supplier implements Parcelable {

    private String mId, mName;

    public void setId(String id) {this.mId = id;}

    public void setName(String name) {this.mName = name;}

    public Supplier(String id, String name) {
        mId = id;
        mName = name;
    }

    protected Supplier(Parcel in) {
        mId = in.readString();
        mName = in.readString();
    }

    public static final Creator<Supplier> CREATOR = new Creator<Supplier>() {
        @Override
        public Supplier createFromParcel(Parcel in) {
            return new Supplier(in);
        }

        @Override
        public Supplier[] newArray(int size) {
            return new Supplier[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
    }

    @SuppressLint("NewApi")
    public static Supplier search(List<Supplier> suppliers, String name){
        Supplier result = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // findAny may return any matching element rather than a specific one; with no match,
            // or an empty list, the result is null.
            result = suppliers.stream().filter(supplier -> StringUtils.equalsIgnoreCase(supplier.getName(), name)).findAny().orElse(null);
        } else {
            // The loop ends as soon as result is set, so it returns the first match.
            // StringUtils.equalsIgnoreCase treats two nulls as equal, so a null name matches a
            // supplier whose name is null.
            for (int i = 0 ;  result == null && i < suppliers.size(); i++) {
                Supplier supplier = suppliers.get(i);
                if (StringUtils.equalsIgnoreCase(supplier.getName(), name)) {
                    result = suppliers.get(i);
                }
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // Yields the name alone, which is null when no name was set.
        return mName;
    }
}
