/*
 * One seedling type from SeedlingsTypeDataHolder's list. Its iSeedlingsType is the id that the
 * request and add models send under the same key, and strComment is its text.
 */
package com.miteza.kanonrelief.DataModels;

import com.google.gson.annotations.SerializedName;

public class SeedlingsTypeDataItem {

    @SerializedName("iSeedlingsType")
    private int iSeedlingsType;

    @SerializedName("strComment")
    private String strComment;

    public int getISeedlingsType() {
        return iSeedlingsType;
    }

    public String getStrComment() {
        return strComment;
    }
}
