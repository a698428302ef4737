/*
 * Holds the two values sent to confirm a seedling request's delivery: the request's
 * iRequestSeedlings id and a free-text comment, both set through setters and serialized by Gson.
 */
package com.miteza.kanonrelief.DataModels;

import com.google.gson.annotations.SerializedName;

public class ConfirmDeliveryQueryDataModel {
    @SerializedName("strComment")
    private String strComment;

    @SerializedName("iRequestSeedlings")
    private int iRequestSeedlings;

    public String getStrComment() {
        return strComment;
    }

    public int getIRequestSeedlings() {
        return iRequestSeedlings;
    }

    public void setStrComment(String strComment) {
        this.strComment = strComment;
    }

    public void setiRequestSeedlings(int iRequestSeedlings) {
        this.iRequestSeedlings = iRequestSeedlings;
    }
}
