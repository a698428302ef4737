/*
 * Same shape as Reason4Request: an int code and a comment in public fields with optional
 * accessors, and a new instance holds 0 and null.
 */
package com.miteza.kanonrelief.model;

public class ReliefRequestType {

    public int getTiReliefRequestType() {
        return tiReliefRequestType;
    }

    public void setTiReliefRequestType(int tiReliefRequestType) {
        this.tiReliefRequestType = tiReliefRequestType;
    }

    public String getStrComment() {
        return strComment;
    }

    public void setStrComment(String strComment) {
        this.strComment = strComment;
    }

    public int tiReliefRequestType;
    public String strComment;
}
