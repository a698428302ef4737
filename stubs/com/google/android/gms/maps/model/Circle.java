// Plain stand-in for Google Maps (play-services-maps), with no renderer: the real renderer lives in
// Google Play services, which is absent here. It holds only the members the app calls.
package com.google.android.gms.maps.model;

/** A circle that GoogleMap.addCircle keeps; the app calls nothing on it. */
public final class Circle {

    private final LatLng center;
    private final double radius;
    private final int strokeColor;
    private final int fillColor;

    public Circle(CircleOptions options) {
        center = options.center;
        radius = options.radius;
        strokeColor = options.strokeColor;
        fillColor = options.fillColor;
    }
}
