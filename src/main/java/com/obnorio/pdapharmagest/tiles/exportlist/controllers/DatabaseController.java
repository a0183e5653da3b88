package com.obnorio.pdapharmagest.tiles.exportlist.controllers;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.obnorio.pdapharmagest.tiles.exportlist.entities.Product;

import java.util.List;

/**
 * Utility class that allows interactions with the database (SQLite)
 */
public class DatabaseController implements Parcelable {

    public DatabaseController() {

    }

    /**
     * Delete the previous export list
     */
    public void deletePreviousExportList() {
        // Removes every row of the Export table, outside any transaction.
        new Delete().from(Product.class).execute();
    }


    /**
     * Get the products of the export list
     *
     * @return A list of products stored in the database
     */
    public List<Product> selectExportList() {
        return new Select().from(Product.class).execute();
    }

    /**
     * Save the export list in database
     *
     *
     * @param products the products to save
     */
    public void saveExportList(final List<Product> products) {
        // The delete and the inserts share one transaction. A failure while saving ends it
        // unmarked in the finally block, so the previous list is kept.
        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(Product.class).execute();
            for (final Product p : products) {
                p.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The class holds no state, so nothing is written to the parcel and the parcel constructor
     * reads nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected DatabaseController(Parcel in) {

    }

    public static final Creator<DatabaseController> CREATOR = new Creator<DatabaseController>() {
        @Override
        public DatabaseController createFromParcel(Parcel in) {
            return new DatabaseController(in);
        }

        @Override
        public DatabaseController[] newArray(int size) {
            return new DatabaseController[size];
        }
    };
}
