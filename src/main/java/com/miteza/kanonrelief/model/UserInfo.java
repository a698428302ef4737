/*
 * Gson fills all four fields from the reply keys; there are no setters. The coordinates are plain
 * doubles, so they read 0.0 when the reply omits them, which a caller can tell apart from a real
 * zero only by checking getResult first.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of GetLastPosition4Emdad: Result 1 means the driver's position is in fLat/fLon,
 * otherwise strComment says why.
 */
public class UserInfo {
    @SerializedName("Result")
    private int result;
    @SerializedName("strComment")
    private String strComment;
    @SerializedName("fLat")
    private double fLat;
    @SerializedName("fLon")
    private double fLon;

    public int getResult() {
        return result;
    }

    public String getStrComment() {
        return strComment;
    }

    public double getfLat() {
        return fLat;
    }

    public double getfLon() {
        return fLon;
    }
}
