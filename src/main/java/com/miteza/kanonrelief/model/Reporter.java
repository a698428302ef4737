/*
 * Holds one report row that Gson maps from JSON, and each @SerializedName key matches its field. A
 * row mixes a single date and time, start and end dates and times, a park time, distance, maximum
 * speed, a per-100 gas figure, latitude and longitude, two function strings, a unit id and a
 * nested User. All date and time values stay as strings exactly as received, and nothing here
 * parses or checks them. The accessors are plain get/set pairs, and some are declared above the
 * fields they use, which Java allows.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.SerializedName;

public class Reporter {

    @SerializedName("Id")
    private int Id;

    @SerializedName("strDate")
    private String strDate;
    @SerializedName("strTime")
    private String strTime;
    @SerializedName("strFullName")
    private String strFullName;
    /**
     * This field is a float while the other numbers here are doubles, so it keeps only about seven
     * significant digits of the JSON value.
     */
    @SerializedName("fGasPer100")
    private float fGasPer100;
    /**
     * A missing key leaves both coordinates at 0.0, which is also a real position, so a zero value
     * cannot tell an absent reading from a real one.
     */
    @SerializedName("fLat")
    private double fLat;
    @SerializedName("fLon")
    private double fLon;
    /**
     * Gson parses this nested object with its own field mapping, and it stays null when the key is
     * absent or null.
     */
    @SerializedName("user")
    private User user;

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public String getStrSTime() {
        return strSTime;
    }

    public void setStrSTime(String strSTime) {
        this.strSTime = strSTime;
    }

    public String getStrETime() {
        return strETime;
    }

    public void setStrETime(String strETime) {
        this.strETime = strETime;
    }

    public String getStrParkTime() {
        return strParkTime;
    }

    public void setStrParkTime(String strParkTime) {
        this.strParkTime = strParkTime;
    }

    @SerializedName("strSTime")
    private String strSTime;
    @SerializedName("strETime")
    private String strETime;
    @SerializedName("strParkTime")
    private String strParkTime;
    @SerializedName("fDistance")
    private double fDistance;
    @SerializedName("fMaxSpeed")
    private double fMaxSpeed;
    @SerializedName("strEDate")
    private String strEDate;
    @SerializedName("strSDate")
    private String strSDate;

    /**
     * The key string is spelled exactly like the field; changing either spelling breaks the match
     * with incoming JSON for this value.
     */
    @SerializedName("strAbsoulatFunction")
    private String strAbsoulatFunction;
    @SerializedName("strFunction")
    private String strFunction;
    @SerializedName("strUnitID")
    private String strUnitID;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public String getStrFullName() {
        return strFullName;
    }

    public void setStrFullName(String strFullName) {
        this.strFullName = strFullName;
    }


    public double getfDistance() {
        return fDistance;
    }

    public void setfDistance(double fDistance) {
        this.fDistance = fDistance;
    }

    public double getfMaxSpeed() {
        return fMaxSpeed;
    }

    public void setfMaxSpeed(double fMaxSpeed) {
        this.fMaxSpeed = fMaxSpeed;
    }

    public String getStrFunction() {
        return strFunction;
    }

    public void setStrFunction(String strFunction) {
        this.strFunction = strFunction;
    }

    public String getStrAbsoulatFunction() {
        return strAbsoulatFunction;
    }

    public void setStrAbsoulatFunction(String strAbsoulatFunction) {
        this.strAbsoulatFunction = strAbsoulatFunction;
    }

    public String getStrUnitID() {
        return strUnitID;
    }

    public void setStrUnitID(String strUnitID) {
        this.strUnitID = strUnitID;
    }

    public String getStrSDate() {
        return strSDate;
    }

    public void setStrSDate(String strSDate) {
        this.strSDate = strSDate;
    }

    public String getStrEDate() {
        return strEDate;
    }

    public void setStrEDate(String strEDate) {
        this.strEDate = strEDate;
    }

    public float getfGasPer100() {
        return fGasPer100;
    }

    public void setfGasPer100(float fGasPer100) {
        this.fGasPer100 = fGasPer100;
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

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
