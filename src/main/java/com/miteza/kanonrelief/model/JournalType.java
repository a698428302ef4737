/*
 * Gson model pairing strComment with a boxed tiJournalType under matching JSON keys; @Expose only
 * has an effect when the Gson instance is built to exclude fields without it.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JournalType {
    @SerializedName("strComment")
    @Expose
    private String strComment;
    @SerializedName("tiJournalType")
    @Expose
    private Integer tiJournalType;

    public Integer getTiJournalType() {
        return tiJournalType;
    }

    public void setTiJournalType(Integer tiJournalType) {
        this.tiJournalType = tiJournalType;
    }

    public String getStrComment() {
        return strComment;
    }

    public void setStrComment(String strComment) {
        this.strComment = strComment;
    }

}
