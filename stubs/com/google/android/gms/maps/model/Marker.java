// Plain stand-in for Google Maps (play-services-maps), with no renderer: the real renderer lives in
// Google Play services, which is absent here. It holds only the members the app calls.
package com.google.android.gms.maps.model;

/**
 * A marker that GoogleMap.addMarker made. The map overrides showInfoWindow and remove, so they act on
 * the map that holds the marker.
 */
public class Marker {

    private final LatLng position;
    private final String title;
    private String snippet;
    private Object tag;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Empty here, like remove; the real Marker shows the info window, and remove drops the marker
     * off the map.
     */
    public void showInfoWindow() {
    }

    public void remove() {
    }
}
