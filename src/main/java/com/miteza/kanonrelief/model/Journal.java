/*
 * Gson model for one Journal record whose JSON keys, set by @SerializedName, match the field names
 * exactly, including the capitalised Id and Result. It nests a User object, which Gson fills from
 * the "user" key by the same rules. Every field has a getter and setter.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.SerializedName;

public class Journal {
    @SerializedName("Id")
    private int Id;
    @SerializedName("strComment")
    private String strComment;
    @SerializedName("strDate")
    private String strDate;
    @SerializedName("strJournalType_strComment")
    private String strJournalType_strComment;
    @SerializedName("strFullName")
    private String strFullName;
    @SerializedName("strTime")
    private String strTime;
    /**
     * Primitive fields (Id, tiJournalType, fLon, fLat) read 0 or 0.0 when their key is missing
     * from the JSON, so an absent value cannot be told apart from a real zero.
     */
    @SerializedName("fLon")
    private double fLon;
    @SerializedName("fLat")
    private double fLat;
    @SerializedName("strUnitID")
    private String strUnitID;
    @SerializedName("tiJournalType")
    private int tiJournalType;
    /**
     * strSDate and strEDate are plain Strings separate from strDate, with no format enforced here,
     * so any parsing happens in the caller.
     */
    @SerializedName("strSDate")
    private String strSDate;
    @SerializedName("strEDate")
    private String strEDate;
    /**
     * JSON key matching is case-sensitive, so a response that uses "result" instead of "Result"
     * leaves this field null.
     */
    @SerializedName("Result")
    private String Result;
    /**
     * Gson builds the nested User by reflection; if the key is absent or null the field stays
     * null, so getUser callers must check for null.
     */
    @SerializedName("user")
    private User user;


    public int getId() {
        return Id;
    }

    public int getTiJournalType() {
        return tiJournalType;
    }

    public void setTiJournalType(int tiJournalType) {
        this.tiJournalType = tiJournalType;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getStrUnitID() {
        return strUnitID;
    }

    public void setStrUnitID(String strUnitID) {
        this.strUnitID = strUnitID;
    }

    public String getStrComment() {
        return strComment;
    }

    public void setStrComment(String strComment) {
        this.strComment = strComment;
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

    public String getStrJournalType_strComment() {
        return strJournalType_strComment;
    }

    public void setStrJournalType_strComment(String strJournalType_strComment) {
        this.strJournalType_strComment = strJournalType_strComment;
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

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getStrFullName() {
        return strFullName;
    }

    public void setStrFullName(String strFullName) {
        this.strFullName = strFullName;
    }
}
