/*
 * Reads the zone list response. Gson maps Message, Data and ResultCode and builds one ZoneDataItem
 * per Data element. getData returns null if Data is absent.
 */
package com.miteza.kanonrelief.DataModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZoneDataModel {

    @SerializedName("Message")
    private String message;

    @SerializedName("Data")
    private List<ZoneDataItem> data;

    @SerializedName("ResultCode")
    private int resultCode;

    public String getMessage() {
        return message;
    }

    public List<ZoneDataItem> getData() {
        return data;
    }

    public int getResultCode() {
        return resultCode;
    }


}
