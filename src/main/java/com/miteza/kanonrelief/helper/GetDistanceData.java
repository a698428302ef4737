/*
 * Adds one two-point polyline, from origin to destination, to the given map; no route or distance
 * is worked out.
 */
package com.miteza.kanonrelief.helper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Shows the way between a trip's origin and destination on the map.
 */
public class GetDistanceData {
    /**
     * Draws the straight line from origin to destination on the map.
     */
    public static void callDistance(LatLng origin, LatLng destination, GoogleMap map) {
        // Any null argument makes the call a no-op, so nothing is drawn.
        if (origin == null || destination == null || map == null)
            return;
        map.addPolyline(new PolylineOptions().add(origin).add(destination));
    }
}
