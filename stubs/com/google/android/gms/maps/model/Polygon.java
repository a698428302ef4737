// Plain stand-in for Google Maps (play-services-maps), with no renderer: the real renderer lives in
// Google Play services, which is absent here. It holds only the members the app calls.
package com.google.android.gms.maps.model;

/** A polygon; the app only names it as a click-listener parameter and never adds one. */
public final class Polygon {

    private Polygon() {
    }
}
