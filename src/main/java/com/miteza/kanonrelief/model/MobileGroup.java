/*
 * Gson model pairing a boxed tiMobileGroup with strComment under identical JSON keys; because the
 * id is an Integer, a missing or null key leaves it null, and unboxing it then throws
 * NullPointerException.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MobileGroup {
    @SerializedName("tiMobileGroup")
    @Expose
    private Integer tiMobileGroup;
    @SerializedName("strComment")
    @Expose
    private String strComment;

    public Integer getTiMobileGroup() {
        return tiMobileGroup;
    }

    public void setTiMobileGroup(Integer tiMobileGroup) {
        this.tiMobileGroup = tiMobileGroup;
    }

    public String getStrComment() {
        return strComment;
    }

    public void setStrComment(String strComment) {
        this.strComment = strComment;
    }

}
