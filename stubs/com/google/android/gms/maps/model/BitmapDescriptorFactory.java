// Plain stand-in for Google Maps (play-services-maps), with no renderer: the real renderer lives in
// Google Play services, which is absent here. It holds only the members the app calls.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Makes marker images; with no renderer each one is an empty descriptor. */
public final class BitmapDescriptorFactory {

    public static final float HUE_RED = 0.0f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        // The bitmap is ignored here, while Google Maps keeps it as the marker image.
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor();
    }
}
