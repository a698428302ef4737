/*
 * A mutable bean shared by both kinds of form: text fields start as "" and numbers at 0, so a form
 * that only some setters filled still has no null text, unless a setter was given null. Every
 * value goes in and out unchanged, with no parsing or checks.
 */
package com.miteza.kanonrelief.model;

/**
 * A form, either one the city offers (GetForms) or one the user has sent (GetUserForms).
 */
public class Forms {
    private int id;
    private String strTitle = "";
    /**
     * A plain int that reads 0 if it is never set.
     */
    private int iForm;
    /**
     * Held as text, so the code is returned with exactly the characters it was set with.
     */
    private String strRequestCode = "";
    private String strDate = "";
    /**
     * The date and the time are two separate strings, each stored as given with no format check.
     */
    private String strTime = "";
    private int iFormValue;
    private double lat;
    private double lng;
    private String strOfficeComment = "";
    /**
     * Reads 0 until setiCityOfficeID is called.
     */
    private int iCityOfficeID;
    /**
     * No reply carries this flag and the form list shows only forms where it is true, so every
     * form counts as one that needs the signed-in user.
     */
    private boolean bNeedAutenticate = true;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public int getiForm() {
        return iForm;
    }

    public void setiForm(int iForm) {
        this.iForm = iForm;
    }

    public String getStrRequestCode() {
        return strRequestCode;
    }

    public void setStrRequestCode(String strRequestCode) {
        this.strRequestCode = strRequestCode;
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

    public int getiFormValue() {
        return iFormValue;
    }

    public void setiFormValue(int iFormValue) {
        this.iFormValue = iFormValue;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getStrOfficeComment() {
        return strOfficeComment;
    }

    public void setStrOfficeComment(String strOfficeComment) {
        this.strOfficeComment = strOfficeComment;
    }

    public int getiCityOfficeID() {
        return iCityOfficeID;
    }

    public void setiCityOfficeID(int iCityOfficeID) {
        this.iCityOfficeID = iCityOfficeID;
    }

    public boolean getbNeedAutenticate() {
        return bNeedAutenticate;
    }
}
