/*
 * Holds a marker's position, heading, label, icon and online state as plain mutable fields, built
 * either in one call through the full constructor or field by field through the setters after the
 * empty one.
 */
package com.miteza.kanonrelief.model;

import android.graphics.Bitmap;

/**
 * One car or person drawn on a tracking map. The map screens read the public fields directly.
 */
public class DataMarker {
    public int id;
    public double lat;
    public double lon;
    public String title;
    public String description;
    /**
     * A plain int; no method checks or normalises its range.
     */
    public int rotation;
    /**
     * The only private field, so code outside reaches it only through getSpeed and setSpeed.
     */
    private int speed;
    public Bitmap iconBitmap;
    public boolean bOnline;

    public DataMarker() {
    }

    /**
     * Copies each argument as given with no checks; the Bitmap reference is stored, so the marker
     * and the caller share one Bitmap object.
     */
    public DataMarker(int id, double lat, double lon, String title, String description, int rotation, int speed, Bitmap iconBitmap, boolean bOnline) {
        this.id = id;
        this.lat = lat;
        this.lon = lon;
        this.title = title;
        this.description = description;
        this.rotation = rotation;
        this.speed = speed;
        this.iconBitmap = iconBitmap;
        this.bOnline = bOnline;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public void setbOnline(boolean bOnline) {
        this.bOnline = bOnline;
    }
}
