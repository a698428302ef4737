/*
 * Holds a public strTitle and an int iCost that starts at 0; the accessors use the lowercase names
 * getstrTitle and setstrTitle.
 */
package com.miteza.kanonrelief.model;

public class Invoice {
    public String strTitle;
    public int iCost;

    public String getstrTitle() {
        return strTitle;
    }

    public void setstrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public int getiCost() {
        return iCost;
    }

    public void setiCost(int iCost) {
        this.iCost = iCost;
    }
}
