/*
 * Holds one server response: a status code, a message, the raw JSON text, a map of named payload
 * values and a list of error details. Each of these is read and replaced through plain getters and
 * setters, and no other logic runs here.
 */
package com.zoho.finance.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Response indicator class for all JSON response
 */
public final class ResponseHolder implements Serializable
{
    /**
     * Filled from the JSON "code" key by Gson. It stays -1 when the key is absent or when the
     * holder is built by hand.
     */
    @SerializedName("code")
    private int errorCode = -1;
    /**
     * The message and the raw JSON text start as empty strings, not null, until a setter replaces
     * them.
     */
    private String message = "";
    private String jsonString = "";
    /**
     * Starts as an empty map, so callers can put values into it without a null check, unless
     * setDataHash is given null.
     */
    private HashMap<String, Object> dataHash = new HashMap<>();
    private ArrayList<String> error_info;

    public final HashMap<String, Object> getDataHash()
    {
        return this.dataHash;
    }

    public final int getErrorCode()
    {
        return this.errorCode;
    }

    public final ArrayList<String> getError_info()
    {
        return error_info;
    }

    public final String getJsonString() {
        return this.jsonString;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setDataHash(HashMap<String, Object> dataHash) {
        this.dataHash = dataHash;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setError_info(ArrayList<String> error_info) {
        this.error_info = error_info;
    }

    public final void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
