/*
 * Reads the seedling-type list response. Gson maps Message, Data and ResultCode and builds one
 * SeedlingsTypeDataItem per Data element. getData returns null when Data is absent.
 */
package com.miteza.kanonrelief.DataModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeedlingsTypeDataHolder {
    @SerializedName("Message")
    private String message;

    @SerializedName("Data")
    private List<SeedlingsTypeDataItem> data;

    @SerializedName("ResultCode")
    private int resultCode;

    public String getMessage() {
        return message;
    }

    public List<SeedlingsTypeDataItem> getData() {
        return data;
    }

    public int getResultCode() {
        return resultCode;
    }
}
