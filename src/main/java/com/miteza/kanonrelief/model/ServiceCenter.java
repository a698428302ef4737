/*
 * Describes one service center as Gson maps it to and from JSON: an id, a name, a type code and
 * type name, an address, mobile and phone numbers, a priority, a score, an active flag and a float
 * position. Every field is public and also has a plain getter and setter, so both routes read and
 * write the same value with no checks. The two constructors build either an empty instance or one
 * filled with its text fields only.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.SerializedName;

public class ServiceCenter {

    @SerializedName("iServiceCenter")
    public int iServiceCenter ;

    public int getiServiceCenter() {
        return iServiceCenter;
    }

    public void setiServiceCenter(int iServiceCenter) {
        this.iServiceCenter = iServiceCenter;
    }


    @SerializedName("strName")
    public String strName ;

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    @SerializedName("iServiceCenterType")
    public int iServiceCenterType ;

    public int getiServiceCenterType() {
        return iServiceCenterType;
    }

    public void setiServiceCenterType(int iServiceCenterType) {
        this.iServiceCenterType = iServiceCenterType;
    }

    @SerializedName("strAddress")
    public String strAddress ;

    public String getStrAddress() {
        return strAddress;
    }

    public void setStrAddress(String strAddress) {
        this.strAddress = strAddress;
    }
    @SerializedName("strMobile")
    public String strMobile ;

    public String getStrMobile() {
        return strMobile;
    }

    public void setStrMobile(String strMobile) {
        this.strMobile = strMobile;
    }

    @SerializedName("strTel")
    public String strTel ;

    public String getStrTel() {
        return strTel;
    }

    public void setStrTel(String strTel) {
        this.strTel = strTel;
    }

    @SerializedName("iPriority")
    public int iPriority ;

    public int getiPriority() {
        return iPriority;
    }

    public void setiPriority(int iPriority) {
        this.iPriority = iPriority;
    }

    /**
     * Float keeps about seven significant digits, so JSON coordinates with longer decimals are
     * rounded when stored here and in fLat.
     */
    @SerializedName("fLon")
    public float fLon ;

    public float getfLon() {
        return fLon;
    }

    public void setfLon(float fLon) {
        this.fLon = fLon;
    }

    @SerializedName("fLat")
    public float fLat ;

    public float getfLat() {
        return fLat;
    }

    public void setfLat(float fLat) {
        this.fLat = fLat;
    }

    /**
     * This is a wrapper Boolean, so it is null rather than false when the key is missing; unboxing
     * the getter's result into a boolean then throws NullPointerException.
     */
    @SerializedName("bActive")
    public Boolean bActive ;

    public Boolean getbActive() {
        return bActive;
    }

    public void setbActive(Boolean bActive) {
        this.bActive = bActive;
    }

    @SerializedName("tiScore")
    public int tiScore ;

    public int getTiScore() {
        return tiScore;
    }

    public void setTiScore(int tiScore) {
        this.tiScore = tiScore;
    }

    @SerializedName("strServiceCenterType")
    public String strServiceCenterType ;

    public String getStrServiceCenterType() {
        return strServiceCenterType;
    }

    public void setStrServiceCenterType(String strServiceCenterType) {
        this.strServiceCenterType = strServiceCenterType;
    }

    /**
     * Builds an empty instance that Gson or other code fills field by field afterwards.
     */
    public ServiceCenter(){};
    /**
     * Sets only the five text fields, so the id, type code, priority, score and position stay 0
     * and bActive stays null.
     */
    public ServiceCenter(String strName, String strAddress, String strMobile, String strTel,String strServiceCenterType) {
        this.strName = strName;
        this.strAddress = strAddress;
        this.strMobile = strMobile;
        this.strTel = strTel;
        this.strServiceCenterType = strServiceCenterType;
    }
}
