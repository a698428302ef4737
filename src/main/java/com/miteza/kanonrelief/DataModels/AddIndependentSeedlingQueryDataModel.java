/*
 * Carries the fields of one tree record to be added, for Gson to turn into a JSON request body.
 * Each @SerializedName key fixes the JSON property name, so a Java field can be renamed but an
 * annotation cannot change without changing the wire format. Callers fill the object through the
 * setters, and the getters read the same fields back. A field never set goes out as 0, 0.0 or
 * false, and Gson by default leaves out null strings.
 */
package com.miteza.kanonrelief.DataModels;

import com.google.gson.annotations.SerializedName;

public class AddIndependentSeedlingQueryDataModel {
    @SerializedName("bShare")
    private boolean bShare;

    @SerializedName("strImplantedName")
    private String strImplantedName;

    @SerializedName("iSeedlingsType")
    private int iSeedlingsType;

    @SerializedName("iZone")
    private int iZone;

    /**
     * Dates travel as plain strings and nothing here checks their format, so the caller must
     * supply whatever format the receiving side reads.
     */
    @SerializedName("strBirthDate")
    private String strBirthDate;

    /**
     * fLon and fLat are double, so fractional coordinates are kept as they are elsewhere.
     */
    @SerializedName("fLon")
    private double fLon;

    @SerializedName("strComment")
    private String strComment;

    @SerializedName("strPlantingDate")
    private String strPlantingDate;

    @SerializedName("iUserId")
    private int iUserId;

    @SerializedName("iDiameter")
    private int iDiameter;

    /**
     * Pairs with fLon, and both start at 0.0 when never set. Gson sends that 0.0 as a real
     * coordinate, not as a missing one.
     */
    @SerializedName("fLat")
    private double fLat;

    @SerializedName("strName")
    private String strName;

    /**
     * This field has a getter but no setter here, so an instance built only through the setters
     * sends 0 under this key.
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

    public int getIZone() {
        return iZone;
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

    public int getIUserId() {
        return iUserId;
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
     * Setter names keep the field's lowercase prefix letter (setbShare, setiZone, setfLon), while
     * the getters capitalize it (isBShare, getIZone, getFLon). Callers must use these exact
     * spellings.
     */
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

    public void setiZone(int iZone) {
        this.iZone = iZone;
    }

    public void setiUserId(int iUserId) {
        this.iUserId = iUserId;
    }

    public void setfLon(double fLon) {
        this.fLon = fLon;
    }

    public void setfLat(double fLat) {
        this.fLat = fLat;
    }
}
