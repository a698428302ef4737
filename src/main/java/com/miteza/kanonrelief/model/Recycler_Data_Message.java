/*
 * Bundles the fields of one message into public fields that the constructor sets together and
 * callers read directly, with no accessors or defaults.
 */
package com.miteza.kanonrelief.model;

import android.graphics.drawable.Drawable;

public class Recycler_Data_Message {
    public int id;
    public String title;
public String message;
public String isBackground;
public String payload;
/**
 * Despite its name, this holds a Drawable, not a URL string.
 */
public Drawable imageUrl;
public String timestamp;
public String action;
public String sound;
public String icon;

public Recycler_Data_Message(int id, String title, String message, String isBackground, String payload, Drawable imageUrl, String timestamp, String action, String sound , String icon) {
        this.id = id;
        this.title = title;
    this.message = message;
    this.isBackground = isBackground;
    this.payload = payload;
    this.imageUrl = imageUrl;
    this.timestamp = timestamp;
    this.action = action;
    this.sound = sound;
    this.icon = icon;
        }
   }
