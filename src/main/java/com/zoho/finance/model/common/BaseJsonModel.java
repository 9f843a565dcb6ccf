package com.zoho.finance.model.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseJsonModel implements Serializable
{
    @SerializedName("code")
    private int code = -1;
    @SerializedName("message")
    private String message = "";
    @SerializedName("error_info")
    private ArrayList<String> errorInfo;

    /**
     * Get the json status code of the response JSON
     */
    public final int getCode()
    {
        return code;
    }

    /**
     * Set the json status code to the response JSON
     */
    public final void setCode(int code)
    {
        this.code = code;
    }

    /** get error info of JSON object
     */
    public final ArrayList<String> getErrorInfo()
    {
        return this.errorInfo;
    }

    /** set error info to JSON response object
     */
    public final void setErrorInfo(ArrayList<String> errorInfo)
    {
        this.errorInfo = errorInfo;
    }

    /** Get the message string of the response JSON
     */
    public final String getMessage() {
        return message;
    }

    /** Set the message string of response JSON
     */
    public final void setMessage(String message)
    {
        this.message = message;
    }
}
