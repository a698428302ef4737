/*
 * One zone entry from ZoneDataModel's list. Its iZone is the id that the query models send under
 * the same key, and strName is its label.
 */
package com.miteza.kanonrelief.DataModels;

import com.google.gson.annotations.SerializedName;

public class ZoneDataItem {
    @SerializedName("strName")
    private String strName;
    @SerializedName("iZone")
    private int iZone;

    public String getStrName() {
        return strName;
    }

    public int getIZone() {
        return iZone;
    }
}
