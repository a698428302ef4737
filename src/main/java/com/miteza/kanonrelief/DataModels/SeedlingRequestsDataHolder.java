/*
 * Reads the seedling-request list response. Gson maps the Message, Data and ResultCode keys and
 * builds one SeedlingRequestsDataItem per Data element. If Data is missing or null, getData
 * returns null rather than an empty list.
 */
package com.miteza.kanonrelief.DataModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeedlingRequestsDataHolder {
    @SerializedName("Message")
    private String message;

    @SerializedName("Data")
    private List<SeedlingRequestsDataItem> data;

    @SerializedName("ResultCode")
    private int resultCode;

    public String getMessage() {
        return message;
    }

    public List<SeedlingRequestsDataItem> getData() {
        return data;
    }

    public int getResultCode() {
        return resultCode;
    }
}
