// Plain stand-in for Google Maps (play-services-maps), with no renderer: the real renderer lives in
// Google Play services, which is absent here. It holds only the members the app calls.
package com.google.android.gms.maps.model;

/** How polyline segments join. */
public final class JointType {

    public static final int DEFAULT = 0;

    private JointType() {
    }
}
