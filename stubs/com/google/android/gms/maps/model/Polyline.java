// Plain stand-in for Google Maps (play-services-maps), with no renderer: the real renderer lives in
// Google Play services, which is absent here. It holds only the members the app calls.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A polyline that GoogleMap.addPolyline keeps, with its points and style. */
public final class Polyline {

    private final List<LatLng> points;
    private float width;
    private int color;
    private boolean clickable;
    private int jointType;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    /**
     * Only stores the value here, as the other setters do; the real Polyline also redraws the line
     * on the map.
     */
    public void setWidth(float width) {
        this.width = width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setJointType(int jointType) {
        this.jointType = jointType;
    }
}
