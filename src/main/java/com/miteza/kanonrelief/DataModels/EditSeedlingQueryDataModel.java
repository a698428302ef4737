/*
 * Describes an edit to an existing tree record, which iTree identifies. It uses the same JSON keys
 * as the add models, plus bActive. Only getters exist, so the fields get values only through Gson
 * deserialization, which writes private fields directly by reflection. An instance made with new
 * holds 0, 0.0, false and null throughout.
 */
package com.miteza.kanonrelief.DataModels;

import com.google.gson.annotations.SerializedName;

public class EditSeedlingQueryDataModel {
    @SerializedName("bShare")
    private boolean bShare;

    @SerializedName("strImplantedName")
    private String strImplantedName;

    /**
     * iTree selects the record. When the JSON has no such key, it stays 0.
     */
    @SerializedName("iTree")
    private int iTree;

    @SerializedName("strBirthDate")
    private String strBirthDate;

    /**
     * double like the add models, so fractional coordinates are kept.
     */
    @SerializedName("fLon")
    private double fLon;

    @SerializedName("strComment")
    private String strComment;

    @SerializedName("strPlantingDate")
    private String strPlantingDate;

    @SerializedName("iDiameter")
    private int iDiameter;

    @SerializedName("fLat")
    private double fLat;

    @SerializedName("strName")
    private String strName;

    @SerializedName("tiTreeStatus")
    private int tiTreeStatus;

    @SerializedName("iHeight")
    private int iHeight;

    /**
     * Among these files only this model has bActive, and a missing key reads as false.
     */
    @SerializedName("bActive")
    private boolean bActive;

    public boolean isBShare() {
        return bShare;
    }

    public String getStrImplantedName() {
        return strImplantedName;
    }

    public int getITree() {
        return iTree;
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

    public boolean isBActive() {
        return bActive;
    }
}
