/*
 * One type serves as both request and reply: the caller sets fLat and fLon, Gson writes them out,
 * and strAddress, which has no setter, is filled only from the reply.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.SerializedName;

/**
 * A point sent to (Reverse)Geocoding and the reply with its address.
 */
public class Geocoding {
    @SerializedName("fLat")
    private double fLat;
    @SerializedName("fLon")
    private double fLon;
    /**
     * Null until a reply carries this key.
     */
    @SerializedName("strAddress")
    private String strAddress;

    public double getfLat() {
        return fLat;
    }

    public void setfLat(double fLat) {
        this.fLat = fLat;
    }

    public double getfLon() {
        return fLon;
    }

    public void setfLon(double fLon) {
        this.fLon = fLon;
    }

    public String getStrAddress() {
        return strAddress;
    }
}
