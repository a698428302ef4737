/*
 * Filled through its setters and turned into JSON by Gson, each field under the key in its
 * annotation; no getters exist.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of EndTrip4Emdad: the score (0-100), the signature as Base64 and a comment.
 */
public class EndTrip {
    @SerializedName("iOfficialTrip")
    private int iOfficialTrip;
    /**
     * A float stored as given; the setter does not check the 0 to 100 range.
     */
    @SerializedName("fScore")
    private float fScore;
    /**
     * Holds the text as the caller gives it; turning the signature into Base64 is the caller's
     * work.
     */
    @SerializedName("img")
    private String img;
    @SerializedName("strCommentEndTrip")
    private String strCommentEndTrip;

    public void setiOfficialTrip(int iOfficialTrip) {
        this.iOfficialTrip = iOfficialTrip;
    }

    public void setfScore(float fScore) {
        this.fScore = fScore;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setStrCommentEndTrip(String strCommentEndTrip) {
        this.strCommentEndTrip = strCommentEndTrip;
    }
}
