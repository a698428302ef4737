/*
 * Holds the same relief service fields as ReliefServices under the same JSON keys, as a plain Gson
 * data class without Parcelable support. It has no iFixCost, strAuxiliaryHelperName or
 * bMountainRoad through fMountainRoadKM fields, so Gson drops those keys when reading JSON into
 * this class and never writes them from it. Gson fills it through the implicit no-argument
 * constructor and the annotated fields, and the getter and setter pairs only read and assign
 * fields, with no checks or conversions.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.SerializedName;

/**
 * Because it does not implement Parcelable, an instance cannot be put into an Intent or Bundle as
 * a Parcelable and must first be turned into another form, such as JSON.
 */
public class ReliefServices1 {
    /**
     * Int fields absent from the JSON stay 0, so a value of 0 cannot be told apart from a missing
     * key.
     */
    @SerializedName("iOfficialTrip")
    private int iOfficialTrip;
    @SerializedName("strChassis")
    private String strChassis;
    @SerializedName("strEshterak")
    private String strEshterak;
    @SerializedName("strPlak")
    private String strPlak;
    @SerializedName("tiGPSType")
    private int tiGPSType;
    @SerializedName("tiReason4Request")
    private int tiReason4Request;
    @SerializedName("strInsuranceCode")
    private String strInsuranceCode;
    @SerializedName("iRepairCost")
    private int iRepairCost;
    @SerializedName("iUsedPartsCost")
    private int iUsedPartsCost;
    @SerializedName("strUsedParts")
    private String strUsedParts;
    @SerializedName("strDescriptionRepairs")
    private String strDescriptionRepairs;
    @SerializedName("iTransportCost")
    private int iTransportCost;
    @SerializedName("iTransportationCost")
    private int iTransportationCost;
    @SerializedName("tiReliefRequestType")
    private int tiReliefRequestType;
    @SerializedName("strColor")
    private String strColor;
    @SerializedName("iCancelCost")
    private int iCancelCost;
    @SerializedName("strCancelReason")
    private String strCancelReason;
    /**
     * Boxed so a missing or null JSON value stays null instead of becoming false.
     */
    @SerializedName("bCancel")
    private Boolean bCancel;
    @SerializedName("bTranfer2RepairShop")
    private Boolean bTranfer2RepairShop;
    @SerializedName("strRepairShopName")
    private String strRepairShopName;
    @SerializedName("strRepairETime")
    private String strRepairETime;
    @SerializedName("strRepairSTime")
    private String strRepairSTime;
    @SerializedName("strReasonStopping")
    private String strReasonStopping;
    @SerializedName("iRescuerCode")
    private int iRescuerCode;
    @SerializedName("strRescuerName")
    private String strRescuerName;
    /**
     * Gson matches fields by key, not by declaration order, so placing iBuildYear here has no
     * effect on which JSON value it receives.
     */
    @SerializedName("iBuildYear")
    private int iBuildYear;

    /**
     * The comment strings are independent of the int codes tiGPSType, tiReason4Request and
     * tiReliefRequestType; setting a code does not change its comment, nor the reverse.
     */
    @SerializedName("strGPSType_strComment")
    private String strGPSType_strComment;

    @SerializedName("strReason4Request_strComment")
    private String strReason4Request_strComment;

    @SerializedName("strReliefRequestType_strComment")
    private String strReliefRequestType_strComment;

    public int getiBuildYear() {
        return iBuildYear;
    }

    public void setiBuildYear(int iBuildYear) {
        this.iBuildYear = iBuildYear;
    }

    public int getiOfficialTrip() {
        return iOfficialTrip;
    }

    public void setiOfficialTrip(int iOfficialTrip) {
        this.iOfficialTrip = iOfficialTrip;
    }

    public String getStrChassis() {
        return strChassis;
    }

    public void setStrChassis(String strChassis) {
        this.strChassis = strChassis;
    }

    public String getStrEshterak() {
        return strEshterak;
    }

    public void setStrEshterak(String strEshterak) {
        this.strEshterak = strEshterak;
    }

    public String getStrPlak() {
        return strPlak;
    }

    public void setStrPlak(String strPlak) {
        this.strPlak = strPlak;
    }

    public int getTiGPSType() {
        return tiGPSType;
    }

    public void setTiGPSType(int tiGPSType) {
        this.tiGPSType = tiGPSType;
    }

    public int getTiReason4Request() {
        return tiReason4Request;
    }

    public void setTiReason4Request(int tiReason4Request) {
        this.tiReason4Request = tiReason4Request;
    }

    public String getStrInsuranceCode() {
        return strInsuranceCode;
    }

    public void setStrInsuranceCode(String strInsuranceCode) {
        this.strInsuranceCode = strInsuranceCode;
    }

    /**
     * Returns the stored int as is; this class computes no total of iRepairCost, iUsedPartsCost or
     * the other cost fields.
     */
    public int getiRepairCost() {
        return iRepairCost;
    }

    public void setiRepairCost(int iRepairCost) {
        this.iRepairCost = iRepairCost;
    }

    public int getiUsedPartsCost() {
        return iUsedPartsCost;
    }

    public void setiUsedPartsCost(int iUsedPartsCost) {
        this.iUsedPartsCost = iUsedPartsCost;
    }

    public String getStrUsedParts() {
        return strUsedParts;
    }

    public void setStrUsedParts(String strUsedParts) {
        this.strUsedParts = strUsedParts;
    }

    public String getStrDescriptionRepairs() {
        return strDescriptionRepairs;
    }

    public void setStrDescriptionRepairs(String strDescriptionRepairs) {
        this.strDescriptionRepairs = strDescriptionRepairs;
    }

    /**
     * iTransportCost and iTransportationCost are separate fields with separate JSON keys; setting
     * one never changes the other.
     */
    public int getiTransportCost() {
        return iTransportCost;
    }

    public void setiTransportCost(int iTransportCost) {
        this.iTransportCost = iTransportCost;
    }

    public int getiTransportationCost() {
        return iTransportationCost;
    }

    public void setiTransportationCost(int iTransportationCost) {
        this.iTransportationCost = iTransportationCost;
    }

    public int getTiReliefRequestType() {
        return tiReliefRequestType;
    }

    public void setTiReliefRequestType(int tiReliefRequestType) {
        this.tiReliefRequestType = tiReliefRequestType;
    }

    public String getStrColor() {
        return strColor;
    }

    public void setStrColor(String strColor) {
        this.strColor = strColor;
    }

    public int getiCancelCost() {
        return iCancelCost;
    }

    public void setiCancelCost(int iCancelCost) {
        this.iCancelCost = iCancelCost;
    }

    public String getStrCancelReason() {
        return strCancelReason;
    }

    public void setStrCancelReason(String strCancelReason) {
        this.strCancelReason = strCancelReason;
    }

    /**
     * May return null; unboxing the result in a condition without a null check throws
     * NullPointerException.
     */
    public Boolean getbCancel() {
        return bCancel;
    }

    public void setbCancel(Boolean bCancel) {
        this.bCancel = bCancel;
    }

    /**
     * Same three states as getbCancel, so the same null check applies.
     */
    public Boolean getbTranfer2RepairShop() {
        return bTranfer2RepairShop;
    }

    public void setbTranfer2RepairShop(Boolean bTranfer2RepairShop) {
        this.bTranfer2RepairShop = bTranfer2RepairShop;
    }

    public String getStrRepairShopName() {
        return strRepairShopName;
    }

    public void setStrRepairShopName(String strRepairShopName) {
        this.strRepairShopName = strRepairShopName;
    }

    /**
     * The repair times are kept as plain strings; nothing here parses them or checks that the
     * start comes before the end.
     */
    public String getStrRepairETime() {
        return strRepairETime;
    }

    public void setStrRepairETime(String strRepairETime) {
        this.strRepairETime = strRepairETime;
    }

    public String getStrRepairSTime() {
        return strRepairSTime;
    }

    public void setStrRepairSTime(String strRepairSTime) {
        this.strRepairSTime = strRepairSTime;
    }

    public String getStrReasonStopping() {
        return strReasonStopping;
    }

    public void setStrReasonStopping(String strReasonStopping) {
        this.strReasonStopping = strReasonStopping;
    }

    /**
     * iRescuerCode and strRescuerName are stored independently; no lookup links one to the other.
     */
    public int getiRescuerCode() {
        return iRescuerCode;
    }

    public void setiRescuerCode(int iRescuerCode) {
        this.iRescuerCode = iRescuerCode;
    }

    public String getStrRescuerName() {
        return strRescuerName;
    }

    public void setStrRescuerName(String strRescuerName) {
        this.strRescuerName = strRescuerName;
    }

    public String getStrGPSType_strComment() {
        return strGPSType_strComment;
    }

    public void setStrGPSType_strComment(String strGPSType_strComment) {
        this.strGPSType_strComment = strGPSType_strComment;
    }

    public String getStrReason4Request_strComment() {
        return strReason4Request_strComment;
    }

    public void setStrReason4Request_strComment(String strReason4Request_strComment) {
        this.strReason4Request_strComment = strReason4Request_strComment;
    }

    public String getStrReliefRequestType_strComment() {
        return strReliefRequestType_strComment;
    }

    public void setStrReliefRequestType_strComment(String strReliefRequestType_strComment) {
        this.strReliefRequestType_strComment = strReliefRequestType_strComment;
    }
}
