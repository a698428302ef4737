/*
 * Fixed at construction: the constructor sets all four values once and no setter exists, so
 * callers can only read them back.
 */
package com.miteza.kanonrelief.model;

/**
 * One tile of the home menu: title, description, icon resource and an optional "new"/"soon" label.
 */
public class DataMenu {
    private String title;
    private String des;
    private int image;
    /**
     * Stored as given; the constructor does not turn a null label into "".
     */
    private String tvNew;

    public DataMenu(String title, String des, int image, String tvNew) {
        this.title = title;
        this.des = des;
        this.image = image;
        this.tvNew = tvNew;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public int getImage() {
        return image;
    }

    public String getTvNew() {
        return tvNew;
    }
}
