/*
 * Serializable holder of one FromItems record: int fields parentID, iFromItems, iFormSubjects,
 * tiItemType and iFormItemValue, strings strTitle and strValue, and four Boolean switches. Fields
 * start at 0, "", -1 or false, so a fresh instance returns no nulls.
 */
package com.miteza.kanonrelief.model;

import java.io.Serializable;

public class FromItems implements Serializable {
    private int parentID = 0;
    private String strTitle = "";
    private String strValue = "";
    private int iFromItems = 0;
    private int iFormSubjects = 0;
    /**
     * tiItemType defaults to 0 like most of the ints; nothing here limits which values it may
     * hold.
     */
    private int tiItemType = 0;
    /**
     * Starts at -1 rather than 0, so a check such as getiFormItemValue() >= 0 is false for a fresh
     * instance.
     */
    private int iFormItemValue = -1;

    /**
     * Boxed Booleans preset to false; a setter given null makes later reads null, and an if
     * (getbForce()) test then throws NullPointerException on unboxing.
     */
    private Boolean bPictureAble = false;
    private Boolean bPictureRequired = false;
    private Boolean bForce = false;
    private Boolean bForCitizenOrOffice = false;

    public int getParentID() {
        return parentID;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }
    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public String getStrValue() {
        return strValue;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }

    public int getiFromItems() {
        return iFromItems;
    }

    public void setiFromItems(int iFromItems) {
        this.iFromItems = iFromItems;
    }

    public int getiFormSubjects() {
        return iFormSubjects;
    }

    public void setiFormSubjects(int iFormSubjects) {
        this.iFormSubjects = iFormSubjects;
    }

    public int getTiItemType() {
        return tiItemType;
    }

    public void setTiItemType(int tiItemType) {
        this.tiItemType = tiItemType;
    }

    public Boolean getbPictureAble() {
        return bPictureAble;
    }

    public void setbPictureAble(Boolean bPictureAble) {
        this.bPictureAble = bPictureAble;
    }

    public Boolean getbPictureRequired() {
        return bPictureRequired;
    }

    public void setbPictureRequired(Boolean bPictureRequired) {
        this.bPictureRequired = bPictureRequired;
    }

    public Boolean getbForce() {
        return bForce;
    }

    public void setbForce(Boolean bForce) {
        this.bForce = bForce;
    }

    public Boolean getbForCitizenOrOffice() {
        return bForCitizenOrOffice;
    }

    public void setbForCitizenOrOffice(Boolean bForCitizenOrOffice) {
        this.bForCitizenOrOffice = bForCitizenOrOffice;
    }

    public int getiFormItemValue() {
        return iFormItemValue;
    }

    public void setiFormItemValue(int iFormItemValue) {
        this.iFormItemValue = iFormItemValue;
    }
}
