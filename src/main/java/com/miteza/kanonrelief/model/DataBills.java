/*
 * Holds one bill record as integer ids, an amount, a paid flag, date strings, identifier strings,
 * names and a notify flag. Every field starts at a non-null default (0, false, 0.0 or an empty
 * string), so a fresh instance reads no nulls until a setter passes one in. Accessors copy values
 * without checks, and no field is derived from another.
 */
package com.miteza.kanonrelief.model;

public class DataBills {

    /**
     * A boxed Boolean that starts false; setNotify accepts null, after which getNotify returns
     * null and unboxing that value throws NullPointerException.
     */
    private Boolean Notify = false;
    private int id = 0;
    private int iUserManager_User = 0;
    private int iCityOffice=0;
    private int iBills = 0;
    /**
     * A boxed Double that starts at 0.0: Double.valueOf(0) widens the int 0 to a double.
     * setiAmount(null) leaves the field null.
     */
    private Double iAmount= Double.valueOf(0);
    private boolean bPayed = false;
    /**
     * The empty-string defaults let callers call methods on these fields at once; the dates are
     * kept as text and never parsed here.
     */
    private String strBillComment = "";
    private String strExpirationBillDate = "";
    private String strBillDate = "";
    private String strPayID = "";
    private String strBillID = "";
    private String strPayTrackingCode = "";
    private String strPayDate = "";
    private boolean bIsDelete = false;
    private String strName = "";
    private String strCityName = "";
    private String strOfficeComment = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getiUserManager_User() {
        return iUserManager_User;
    }

    public void setiUserManager_User(int iUserManager_User) {
        this.iUserManager_User = iUserManager_User;
    }

    public int getiCityOffice() {
        return iCityOffice;
    }

    public void setiCityOffice(int iCityOffice) {
        this.iCityOffice = iCityOffice;
    }

    public int getiBills() {
        return iBills;
    }

    public void setiBills(int iBills) {
        this.iBills = iBills;
    }

    public Double getiAmount() {
        return iAmount;
    }

    public void setiAmount(Double iAmount) {
        this.iAmount = iAmount;
    }

    public boolean isbPayed() {
        return bPayed;
    }

    public void setbPayed(boolean bPayed) {
        this.bPayed = bPayed;
    }

    public String getStrBillComment() {
        return strBillComment;
    }

    public void setStrBillComment(String strBillComment) {
        this.strBillComment = strBillComment;
    }

    public String getStrExpirationBillDate() {
        return strExpirationBillDate;
    }

    public void setStrExpirationBillDate(String strExpirationBillDate) {
        this.strExpirationBillDate = strExpirationBillDate;
    }

    public String getStrBillDate() {
        return strBillDate;
    }

    public void setStrBillDate(String strBillDate) {
        this.strBillDate = strBillDate;
    }

    public String getStrPayID() {
        return strPayID;
    }

    public void setStrPayID(String strPayID) {
        this.strPayID = strPayID;
    }

    public String getStrBillID() {
        return strBillID;
    }

    public void setStrBillID(String strBillID) {
        this.strBillID = strBillID;
    }

    public String getStrPayTrackingCode() {
        return strPayTrackingCode;
    }

    public void setStrPayTrackingCode(String strPayTrackingCode) {
        this.strPayTrackingCode = strPayTrackingCode;
    }

    public String getStrPayDate() {
        return strPayDate;
    }

    public void setStrPayDate(String strPayDate) {
        this.strPayDate = strPayDate;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrCityName() {
        return strCityName;
    }

    public void setStrCityName(String strCityName) {
        this.strCityName = strCityName;
    }

    public String getStrOfficeComment() {
        return strOfficeComment;
    }

    public void setStrOfficeComment(String strOfficeComment) {
        this.strOfficeComment = strOfficeComment;
    }

    public void setbIsDelete(boolean bIsDelete) {
        this.bIsDelete = bIsDelete;
    }

    /**
     * Returns the boxed flag, which is null only after setNotify(null).
     */
    public Boolean getNotify() {
        return Notify;
    }

    /**
     * The field is capitalised, so the parameter name does not shadow it and no this. qualifier is
     * needed.
     */
    public void setNotify(Boolean notify) {
        Notify = notify;
    }
}
