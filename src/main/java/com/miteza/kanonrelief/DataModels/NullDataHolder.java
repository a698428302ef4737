/*
 * Reads a Message/Data/ResultCode response whose Data is typed Object. Depending on the JSON, Gson
 * fills it with null, a String, a Double, a map or a list.
 */
package com.miteza.kanonrelief.DataModels;

import com.google.gson.annotations.SerializedName;

public class NullDataHolder {
    @SerializedName("Message")
    private String message;

    @SerializedName("Data")
    private Object data;

    @SerializedName("ResultCode")
    private int resultCode;

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public int getResultCode() {
        return resultCode;
    }
}
