/*
 * Serializable holder pairing an int iFromItems with a strValue string and a RequestImage string,
 * all with getters and setters.
 */
package com.miteza.kanonrelief.model;

import java.io.Serializable;

public class FormItemValue implements Serializable {
    private int iFromItems = 0;
    private String strValue = "";

    public String getRequestImage() {
        return RequestImage;
    }

    public void setRequestImage(String requestImage) {
        RequestImage = requestImage;
    }

    /**
     * Starts as the string "0", not empty, so a fresh instance reports "0" from getRequestImage.
     */
    private String RequestImage = "0";


    public int getiFromItems() {
        return iFromItems;
    }

    public void setiFromItems(int iFromItems) {
        this.iFromItems = iFromItems;
    }

    public String getStrValue() {
        return strValue;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }

}
