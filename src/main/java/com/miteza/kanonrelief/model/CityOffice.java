/*
 * Pairs a text comment with an integer office code; implementing Serializable lets instances pass
 * through Java object serialization, since both fields are serializable types.
 */
package com.miteza.kanonrelief.model;

import java.io.Serializable;

public class CityOffice implements Serializable {

    private String strOfficeComment;
    private int iCityOffice;

    public String getStrOfficeComment() {
        return strOfficeComment;
    }

    public void setStrOfficeComment(String strOfficeComment) {
        this.strOfficeComment = strOfficeComment;
    }

    public int getiCityOffice() {
        return iCityOffice;
    }

    public void setiCityOffice(int iCityOffice) {
        this.iCityOffice = iCityOffice;
    }
}
