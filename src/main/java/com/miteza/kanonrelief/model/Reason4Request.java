/*
 * Pairs an int code with a comment string. The fields are public, so the getters and setters are
 * optional, and a new instance holds 0 and null.
 */
package com.miteza.kanonrelief.model;

public class Reason4Request {

    public int getTiReason4Request() {
        return tiReason4Request;
    }

    public void setTiReason4Request(int tiReason4Request) {
        this.tiReason4Request = tiReason4Request;
    }

    public String getStrComment() {
        return strComment;
    }

    public void setStrComment(String strComment) {
        this.strComment = strComment;
    }

    public int tiReason4Request;
    public String strComment;
}
