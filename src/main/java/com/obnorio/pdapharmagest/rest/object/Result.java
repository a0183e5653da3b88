/*
 * Carries the outcome of one REST call: the service id and URL it was made for, the HTTP status or
 * a negative code when no status came back, any exception, and the response body.
 * setServerResponse stores the body as a JSON object, a JSON array or only as text, and the
 * boolean methods classify the status code. The readJson methods then map whichever body form was
 * stored onto Jackson types through one shared ObjectMapper.
 */
package com.obnorio.pdapharmagest.rest.object;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Result {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Negative codes mark calls that produced no HTTP status; notExecuted detects all of them.
     */
    public static final int UNKNOWN_ERROR = -1;
    public static final int CONNECTION_ERROR = -2;
    public static final int TIMEOUT_ERROR = -3;

    private String mServiceId;
    private String mOfficentralService;
    private String mUrl;
    private Exception mException = null;
    /**
     * Starts at -1, equal to UNKNOWN_ERROR, so a result whose code was never set counts as not
     * executed and not successful.
     */
    private int mResponseCode = -1;
    private String mMessage;
    private JSONObject mDataObject;
    private JSONArray mDataArray;
    private String mDataString;

    public void setDataArray(JSONArray dataArray) {
        mDataArray = dataArray;
    }

    public void setDataObject(JSONObject dataObject) {
        mDataObject = dataObject;
    }

    public void setDataString(String dataString) {
        mDataString = dataString;
    }

    public void setException(Exception exception) {
        mException = exception;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setOfficentralService(String officentralService) {
        mOfficentralService = officentralService;
    }

    public void setResponseCode(int responseCode) {
        mResponseCode = responseCode;
    }

    public void setServiceId(String serviceId) {
        mServiceId = serviceId;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public String toString() {
        return "Result(mServiceId=" + this.getServiceId() + ", mOfficentralService=" + this.getOfficentralService() + ", mUrl=" + this.getUrl() + ", mException=" + this.getException() + ", mResponseCode=" + this.getResponseCode() + ", mMessage=" + this.getMessage() + ", mDataObject=" + this.getDataObject() + ", mDataArray=" + this.getDataArray() + ", mDataString=" + this.getDataString() + ")";
    }

    public String getServiceId() {
        return mServiceId;
    }

    public String getOfficentralService() {
        return mOfficentralService;
    }

    public String getUrl() {
        return mUrl;
    }

    public Result(String pServiceId, String pUrl) {
        mServiceId = pServiceId;
        mUrl = pUrl;
    }

    public Exception getException() {
        return mException;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public JSONObject getDataObject() {
        return mDataObject;
    }

    public JSONArray getDataArray() {
        return mDataArray;
    }

    public String getDataString() {
        return mDataString;
    }

    /**
     * Null or blank text leaves all three data fields as they were. Otherwise the text is tried
     * first as an object, then as an array, and the raw text is kept in every case: "[1,2]" sets
     * mDataArray and mDataString but leaves mDataObject null, while plain "OK" sets only
     * mDataString.
     */
    public void setServerResponse(final String response) {
        if (StringUtils.isNotBlank(response)) {
            try {
                mDataObject = new JSONObject(response);
            } catch (JSONException e) {
                try {
                    mDataArray = new JSONArray(response);
                } catch (JSONException e1) {
                }
            }
            mDataString = response;
        }
    }

    public boolean success() {
        // 204 also counts as success, so a successful result may carry no body at all.
        return mResponseCode == 200 || mResponseCode == 201 || mResponseCode == 204;
    }

    public boolean noContent() {
        return mResponseCode == 204;
    }

    public boolean conflict() {
        return mResponseCode == 409;
    }

    public boolean notFound() {
        return mResponseCode == 404;
    }

    public boolean notExecuted() {
        return mResponseCode < 0;
    }

    public boolean needRetry() {
        // Only the bad gateway, service unavailable and gateway timeout statuses are treated as
        // worth retrying.
        return mResponseCode == 504 || mResponseCode == 503 || mResponseCode == 502;
    }

    /**
     * Uses the object form if present, else the array form, else the raw text; when no body was
     * stored, the text given to Jackson is null.
     */
    public <T> T readJsonAs(final Class<T> tClass) throws JsonProcessingException {
        String json;
        if (mDataObject != null) {
            json = mDataObject.toString();
        } else if (mDataArray != null) {
            json = mDataArray.toString();
        } else {
            json = mDataString;
        }
        return MAPPER.readValue(json, tClass);
    }

    /**
     * Same body selection as the Class overload, for generic targets such as typed lists.
     */
    public <T> T readJsonAs(final TypeReference<T> tTypeReference) throws JsonProcessingException {
        String json;
        if (mDataObject != null) {
            json = mDataObject.toString();
        } else if (mDataArray != null) {
            json = mDataArray.toString();
        } else {
            json = mDataString;
        }
        return MAPPER.readValue(json, tTypeReference);
    }

    /**
     * Returns null without throwing when the body was not a JSON object. The named child is first
     * read as an object; if that fails for any reason, Jackson mapping errors included, it is read
     * again as an array, and an exception from that second attempt is the one the caller sees.
     */
    public <T> T readJsonChildAs(final String childName, final TypeReference<T> tTypeReference) throws JSONException, JsonProcessingException {
        if (mDataObject == null) {
            Log.e(getClass().getSimpleName(), "readJsonChildAs: cannot read child because body is not JSON:\n" + mDataString);
            return null;
        }
        try {
            return MAPPER.readValue(mDataObject.getJSONObject(childName).toString(), tTypeReference);
        } catch (JsonProcessingException | JSONException e) {
            return MAPPER.readValue(mDataObject.getJSONArray(childName).toString(), tTypeReference);
        }
    }

    /**
     * Same two attempts as the named variant, for the element at index of a top-level array;
     * returns null when the body was not an array.
     */
    public <T> T readJsonChildAs(final int index, final TypeReference<T> tTypeReference) throws JsonProcessingException, JSONException {
        if (mDataArray == null) {
            Log.e(getClass().getSimpleName(), "readJsonChildAs: cannot read child because body is not JSON:\n" + mDataString);
            return null;
        }
        try {
            return MAPPER.readValue(mDataArray.getJSONObject(index).toString(), tTypeReference);
        } catch (JsonProcessingException | JSONException e) {
            return MAPPER.readValue(mDataArray.getJSONArray(index).toString(), tTypeReference);
        }
    }

}
