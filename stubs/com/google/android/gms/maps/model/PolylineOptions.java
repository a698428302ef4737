// Plain stand-in for Google Maps (play-services-maps), with no renderer: the real renderer lives in
// Google Play services, which is absent here. It holds only the members the app calls.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** The points of a new polyline, in order. */
public final class PolylineOptions {

    final List<LatLng> points = new ArrayList<>();

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }
}
