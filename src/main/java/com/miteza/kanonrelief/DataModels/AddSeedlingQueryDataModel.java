/*
 * Carries a tree record to be added against an existing seedling request, which iRequestSeedlings
 * names, and Gson serializes it under the annotated keys. It has most of the same keys as the
 * independent add model, but instead of iZone and iUserId it links to the request. Setters fill
 * it, and fields left unset go out as 0, 0.0, false or null.
 */
package com.miteza.kanonrelief.DataModels;

import com.google.gson.annotations.SerializedName;

public class AddSeedlingQueryDataModel {
    @SerializedName("bShare")
    private boolean bShare;

    @SerializedName("strImplantedName")
    private String strImplantedName;

    @SerializedName("iSeedlingsType")
    private int iSeedlingsType;

    /**
     * This is the same key that SeedlingRequestsDataItem returns from getIRequestSeedlings. A
     * value read from the request list can therefore be passed straight to setiRequestSeedlings.
     */
    @SerializedName("iRequestSeedlings")
    private int iRequestSeedlings;

    @SerializedName("strBirthDate")
    private String strBirthDate;

    /**
     * Declared double, so a coordinate such as 35.7 is held here with its fraction.
     */
    @SerializedName("fLon")
    private double fLon;

    @SerializedName("strComment")
    private String strComment;

    @SerializedName("strPlantingDate")
    private String strPlantingDate;

    @SerializedName("iDiameter")
    private int iDiameter;

    /**
     * Starts at 0.0 like fLon when its setter is never called, and Gson sends that value.
     */
    @SerializedName("fLat")
    private double fLat;

    @SerializedName("strName")
    private String strName;

    /**
     * No setter exists for this field, so it stays 0 unless the object is filled some other way.
     */
    @SerializedName("tiTreeStatus")
    private int tiTreeStatus;

    @SerializedName("iHeight")
    private int iHeight;

    public boolean isBShare() {
        return bShare;
    }

    public String getStrImplantedName() {
        return strImplantedName;
    }

    public int getISeedlingsType() {
        return iSeedlingsType;
    }

    public String getStrBirthDate() {
        return strBirthDate;
    }

    public double getFLon() {
        return fLon;
    }

    public String getStrComment() {
        return strComment;
    }

    public String getStrPlantingDate() {
        return strPlantingDate;
    }

    public int getIDiameter() {
        return iDiameter;
    }

    public double getFLat() {
        return fLat;
    }

    public String getStrName() {
        return strName;
    }

    public int getTiTreeStatus() {
        return tiTreeStatus;
    }

    public int getIHeight() {
        return iHeight;
    }

    /**
     * Returns 0 until setiRequestSeedlings has been called.
     */
    public int getIRequestSeedlings() {
        return iRequestSeedlings;
    }

    public void setbShare(boolean bShare) {
        this.bShare = bShare;
    }

    public void setStrImplantedName(String strImplantedName) {
        this.strImplantedName = strImplantedName;
    }

    public void setiSeedlingsType(int iSeedlingsType) {
        this.iSeedlingsType = iSeedlingsType;
    }

    public void setStrBirthDate(String strBirthDate) {
        this.strBirthDate = strBirthDate;
    }

    public void setStrComment(String strComment) {
        this.strComment = strComment;
    }

    public void setStrPlantingDate(String strPlantingDate) {
        this.strPlantingDate = strPlantingDate;
    }

    public void setiDiameter(int iDiameter) {
        this.iDiameter = iDiameter;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public void setiHeight(int iHeight) {
        this.iHeight = iHeight;
    }

    public void setiRequestSeedlings(int iRequestSeedlings) {
        this.iRequestSeedlings = iRequestSeedlings;
    }

    public void setfLon(double fLon) {
        this.fLon = fLon;
    }

    public void setfLat(double fLat) {
        this.fLat = fLat;
    }
}
