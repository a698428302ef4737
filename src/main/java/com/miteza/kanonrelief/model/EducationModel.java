/*
 * Keeps one item's id, title, url and type, all fixed by the constructor; title alone is also
 * public, so it can be read or changed without the accessor.
 */
package com.miteza.kanonrelief.model;

/**
 * One educational content item; type 0 is audio, 1 video and 2 a PDF at url.
 */
public class EducationModel {
    private int id;
    public String title;
    private String url;
    /**
     * Stored as given; nothing here checks that it is 0, 1 or 2.
     */
    private int type;

    public EducationModel(int id, String title, String url, int type) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
