/*
 * Pairs a public int tiGPSType with a public strComment; because the fields are public, direct
 * writes bypass the accessors.
 */
package com.miteza.kanonrelief.model;

public class GPSType {
    public int tiGPSType;

    public int getTiGPSType() {
        return tiGPSType;
    }

    public void setTiGPSType(int tiGPSType) {
        this.tiGPSType = tiGPSType;
    }

    public String getStrComment() {
        return strComment;
    }

    public void setStrComment(String strComment) {
        this.strComment = strComment;
    }

    public String strComment;

}
