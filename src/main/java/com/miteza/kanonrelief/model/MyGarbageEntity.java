/*
 * A mutable bean filled by LoadJSON from an org.json object; the list of items starts empty and
 * setMygarbages can swap it for another list.
 */
package com.miteza.kanonrelief.model;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One waste item offered by the user; the shared instance in G also holds the list of items.
 */
public class MyGarbageEntity {
    private String itemName;
    private int weight;
    private String description;
    private String address;
    private double lat;
    private double lon;
    /**
     * Starts as an empty list, so getMygarbages returns null only if a caller has set null.
     */
    private ArrayList<MyGarbageEntity> mygarbages = new ArrayList<>();

    /**
     * Reads itemName, weight, descriptions, address, lat and lon; a missing key leaves its field
     * at the default.
     */
    public void LoadJSON(JSONObject json) {
        // The null fallback means a missing key leaves null here, not "", and the same holds for
        // description and address.
        itemName = json.optString("itemName", null);
        // optInt gives 0 when the key is missing.
        weight = json.optInt("weight");
        description = json.optString("descriptions", null);
        address = json.optString("address", null);
        // Falls back to 0 when the key is missing or its value can't be read as a number, so a
        // point at 0,0 may mean "no position".
        lat = json.optDouble("lat", 0);
        lon = json.optDouble("lon", 0);
    }

    public String getItemName() {
        return itemName;
    }

    public int getWeight() {
        return weight;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<MyGarbageEntity> getMygarbages() {
        return mygarbages;
    }

    public void setMygarbages(ArrayList<MyGarbageEntity> mygarbages) {
        this.mygarbages = mygarbages;
    }
}
