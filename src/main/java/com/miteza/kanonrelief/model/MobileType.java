/*
 * Read-only after Gson fills it: both fields come from the reply keys in the annotations, and no
 * setter exists.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.SerializedName;

/**
 * A car type from Rest/GetMobileType.
 */
public class MobileType {
    @SerializedName("tiMobileType")
    private int tiMobileType;
    @SerializedName("strComment")
    private String strComment;

    public int getTiMobileType() {
        return tiMobileType;
    }

    public String getStrComment() {
        return strComment;
    }
}
