// Plain stand-in for Google Maps (play-services-maps), with no renderer: the real renderer lives in
// Google Play services, which is absent here. It holds only the members the app calls.
package com.google.android.gms.maps;

/** Told when SupportMapFragment has a map to hand over. */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
