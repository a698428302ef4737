/*
 * Reads a seedling-request status as a numeric code plus a comment, from the
 * tiRequestSeedlingsStatus and strComment keys. Gson fills both, and a missing code reads as 0.
 */
package com.miteza.kanonrelief.DataModels;

import com.google.gson.annotations.SerializedName;

public class SeedlingStatusDataHolder {
    @SerializedName("tiRequestSeedlingsStatus")
    private int tiRequestSeedlingsStatus;

    @SerializedName("strComment")
    private String strComment;

    public int getTiRequestSeedlingsStatus() {
        return tiRequestSeedlingsStatus;
    }

    public String getStrComment() {
        return strComment;
    }
}
