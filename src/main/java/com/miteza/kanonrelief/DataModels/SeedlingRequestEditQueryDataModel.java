/*
 * Carries an edit to an existing seedling request, which iRequestSeedlings identifies. The edit
 * can change the requested count, the delivery address and the planting coordinates. Setters fill
 * it, and Gson serializes it under the annotated keys.
 */
package com.miteza.kanonrelief.DataModels;

import com.google.gson.annotations.SerializedName;

public class SeedlingRequestEditQueryDataModel {
    @SerializedName("iRequestSeedlings")
    private int iRequestSeedlings;

    /**
     * If setiNumRequest is never called, this stays 0 and Gson still sends that 0.
     */
    @SerializedName("iNumRequest")
    private int iNumRequest;

    @SerializedName("strDeliveryAddress")
    private String strDeliveryAddress;

    /**
     * The key is spelled fPlatingLon, with fPlatingLat below it, the same as in
     * SeedlingRequestQueryDataModel and SeedlingRequestsDataItem. Values read from a listed
     * request therefore map onto the same keys.
     */
    @SerializedName("fPlatingLon")
    private double fPlatingLon;

    @SerializedName("fPlatingLat")
    private double fPlatingLat;


    public String getStrDeliveryAddress() {
        return strDeliveryAddress;
    }

    public double getFPlatingLat() {
        return fPlatingLat;
    }

    public int getIRequestSeedlings() {
        return iRequestSeedlings;
    }

    public int getINumRequest() {
        return iNumRequest;
    }

    public double getFPlatingLon() {
        return fPlatingLon;
    }

    public void setStrDeliveryAddress(String strDeliveryAddress) {
        this.strDeliveryAddress = strDeliveryAddress;
    }

    public void setfPlatingLat(double fPlatingLat) {
        this.fPlatingLat = fPlatingLat;
    }

    public void setiRequestSeedlings(int iRequestSeedlings) {
        this.iRequestSeedlings = iRequestSeedlings;
    }

    public void setiNumRequest(int iNumRequest) {
        this.iNumRequest = iNumRequest;
    }

    public void setfPlatingLon(double fPlatingLon) {
        this.fPlatingLon = fPlatingLon;
    }
}
