/*
 * Serializable holder of a User reference plus strDeliveryName, strDate, strTime, iForm, fLat,
 * fLon and strMessageGatherD, each with a getter and setter. Every field but user has a non-null
 * start value, so on a fresh instance only getUser can return null.
 */
package com.miteza.kanonrelief.model;

import java.io.Serializable;

public class FormValue implements Serializable {
    /**
     * Java serialization of this object also needs the referenced User to be serializable whenever
     * user is set.
     */
    private User user;
    private String strDeliveryName = "";
    private String strTime = "";
    private String strDate = "";

    public int getiForm() {
        return iForm;
    }

    public void setiForm(int iForm) {
        this.iForm = iForm;
    }

    private int iForm = 0;
    /**
     * fLat and fLon are boxed Doubles starting at 0.0; if null is set, a caller that auto-unboxes
     * the getter result throws NullPointerException.
     */
    private Double fLat = 0.0;
    private Double fLon = 0.0;
    private String strMessageGatherD="";

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getStrDeliveryName() {
        return strDeliveryName;
    }

    public void setStrDeliveryName(String strDeliveryName) {
        this.strDeliveryName = strDeliveryName;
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

    public Double getfLat() {
        return fLat;
    }

    public void setfLat(Double fLat) {
        this.fLat = fLat;
    }

    public Double getfLon() {
        return fLon;
    }

    public void setfLon(Double fLon) {
        this.fLon = fLon;
    }


    public String getStrMessageGatherD() {
        return strMessageGatherD;
    }

    public void setStrMessageGatherD(String strMessage) {
        this.strMessageGatherD = strMessage;
    }

}
