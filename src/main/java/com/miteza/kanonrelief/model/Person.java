/*
 * Gson binds each JSON key to the field of the same name through @SerializedName, and the getters
 * and setters read and write those fields unchanged. Nothing is parsed or checked: times and dates
 * stay raw strings and coordinates stay doubles. The class declares no constructor, so any field
 * whose key is missing keeps its Java default.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.SerializedName;

public class Person {

    /**
     * Each annotation repeats its field name, so renaming the Java field keeps the JSON key, while
     * editing the annotation string changes which key is read.
     */
    @SerializedName("Id")
    private int Id;

    @SerializedName("fLat")
    private double fLat;

    @SerializedName("fLon")
    private double fLon;

    /**
     * strTime and strDate, like strSTime and strSDate, are held as plain text, and no format is
     * enforced anywhere in the class.
     */
    @SerializedName("strTime")
    private String strTime;

    @SerializedName("strDate")
    private String strDate;

    @SerializedName("strIMEI")
    private String strIMEI;

    @SerializedName("strSTime")
    private String strSTime;

    @SerializedName("strSDate")
    private String strSDate;

    @SerializedName("strFullName")
    private String strFullName;


    /**
     * A primitive boolean, so a missing key leaves false, which cannot be told apart from an
     * explicit false.
     */
    @SerializedName("bActive")
    private boolean bActive;

    /**
     * Missing numeric keys leave 0 here, in iUserMovmentLog and in Id, just as a sent 0 would.
     */
    @SerializedName("iSteps")
    private int iSteps;
    @SerializedName("iUserMovmentLog")
    private int iUserMovmentLog;

    @SerializedName("strCellphoneMovmentLogIcon")
    private String strCellphoneMovmentLogIcon;

    /**
     * Boxed Boolean, unlike bActive, so a missing or null key leaves null, and a caller that
     * unboxes getbOnline() into a boolean would throw NullPointerException.
     */
    @SerializedName("bOnline")
    private Boolean bOnline;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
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

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public String getStrIMEI() {
        return strIMEI;
    }

    public void setStrIMEI(String strIMEI) {
        this.strIMEI = strIMEI;
    }

    public String getStrSTime() {
        return strSTime;
    }

    public void setStrSTime(String strSTime) {
        this.strSTime = strSTime;
    }

    public String getStrSDate() {
        return strSDate;
    }

    public void setStrSDate(String strSDate) {
        this.strSDate = strSDate;
    }

    public String getStrFullName() {
        return strFullName;
    }

    public void setStrFullName(String strFullName) {
        this.strFullName = strFullName;
    }

    public boolean isbActive() {
        return bActive;
    }

    public void setbActive(boolean bActive) {
        this.bActive = bActive;
    }

    public int getiSteps() {
        return iSteps;
    }

    public void setiSteps(int iSteps) {
        this.iSteps = iSteps;
    }

    public int getiUserMovmentLog() {
        return iUserMovmentLog;
    }

    public void setiUserMovmentLog(int iUserMovmentLog) {
        this.iUserMovmentLog = iUserMovmentLog;
    }

    public String getStrCellphoneMovmentLogIcon() {
        return strCellphoneMovmentLogIcon;
    }

    public void setStrCellphoneMovmentLogIcon(String strCellphoneMovmentLogIcon) {
        this.strCellphoneMovmentLogIcon = strCellphoneMovmentLogIcon;
    }

    public Boolean getbOnline() {
        return bOnline;
    }

    public void setbOnline(Boolean bOnline) {
        this.bOnline = bOnline;
    }
}
