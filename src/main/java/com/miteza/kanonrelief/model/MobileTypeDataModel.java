/*
 * Read-only Gson model with getters and no setters; tiMobileType reads 0 when its JSON key is
 * missing.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.SerializedName;

public class MobileTypeDataModel {
    @SerializedName("strComment")
    private String strComment;

    public int getTiMobileType() {
        return tiMobileType;
    }

    @SerializedName("tiMobileType")
    private int tiMobileType;



    public String getStrComment() {
        return strComment;
    }


}
