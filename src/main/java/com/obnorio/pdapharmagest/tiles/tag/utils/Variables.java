package com.obnorio.pdapharmagest.tiles.tag.utils;

import android.app.ProgressDialog;
import android.content.SharedPreferences;

/**
 * Holder for values shared across the tag screens. Nothing is set by default, so each getter
 * returns null until its setter has been called.
 */
public class Variables{
    private ProgressDialog mDialog;
    private SharedPreferences mSharedPreferences;
    private String mVersion;

    public void setDialog(ProgressDialog mDialog) {
        this.mDialog = mDialog;
    }

    public void setSharedPreferences(SharedPreferences sharedPreferences) {
        this.mSharedPreferences = sharedPreferences;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }



    public SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    public String getVersion() {
        return mVersion;
    }

    public ProgressDialog getDialog() {
        return mDialog;
    }






}
