/*
 * Holds one vehicle record as exchanged in JSON: identity, driver and plate, type, group and icon
 * labels, last position, speed, heading, date and time strings, status flags, and distance and
 * fuel figures. Gson fills each annotated field from the key in its @SerializedName. Fields
 * without that annotation fall back to their own names under Gson's default naming. Getters and
 * setters only read and write fields, with no checks or derived values, so any rule on these
 * values lives in callers. Several fields are also public, so they can be changed directly without
 * the setters.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.SerializedName;

public class Car {

    /**
     * The JSON key "Id" maps onto a capitalised field; when the key is absent, this primitive
     * stays 0.
     */
    @SerializedName("Id")
    private int Id;

    @SerializedName("strUnitId")
    private String strUnitId;
    @SerializedName("strMobile")
    private String strMobile;
    @SerializedName("strFullName")
    private String strFullName;
    @SerializedName("strVehicleNo")
    private String strVehicleNo;
    @SerializedName("bActive")
    private boolean bActive;
    /**
     * This is a boxed Long, so it is null when the JSON omits the key or sends null, unlike the
     * primitive int fields, which fall back to 0. Unboxing it without a null check throws
     * NullPointerException.
     */
    @SerializedName("tiMaxSpeed")
    private Long tiMaxSpeed;
    @SerializedName("strMobileType_strComment")
    private String strMobileType_strComment;
    @SerializedName("strMobileGroup_strComment")
    private String strMobileGroup_strComment;
    @SerializedName("strMobileIcon_strComment")
    private String strMobileIcon_strComment;
    @SerializedName("strMobileDomain_strComment")
    private String strMobileDomain_strComment;
    /**
     * fLat and fLon are primitive doubles, so they read 0.0 when the JSON lacks them, the same as
     * a value of 0.0 actually sent.
     */
    @SerializedName("fLat")
    private double fLat;
    @SerializedName("fLon")
    private double fLon;
    @SerializedName("siAngle")
    private int siAngle;
    @SerializedName("iSpeed")
    private int iSpeed;
    @SerializedName("strTime")
    private String strTime;
    @SerializedName("strDate")
    private String strDate;
    /**
     * bOnline, bACC and bKey are boxed Booleans, and each may be null when not sent, so code that
     * tests them in a condition must handle null before auto-unboxing.
     */
    @SerializedName("bOnline")
    private Boolean bOnline;
    @SerializedName("strAddress")
    private String strAddress;
    @SerializedName("bACC")
    private Boolean bACC;
    @SerializedName("bKey")
    private Boolean bKey;
    /**
     * These fields are public as well as having getters and setters, so writes may go around the
     * setters; each starts only at Java's default of 0, 0.0 or null.
     */
    @SerializedName("tiMobileType")
    public int tiMobileType;
    @SerializedName("tiGPSType")
    public int tiGPSType;
    @SerializedName("tiMobileIcon")
    public int tiMobileIcon;
    @SerializedName("fKm")
    public double fKm;
    @SerializedName("fLastKM")
    public double fLastKM;
    @SerializedName("fGasPer100")
    public double fGasPer100;
    @SerializedName("strColor")
    public String strColor;
    @SerializedName("iYearConstruction")
    public int iYearConstruction;

    private String strUserId;
    @SerializedName("Result")
    public String Result;
    private String fStartKm;
    @SerializedName("strMobileIcon")
    private String strMobileIcon;

    @SerializedName("strComment")
    private String strComment;
    /**
     * Not annotated, so default naming applies to striMobileName and striMobileType alike.
     */
    private String striMobileName;
    private String striMobileType;


    /**
     * Reads striMobileName even though its name is shorter; the matching setter is
     * setStriMobileName, so code looking for this getter must use getStrMobileName.
     */
    public String getStrMobileName() {
        return striMobileName;
    }

    public void setStriMobileName(String strMobileName) {
        this.striMobileName = strMobileName;
    }

    public String getStriMobileType() {
        return striMobileType;
    }

    public void setStriMobileType(String strMobileType) {
        this.striMobileType = strMobileType;
    }

    public String getfStartKm() {
        return fStartKm;
    }

    public void setfStartKm(String fStartKm) {
        this.fStartKm = fStartKm;
    }



    public String getStrUserId() {
        return strUserId;
    }

    public void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }


    public int getId() {
        return Id;
    }

    /**
     * Writes the capitalised Id field; the parameter name differs, so no this. qualifier is
     * needed.
     */
    public void setId(int id) { Id = id; }

    public String getStrUnitId() {
        return strUnitId;
    }

    public void setStrUnitId(String strUnitId) {
        this.strUnitId = strUnitId;
    }

    public String getStrMobile() {
        return strMobile;
    }

    public void setStrMobile(String strMobile) {
        this.strMobile = strMobile;
    }

    public String getStrFullName() {
        return strFullName;
    }

    public void setStrFullName(String strFullName) {
        this.strFullName = strFullName;
    }

    public String getStrVehicleNo() {
        return strVehicleNo;
    }

    public void setStrVehicleNo(String strVehicleNo) {
        this.strVehicleNo = strVehicleNo;
    }

    public String getStrComment() {
        return strComment;
    }

    public void setStrComment(String strComment) {
        this.strComment = strComment;
    }

    /**
     * A primitive boolean, so a missing "bActive" key reads as false.
     */
    public boolean isbActive() {
        return bActive;
    }

    public void setbActive(boolean bActive) {
        this.bActive = bActive;
    }

    public String getStrMobileIcon() {
        return strMobileIcon;
    }

    public void setStrMobileIcon(String strMobileIcon) {
        this.strMobileIcon = strMobileIcon;
    }

    /**
     * Returns the boxed value as it is, passing null through.
     */
    public Long getTiMaxSpeed() {
        return tiMaxSpeed;
    }

    public void setTiMaxSpeed(Long tiMaxSpeed) {
        this.tiMaxSpeed = tiMaxSpeed;
    }

    public String getStrMobileType_strComment() {
        return strMobileType_strComment;
    }

    public void setStrMobileType_strComment(String strMobileType_strComment) {
        this.strMobileType_strComment = strMobileType_strComment;
    }

    public String getStrMobileGroup_strComment() {
        return strMobileGroup_strComment;
    }

    public void setStrMobileGroup_strComment(String strMobileGroup_strComment) {
        this.strMobileGroup_strComment = strMobileGroup_strComment;
    }

    public String getStrMobileIcon_strComment() {
        return strMobileIcon_strComment;
    }

    public void setStrMobileIcon_strComment(String strMobileIcon_strComment) {
        this.strMobileIcon_strComment = strMobileIcon_strComment;
    }

    public String getStrMobileDomain_strComment() {
        return strMobileDomain_strComment;
    }

    public void setStrMobileDomain_strComment(String strMobileDomain_strComment) {
        this.strMobileDomain_strComment = strMobileDomain_strComment;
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

    public int getSiAngle() {
        return siAngle;
    }

    public void setSiAngle(int siAngle) {
        this.siAngle = siAngle;
    }

    public int getiSpeed() {
        return iSpeed;
    }

    public void setiSpeed(int iSpeed) {
        this.iSpeed = iSpeed;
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

    public Boolean getbOnline() {
        return bOnline;
    }

    public void setbOnline(Boolean bOnline) {
        this.bOnline = bOnline;
    }

    public String getStrAddress() {
        return strAddress;
    }

    public void setStrAddress(String strAddress) {
        this.strAddress = strAddress;
    }

    public Boolean getbACC() {
        return bACC;
    }

    public void setbACC(Boolean bACC) {
        this.bACC = bACC;
    }

    public Boolean getbKey() {
        return bKey;
    }

    public void setbKey(Boolean bKey) {
        this.bKey = bKey;
    }

    public int getTiMobileType() {
        return tiMobileType;
    }

    public void setTiMobileType(int tiMobileType) {
        this.tiMobileType = tiMobileType;
    }

    public int getTiGPSType() {
        return tiGPSType;
    }

    public void setTiGPSType(int tiGPSType) {
        this.tiGPSType = tiGPSType;
    }

    public int getTiMobileIcon() {
        return tiMobileIcon;
    }

    public void setTiMobileIcon(int tiMobileIcon) {
        this.tiMobileIcon = tiMobileIcon;
    }

    public double getfLastKM() {
        return fLastKM;
    }

    public void setfLastKM(double fLastKM) {
        this.fLastKM = fLastKM;
    }

    public double getfGasPer100() {
        return fGasPer100;
    }

    public void setfGasPer100(double fGasPer100) {
        this.fGasPer100 = fGasPer100;
    }

    public String getStrColor() {
        return strColor;
    }

    public void setStrColor(String strColor) {
        this.strColor = strColor;
    }

    public int getiYearConstruction() {
        return iYearConstruction;
    }

    public void setiYearConstruction(int iYearConstruction) {
        this.iYearConstruction = iYearConstruction;
    }

    public double getfKm() {
        return fKm;
    }

    public void setfKm(double fKm) {
        this.fKm = fKm;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }
}
