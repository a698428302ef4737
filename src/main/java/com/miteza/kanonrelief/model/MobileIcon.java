/*
 * Gson model with three public fields, int tiMobileIcon and strings strComment and strMobileIcon,
 * each bound to a JSON key of the same name. Because the fields are public, code can skip the
 * accessors, and tiMobileIcon reads 0 when its key is missing.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.SerializedName;

public class MobileIcon {

    public int getTiMobileIcon() {
        return tiMobileIcon;
    }

    public void setTiMobileIcon(int tiMobileIcon) {
        this.tiMobileIcon = tiMobileIcon;
    }

    @SerializedName("tiMobileIcon")
    public int tiMobileIcon;

    public String getStrComment() {
        return strComment;
    }

    public void setStrComment(String strComment) {
        this.strComment = strComment;
    }

    @SerializedName("strComment")
    public String strComment;

    public String getStrMobileIcon() {
        return strMobileIcon;
    }

    public void setStrMobileIcon(String strMobileIcon) {
        this.strMobileIcon = strMobileIcon;
    }

    @SerializedName("strMobileIcon")
    public String strMobileIcon;

}
