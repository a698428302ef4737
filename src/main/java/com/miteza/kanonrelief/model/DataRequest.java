/*
 * Holds one request record as private fields with bean-style accessors: an int id, a boolean
 * bVoiceFile, a Boolean Notify, and Strings for everything else, including strReqestCode,
 * strDate/strTime, strLastDate/strLastTime, the several comment fields, tiReqestStatus, strName,
 * strMobile, iUserReqest and the flong/flat pair. Values only move in and out through the setters
 * and getters, and nothing in the class checks or converts them.
 */
package com.miteza.kanonrelief.model;

public class DataRequest {
    private int id;
    private String strReqestCode;
    private String strAddress;
    private String strDate;
    private String strTime;
    private String strLastDate;
    private String strLastTime;
    private String strComment;
    private String strReqestStatusComment;
    private String strDefectType_strComment;
    /**
     * Held as a String, so callers compare it with equals, e.g. "2".equals(getTiReqestStatus());
     * using == on strings compares references and can be false even when the text matches.
     */
    private String tiReqestStatus;
    private String strName;
    private String strMobile;
    private String iUserReqest;
    /**
     * Both flong and flat are Strings; code that needs numbers from them must parse them itself
     * and handle a parse failure at that point.
     */
    private String flong;
    private String flat;
    private String strOfficeComment;
    /**
     * Starts at Boolean.FALSE, so getNotify never returns null unless null is passed to setNotify.
     */
    private Boolean Notify = false;
    private String RequestImage;
    /**
     * Read and written only through getStrCommentRuner and setStrCommentRuner, whose names differ
     * from this field's name, so a search for the field name alone will not find its accessors.
     */
    private String strRunnerComment;
    /**
     * Primitive boolean, so it reads false until set and, unlike Notify, can never be null.
     */
    private boolean bVoiceFile;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStrReqestCode() {
        return strReqestCode;
    }

    public void setStrReqestCode(String strReqestCode) {
        this.strReqestCode = strReqestCode;
    }

    public String getStrAddress() {
        return strAddress;
    }

    public void setStrAddress(String strAddress) {
        this.strAddress = strAddress;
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

    public String getStrLastDate() {
        return strLastDate;
    }

    public void setStrLastDate(String strLastDate) {
        this.strLastDate = strLastDate;
    }

    /**
     * strLastTime has only this setter; the class offers no getter for it.
     */
    public void setStrLastTime(String strLastTime) {
        this.strLastTime = strLastTime;
    }

    public String getStrComment() {
        return strComment;
    }

    public void setStrComment(String strComment) {
        this.strComment = strComment;
    }

    public String getStrReqestStatusComment() {
        return strReqestStatusComment;
    }

    public void setStrReqestStatusComment(String strReqestStatusComment) {
        this.strReqestStatusComment = strReqestStatusComment;
    }

    public String getStrDefectType_strComment() {
        return strDefectType_strComment;
    }

    public void setStrDefectType_strComment(String strDefectType_strComment) {
        this.strDefectType_strComment = strDefectType_strComment;
    }

    public String getTiReqestStatus() {
        return tiReqestStatus;
    }

    public void setTiReqestStatus(String tiReqestStatus) {
        this.tiReqestStatus = tiReqestStatus;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrMobile() {
        return strMobile;
    }

    public void setStrMobile(String strMobile) {
        this.strMobile = strMobile;
    }

    public String getiUserReqest() {
        return iUserReqest;
    }

    public void setiUserReqest(String iUserReqest) {
        this.iUserReqest = iUserReqest;
    }

    public String getFlong() {
        return flong;
    }

    public void setFlong(String flong) {
        this.flong = flong;
    }

    public String getFlat() {
        return flat;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public String getStrOfficeComment() {
        return strOfficeComment;
    }

    public void setStrOfficeComment(String strOfficeComment) {
        this.strOfficeComment = strOfficeComment;
    }

    public Boolean getNotify() {
        return Notify;
    }

    public void setNotify(Boolean notify) {
        Notify = notify;
    }

    public String getStrCommentRuner() {
        return strRunnerComment;
    }

    public void setStrCommentRuner(String strCommentRuner) {
        this.strRunnerComment = strCommentRuner;
    }

    public boolean isbVoiceFile() {
        return bVoiceFile;
    }

    public void setbVoiceFile(boolean bVoiceFile) {
        this.bVoiceFile = bVoiceFile;
    }
}
