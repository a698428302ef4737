/*
 * Holds only the id, under the JSON key "Id" with a capital I, read and written through its
 * accessors.
 */
package com.miteza.kanonrelief.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in tracking user, nested in reports and journals; the tracking login sets its id.
 */
public class User {
    @SerializedName("Id")
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
