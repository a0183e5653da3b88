// Small stand-in replacement for the ActiveAndroid library, written for this project.
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

/**
 * Entry point: opens the SQLite database and wraps its transactions. Tables are created lazily by
 * {@link TableInfo} the first time a Model class is used.
 */
public final class ActiveAndroid {
    /** Manifest meta-data naming the database file, and its version. */
    public static final String META_DB_NAME = "AA_DB_NAME";
    public static final String META_DB_VERSION = "AA_DB_VERSION";

    private static final String DEFAULT_DB_NAME = "Application.db";
    private static final int DEFAULT_DB_VERSION = 1;

    private static SQLiteOpenHelper sHelper;
    private static Context sContext;

    private ActiveAndroid() {
    }

    /**
     * Opens the database named by the manifest meta-data, "Application.db" version 1 by default.
     * Later calls with the same application are ignored.
     */
    public static synchronized void initialize(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sHelper != null && sContext == appContext) {
            return;
        }
        dispose();
        String name = DEFAULT_DB_NAME;
        int version = DEFAULT_DB_VERSION;
        try {
            ApplicationInfo info = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                name = meta.getString(META_DB_NAME, DEFAULT_DB_NAME);
                version = meta.getInt(META_DB_VERSION, DEFAULT_DB_VERSION);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // keep the defaults
        }
        sContext = appContext;
        sHelper = new SQLiteOpenHelper(appContext, name, null, version) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                // needed for the ON DELETE / ON UPDATE actions of Model columns
                db.setForeignKeyConstraintsEnabled(true);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are created on first use
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // tables are created on first use; existing ones are kept
            }
        };
    }

    /** Closes the database; {@link #initialize(Context)} may then be called again. */
    public static synchronized void dispose() {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
            sContext = null;
        }
        TableInfo.forgetCreatedTables();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        }
        return sHelper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        SQLiteDatabase db = getDatabase();
        db.endTransaction();
        if (!db.inTransaction()) {
            // a rolled back transaction also drops the tables created inside it
            TableInfo.forgetCreatedTables();
        }
    }
}
