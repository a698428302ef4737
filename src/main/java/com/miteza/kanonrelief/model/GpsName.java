/*
 * Gson model pairing tiGPSType with strComment; @SerializedName keeps the JSON keys equal to the
 * field names, and tiGPSType is a boxed Integer, so a missing key leaves it null.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GpsName {
    @SerializedName("tiGPSType")
    @Expose
    private Integer tiGPSType;
    @SerializedName("strComment")
    @Expose
    private String strComment;

    public Integer getTiGPSType() {
        return tiGPSType;
    }

    public void setTiGPSType(Integer tiGPSType) {
        this.tiGPSType = tiGPSType;
    }

    public String getStrComment() {
        return strComment;
    }

    public void setStrComment(String strComment) {
        this.strComment = strComment;
    }

}
