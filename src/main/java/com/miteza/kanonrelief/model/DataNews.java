/*
 * Carries one news entry as private fields with bean-style accessors. Every field except imageId,
 * id_item and Notify is a String, including those whose names start with i or b, so any numeric or
 * yes/no reading is left to the caller. Most fields have a getter and setter pair; imageId has
 * only a getter and bArchive only a setter.
 */
package com.miteza.kanonrelief.model;

public class DataNews {
    private String strTitle;
    private String strDateTime;
    private String strContent;
    private String iJournal;
    private String iOffice;
    private int imageId;
    private String strOffice_strComment;
    private String bVisit;
    private String bArchive;
    private String iCountView;
    /**
     * Boxed and preset to false, so getNotify returns false rather than null until setNotify is
     * called; passing null to setNotify makes later reads return null.
     */
    private Boolean Notify = false;
    private int id_item;

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public String getStrDateTime() {
        return strDateTime;
    }

    public void setStrDateTime(String strDateTime) {
        this.strDateTime = strDateTime;
    }

    public String getStrContent() {
        return strContent;
    }

    public void setStrContent(String strContent) {
        this.strContent = strContent;
    }

    public String getiJournal() {
        return iJournal;
    }

    public void setiJournal(String iJournal) {
        this.iJournal = iJournal;
    }

    public String getiOffice() {
        return iOffice;
    }

    public void setiOffice(String iOffice) {
        this.iOffice = iOffice;
    }

    public int getImageId() {
        return imageId;
    }

    public String getStrOffice_strComment() {
        return strOffice_strComment;
    }

    public void setStrOffice_strComment(String strOffice_strComment) {
        this.strOffice_strComment = strOffice_strComment;
    }

    public String getbVisit() {
        return bVisit;
    }

    public void setbVisit(String bVisit) {
        this.bVisit = bVisit;
    }

    public void setbArchive(String bArchive) {
        this.bArchive = bArchive;
    }

    public String getiCountView() {
        return iCountView;
    }

    public void setiCountView(String iCountView) {
        this.iCountView = iCountView;
    }

    public Boolean getNotify() {
        return Notify;
    }

    public void setNotify(Boolean notify) {
        Notify = notify;
    }

}
