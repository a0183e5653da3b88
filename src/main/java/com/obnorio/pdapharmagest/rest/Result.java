package com.obnorio.pdapharmagest.rest;

import java.util.UUID;

import lombok.Data;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is used to store return of REST webservices
 */
@Data
public class Result {
    private UUID mServiceId;
    private String mService;
    private String mUrl;
    private Exception mException = null;
    /**
     * Stays -1 until a status is recorded. Callers compare it with 0, 200 and 404.
     */
    private int mErrorCode = -1;
    private String mMessage;
    private JSONObject mData;
    private JSONArray mDataArray;


    /**
     * Constructor
     *
     * @param serviceId
     * @param url
     */
    public Result(UUID serviceId, String url) {
        this.mServiceId = serviceId;
        this.mUrl = url;
    }
}
