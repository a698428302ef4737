/*
 * Holds one seedling request from SeedlingRequestsDataHolder's Data list. Every member is a
 * getter, so Gson deserialization alone fills it. It carries both ids (iZone, iSeedlingsType,
 * iRequestSeedlings) and their display strings (strZone, strSeedlingsType). It also holds the
 * requested and agreed counts and the request and delivery dates and times. A missing key leaves
 * an int at 0, a double at 0.0 and a reference at null.
 */
package com.miteza.kanonrelief.DataModels;

import com.google.gson.annotations.SerializedName;

public class SeedlingRequestsDataItem {

    @SerializedName("iUserManagerUser")
    private int iUserManagerUser;

    @SerializedName("strSeedlingsType")
    private String strSeedlingsType;

    @SerializedName("strDeliveryAddress")
    private String strDeliveryAddress;

    @SerializedName("strZone")
    private String strZone;

    @SerializedName("strRequestDate")
    private String strRequestDate;

    @SerializedName("strRequestTime")
    private String strRequestTime;

    /**
     * Because this field is typed Object, Gson stores whatever JSON value arrives: null, a String,
     * a Double for a number, or a map for an object.
     */
    @SerializedName("strDeliveryTime")
    private Object strDeliveryTime;

    /**
     * tiRequestSeedingsStatus, with an s, is an int. tiRequestSeedingStatus further down is a
     * separate String key. getTiRequestSeedingsStatus and getTiRequestSeedingStatus read different
     * fields.
     */
    @SerializedName("tiRequestSeedingsStatus")
    private int tiRequestSeedingsStatus;

    @SerializedName("fPlatingLon")
    private double fPlatingLon;

    @SerializedName("fPlatingLat")
    private double fPlatingLat;

    @SerializedName("iZone")
    private int iZone;

    @SerializedName("strDeliveryDate")
    private String strDeliveryDate;

    @SerializedName("iSeedlingsType")
    private int iSeedlingsType;

    @SerializedName("iRequestSeedlings")
    private int iRequestSeedlings;

    /**
     * iNumAgreed and iNumRequest come from separate keys, so the agreed count can differ from the
     * requested one.
     */
    @SerializedName("iNumAgreed")
    private int iNumAgreed;

    @SerializedName("iNumRequest")
    private int iNumRequest;

    @SerializedName("strComment")
    private String strComment;

    @SerializedName("tiRequestSeedingStatus")
    private String tiRequestSeedingStatus;

    /**
     * strState and strCityCode are typed Object, like strDeliveryTime, so callers must check the
     * runtime type before casting.
     */
    @SerializedName("strState")
    private Object strState;

    @SerializedName("strCityCode")
    private Object strCityCode;


    public int getINumAgreed() {
        return iNumAgreed;
    }

    public Object getStrDeliveryDate() {
        return strDeliveryDate;
    }

    public String getTiRequestSeedingStatus() {
        return tiRequestSeedingStatus;
    }

    public int getISeedlingsType() {
        return iSeedlingsType;
    }

    public String getStrRequestDate() {
        return strRequestDate;
    }

    public int getIZone() {
        return iZone;
    }

    public int getTiRequestSeedingsStatus() {
        return tiRequestSeedingsStatus;
    }

    public Object getStrDeliveryTime() {
        return strDeliveryTime;
    }

    public Object getStrState() {
        return strState;
    }

    public String getStrComment() {
        return strComment;
    }

    public int getINumRequest() {
        return iNumRequest;
    }

    public String getStrSeedlingsType() {
        return strSeedlingsType;
    }

    public String getStrDeliveryAddress() {
        return strDeliveryAddress;
    }

    public String getStrZone() {
        return strZone;
    }

    public double getFPlatingLat() {
        return fPlatingLat;
    }

    public String getStrRequestTime() {
        return strRequestTime;
    }

    public int getIUserManagerUser() {
        return iUserManagerUser;
    }

    public Object getStrCityCode() {
        return strCityCode;
    }

    public int getIRequestSeedlings() {
        return iRequestSeedlings;
    }

    public double getFPlatingLon() {
        return fPlatingLon;
    }
}
