/*
 * Holds shared state for the tag screens: a progress dialog, shared preferences, the API version
 * and one HTTP helper for each of GET, PUT, DELETE and POST. It only stores and returns
 * references, with no checks or copies. Every getter returns null until its setter has been
 * called, so whoever builds the object must set each value before handing it on.
 */
package com.obnorio.pdapharmagest.tiles.tag.utils;

import android.app.ProgressDialog;
import android.content.SharedPreferences;

import com.obnorio.pdapharmagest.classes.HTTPDeleteClass;
import com.obnorio.pdapharmagest.classes.HTTPGetClass;
import com.obnorio.pdapharmagest.classes.HTTPPostClass;
import com.obnorio.pdapharmagest.classes.HTTPPutClass;

public class Variables{
    private ProgressDialog mDialog;
    private SharedPreferences mSharedPreferences;
    /**
     * Same kind of version string that the REST classes put into their URLs.
     */
    private String mVersion;
    private HTTPGetClass mHttpGet;
    private HTTPPutClass mHttpPut;
    private HTTPDeleteClass mHttpDelete;
    private HTTPPostClass mHttpPost;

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

    public HTTPGetClass getHttpGet() { return mHttpGet; }
    public void setHttpGet(HTTPGetClass httpGet) { this.mHttpGet = httpGet; }
    public HTTPPutClass getHttpPut() { return mHttpPut; }
    public void setHttpPut(HTTPPutClass httpPut) { this.mHttpPut = httpPut; }
    public HTTPDeleteClass getHttpDelete() { return mHttpDelete; }
    public void setHttpDelete(HTTPDeleteClass httpDelete) { this.mHttpDelete = httpDelete; }
    public HTTPPostClass getHttpPost() { return mHttpPost; }
    public void setHttpPost(HTTPPostClass httpPost) { this.mHttpPost = httpPost; }






}
