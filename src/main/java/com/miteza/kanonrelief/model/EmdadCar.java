/*
 * Gson fills both coordinates from the keys named in the annotations; with no setters, the values
 * come only from parsing.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.SerializedName;

/**
 * A relief car near the passenger, from DriverList4Passenger; only its position is read.
 */
public class EmdadCar {
    @SerializedName("fLat")
    private double fLat;
    @SerializedName("fLon")
    private double fLon;

    public double getfLat() {
        return fLat;
    }

    public double getfLon() {
        return fLon;
    }
}
