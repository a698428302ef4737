/*
 * A mutable bean whose every field is set and read through its own accessor; no method checks,
 * trims or converts a value.
 */
package com.miteza.kanonrelief.model;

import android.graphics.drawable.Drawable;

/**
 * A push message, as received and as stored in the internal message table. The text fields start
 * as "" so a message with a missing key can still be compared and saved.
 */
public class DataMessage {
    /**
     * Starts at 0 until setId is called.
     */
    private int id;
    private String title = "";
    private String message = "";
    private String isBackground = "";
    /**
     * Kept as the text it was given; nothing here parses it into a time.
     */
    private String timestamp = "";
    private String action = "";
    private String sound = "";
    private String icon = "";
    private String type = "";
    /**
     * Holds a Drawable rather than text, and starts null, unlike the text fields.
     */
    private Drawable imageUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A setter given null replaces the "" default, so the non-null start value lasts only until a
     * setter stores null; the same holds for every text setter.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIsBackground(String isBackground) {
        this.isBackground = isBackground;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Drawable getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(Drawable imageUrl) {
        this.imageUrl = imageUrl;
    }
}
