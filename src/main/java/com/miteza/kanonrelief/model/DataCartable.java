/*
 * Holds one item record with user and office codes, name, title, date and time strings, comment
 * texts, mobile number, URL, ownership code, and payment and type flags. Every field starts
 * non-null: strings are empty, numbers are 0, Payment is false and type is true. A fresh instance
 * can therefore be read without null checks until a setter passes null. Accessors copy values as
 * they are, with no validation.
 */
package com.miteza.kanonrelief.model;

public class DataCartable {

    private int iUserManager_User = 0;
    private String strName = "";
    private String strTitle = "";
    private int id_item = 0;
    /**
     * iOffice is a String while iCityOffice is an int, so the two codes need different handling
     * when compared or sent.
     */
    private String iOffice = "";
    private int iCityOffice=0;
    private String strDate = "";
    private String strTime = "";
    private String strOwnershipComment = "";
    private String strOfficeComment = "";
    private String strMobile = "";
    private String strURL = "";
    private String tiOwnership = "";
    private Boolean Payment = false;
    /**
     * A boxed Boolean that starts true; setType(null) makes getType return null, which throws
     * NullPointerException if unboxed in a condition.
     */
    private Boolean type = true;

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public int getId_item() {
        return id_item;
    }


    public String getiOffice() {
        return iOffice;
    }

    public void setiOffice(String iOffice) {
        this.iOffice = iOffice;
    }

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public String getStrTime() {
        return strTime;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public String getStrOwnershipComment() {
        return strOwnershipComment;
    }

    public void setStrOwnershipComment(String strOwnershipComment) {
        this.strOwnershipComment = strOwnershipComment;
    }

    public String getStrOfficeComment() {
        return strOfficeComment;
    }

    public void setStrOfficeComment(String strOfficeComment) {
        this.strOfficeComment = strOfficeComment;
    }

    public String getStrMobile() {
        return strMobile;
    }

    public void setStrMobile(String strMobile) {
        this.strMobile = strMobile;
    }


    public void setStrURL(String strURL) {
        this.strURL = strURL;
    }

    /**
     * tiOwnership is held as text, so any numeric code passed in must already be a string.
     */
    public void setTiOwnership(String tiOwnership) {
        this.tiOwnership = tiOwnership;
    }

    public void setPayment(Boolean payment) {
        Payment = payment;
    }

    public Boolean getType() {
        return type;
    }

    public void setType(Boolean type) {
        this.type = type;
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
}
