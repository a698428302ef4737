// Plain stand-in for Google Maps (play-services-maps), with no renderer: the real renderer lives in
// Google Play services, which is absent here. It holds only the members the app calls.
package com.google.android.gms.maps.model;

/** An opaque marker image. Nothing draws markers here, so it carries no pixels. */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
