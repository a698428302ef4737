// Plain stand-in for Google Maps (play-services-maps), with no renderer: the real renderer lives in
// Google Play services, which is absent here. It holds only the members the app calls.
package com.google.android.gms.maps.model;

/** What a new circle holds: centre, radius in metres, and its colours. */
public final class CircleOptions {

    LatLng center;
    double radius;
    /**
     * Defaults to 0 here, unlike Google Maps, where an unset stroke colour is black.
     */
    int strokeColor;
    int fillColor;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public CircleOptions fillColor(int color) {
        fillColor = color;
        return this;
    }
}
