/*
 * Carries one user's account data to and from a JSON service through Gson, and each
 * @SerializedName key matches its field. The data covers a login name and password, a new
 * password, a full name, a company name, two subscription date strings, an input count and its
 * maximum, and an enabled flag. It also holds Message, Result, a current-date string and a
 * connection-test string. Any field a payload leaves out stays null, 0 or false after parsing, and
 * every accessor is a plain get/set pair with no checks.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.SerializedName;

public class UserPaysepar {

    @SerializedName("Id")
    private int Id;
    @SerializedName("strUserName")
    private String strUserName ;
    @SerializedName("strPassword")
    private String strPassword ;
    @SerializedName("strFullName")
    private String strFullName ;
    /**
     * This is kept apart from strPassword, so the current value and the new one can travel in the
     * same object.
     */
    @SerializedName("strPasswordNew")
    private String strPasswordNew ;
    @SerializedName("strEshterakRegisterDate")
    private String strEshterakRegisterDate ;
    @SerializedName("strEsterakEndDate")
    private String strEsterakEndDate ;
    @SerializedName("strCompanyName")
    private String strCompanyName ;
    /**
     * Both counts are independent ints, because nothing in this class relates iInput to iMaxInput,
     * and an absent key gives 0 for either.
     */
    @SerializedName("iMaxInput")
    private int iMaxInput ;
    @SerializedName("iInput")
    private int iInput ;
    /**
     * This is a primitive boolean, so a missing key reads as false, exactly like an explicit
     * false.
     */
    @SerializedName("bEnable")
    private boolean bEnable ;
    @SerializedName("Message")
    private String Message ;
    @SerializedName("Result")
    private String Result ;
    @SerializedName("strDateNow")
    private String strDateNow ;
    @SerializedName("strTestConnection")
    private String strTestConnection ;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getStrUserName() {
        return strUserName;
    }

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }

    public String getStrPassword() {
        return strPassword;
    }

    public void setStrPassword(String strPassword) {
        this.strPassword = strPassword;
    }

    public String getStrFullName() {
        return strFullName;
    }

    public void setStrFullName(String strFullName) {
        this.strFullName = strFullName;
    }

    public String getStrEshterakRegisterDate() {
        return strEshterakRegisterDate;
    }

    public void setStrEshterakRegisterDate(String strEshterakRegisterDate) {
        this.strEshterakRegisterDate = strEshterakRegisterDate;
    }

    public String getStrEsterakEndDate() {
        return strEsterakEndDate;
    }

    public void setStrEsterakEndDate(String strEsterakEndDate) {
        this.strEsterakEndDate = strEsterakEndDate;
    }

    public String getStrCompanyName() {
        return strCompanyName;
    }

    public void setStrCompanyName(String strCompanyName) {
        this.strCompanyName = strCompanyName;
    }

    public int getiMaxInput() {
        return iMaxInput;
    }

    public void setiMaxInput(int iMaxInput) {
        this.iMaxInput = iMaxInput;
    }

    public int getiInput() {
        return iInput;
    }

    public void setiInput(int iInput) {
        this.iInput = iInput;
    }

    public boolean isbEnable() {
        return bEnable;
    }

    public void setbEnable(boolean bEnable) {
        this.bEnable = bEnable;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getStrDateNow() {
        return strDateNow;
    }

    public void setStrDateNow(String strDateNow) {
        this.strDateNow = strDateNow;
    }

    public String getStrPasswordNew() {
        return strPasswordNew;
    }

    public void setStrPasswordNew(String strPasswordNew) {
        this.strPasswordNew = strPasswordNew;
    }
}
