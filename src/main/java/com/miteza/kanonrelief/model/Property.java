/*
 * Holds one record of ownership, city and city-office comments plus numeric ids, all supplied at
 * once by the single constructor. Only strOwnershipComment, iUserManager_User and iCityOffice can
 * change afterwards. The other fields have a getter only, or none, so they keep their constructor
 * values.
 */
package com.miteza.kanonrelief.model;

public class Property {

    private String strOwnershipComment  ;
    private String strID ;
    private int iProperty;
    private int tiOwnership;
    private int iUserManager_User;
    private String strCityComment ;
    /**
     * Declared as String despite its prefix, so its getter and setter pass text.
     */
    private String iCityOffice ;
    private String strCityOfficeComment ;


    /**
     * Parameter order differs from field order: tiOwnership comes before iProperty, and
     * iCityOffice is last, after strCityOfficeComment. Callers must match this order, because
     * swapped ints or swapped strings still compile.
     */
    public Property(String strOwnershipComment, String strID, int tiOwnership, int iProperty, int iUserManager_User, String strCityComment, String strCityOfficeComment, String iCityOffice) {
        this.strOwnershipComment = strOwnershipComment;
        this.strID = strID;
        this.tiOwnership = tiOwnership;
        this.iProperty = iProperty;
        this.iUserManager_User = iUserManager_User;
        this.strCityComment = strCityComment;
        this.strCityOfficeComment = strCityOfficeComment;
        this.iCityOffice = iCityOffice;
    }

    public String getStrOwnershipComment() {
        return strOwnershipComment;
    }

    public void setStrOwnershipComment(String strOwnershipComment) {
        this.strOwnershipComment = strOwnershipComment;
    }

    public String getStrID() {
        return strID;
    }

    public int getiProperty() {
        return iProperty;
    }


    public int getiUserManager_User() {
        return iUserManager_User;
    }

    public void setiUserManager_User(int iUserManager_User) {
        this.iUserManager_User = iUserManager_User;
    }

    public String getStrCityComment() {
        return strCityComment;
    }

    public String getStrCityOfficeComment() {
        return strCityOfficeComment;
    }

    public String getiCityOffice() {
        return iCityOffice;
    }

    public void setiCityOffice(String iCityOffice) {
        this.iCityOffice = iCityOffice;
    }
}
