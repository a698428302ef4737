/*
 * Carries a new seedling request for Gson to serialize: which type to plant, how many, in which
 * zone, where to deliver and at what coordinates, plus a mobile number and a comment. Setters fill
 * it, and any field left unset goes out as 0, 0.0 or null.
 */
package com.miteza.kanonrelief.DataModels;

import com.google.gson.annotations.SerializedName;

public class SeedlingRequestQueryDataModel {

    @SerializedName("strComment")
    private String strComment;

    /**
     * Takes the id that ZoneDataItem.getIZone returns for the chosen zone.
     */
    @SerializedName("iZone")
    private int iZone;

    @SerializedName("iNumRequest")
    private int iNumRequest;

    /**
     * Takes the id that SeedlingsTypeDataItem.getISeedlingsType returns for the chosen type.
     */
    @SerializedName("iSeedlingsType")
    private int iSeedlingsType;

    @SerializedName("strDeliveryAddress")
    private String strDeliveryAddress;

    /**
     * Starts at 0.0 like fPlatingLat. A request sent without both setters carries the point (0.0,
     * 0.0).
     */
    @SerializedName("fPlatingLon")
    private double fPlatingLon;

    @SerializedName("fPlatingLat")
    private double fPlatingLat;

    /**
     * A plain string; nothing here checks its length or format.
     */
    @SerializedName("strMobile")
    private String strMobile;

    public String getStrDeliveryAddress() {
        return strDeliveryAddress;
    }

    public double getFPlatingLat() {
        return fPlatingLat;
    }

    public int getISeedlingsType() {
        return iSeedlingsType;
    }

    public int getIZone() {
        return iZone;
    }

    public String getStrComment() {
        return strComment;
    }

    public int getINumRequest() {
        return iNumRequest;
    }

    public String getStrMobile() {
        return strMobile;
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

    public void setiSeedlingsType(int iSeedlingsType) {
        this.iSeedlingsType = iSeedlingsType;
    }

    public void setiZone(int iZone) {
        this.iZone = iZone;
    }

    public void setStrComment(String strComment) {
        this.strComment = strComment;
    }

    public void setiNumRequest(int iNumRequest) {
        this.iNumRequest = iNumRequest;
    }

    public void setStrMobile(String strMobile) {
        this.strMobile = strMobile;
    }

    public void setfPlatingLon(double fPlatingLon) {
        this.fPlatingLon = fPlatingLon;
    }
}
