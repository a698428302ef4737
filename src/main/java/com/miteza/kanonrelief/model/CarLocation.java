/*
 * Holds one row of a vehicle location or stop report as sent in JSON: unit id, start and end date
 * and time as separate strings, speed, position, report name, stop times, and a function label and
 * code. Gson fills each field from the key in its @SerializedName. The accessors only copy values
 * in and out, so formatting or parsing the date and time strings is left to callers.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.SerializedName;

public class CarLocation {

    /**
     * When absent from the JSON, this primitive stays 0, as do iSpeed (0) and fLat and fLon (0.0).
     */
    @SerializedName("Id")
    private int Id;


    @SerializedName("strUnitId")
    private String strUnitId;
    /**
     * Start and end moments are split into date and time strings, so a caller that needs one
     * instant must join strSDate with strSTime, and strEDate with strETime.
     */
    @SerializedName("strSDate")
    private String strSDate;
    @SerializedName("strSTime")
    private String strSTime;
    @SerializedName("strEDate")
    private String strEDate;
    @SerializedName("strETime")
    private String strETime;
    @SerializedName("iSpeed")
    private int iSpeed;
    @SerializedName("fLat")
    private double fLat;
    @SerializedName("fLon")
    private double fLon;
    @SerializedName("strReportName")
    private String strReportName;
    @SerializedName("strEStopTime")
    private String strEStopTime;
    @SerializedName("strStopTime")
    private String strStopTime;
    @SerializedName("strFunction")
    private String strFunction;
    /**
     * Declared as a String even though its key starts with "i", so it holds text and is null when
     * absent, rather than 0.
     */
    @SerializedName("iFunction")
    private String iFunction;
    @SerializedName("strAddress")
    private String strAddress;

    public int getId() {
        return Id;
    }

    public void setId(int id) { Id = id; }

    public String getStrUnitId() {
        return strUnitId;
    }

    public void setStrUnitId(String strUnitId) {
        this.strUnitId = strUnitId;
    }




    public String getStrSDate() {
        return strSDate;
    }

    public void setStrSDate(String strSDate) {
        this.strSDate = strSDate;
    }

    public String getStrSTime() {
        return strSTime;
    }

    public void setStrSTime(String strSTime) {
        this.strSTime = strSTime;
    }

    public String getStrEDate() {
        return strEDate;
    }

    public void setStrEDate(String strEDate) {
        this.strEDate = strEDate;
    }

    public String getStrETime() {
        return strETime;
    }

    public void setStrETime(String strETime) {
        this.strETime = strETime;
    }

    public int getiSpeed() {
        return iSpeed;
    }

    public void setiSpeed(int iSpeed) {
        this.iSpeed = iSpeed;
    }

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

    public String getStrReportName() {
        return strReportName;
    }

    public void setStrReportName(String strReportName) {
        this.strReportName = strReportName;
    }

    public String getStrEStopTime() {
        return strEStopTime;
    }

    public void setStrEStopTime(String strEStopTime) {
        this.strEStopTime = strEStopTime;
    }

    public String getStrStopTime() {
        return strStopTime;
    }

    public void setStrStopTime(String strStopTime) {
        this.strStopTime = strStopTime;
    }

    public String getStrFunction() {
        return strFunction;
    }

    public void setStrFunction(String strFunction) {
        this.strFunction = strFunction;
    }

    /**
     * Returns the raw string; any numeric use needs explicit parsing, which throws
     * NumberFormatException on text that is not a number.
     */
    public String getiFunction() {
        return iFunction;
    }

    public void setiFunction(String iFunction) {
        this.iFunction = iFunction;
    }
}
