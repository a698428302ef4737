// Plain stand-in for Google Maps (play-services-maps), with no renderer: the real renderer lives in
// Google Play services, which is absent here. It holds only the members the app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Camera moves. Bounds are fitted with the same linear projection GoogleMap uses for taps. */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((camera, width, height) -> new CameraPosition(latLng, zoom, camera.tilt, camera.bearing));
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate((camera, width, height) -> cameraPosition);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((camera, width, height) -> new CameraPosition(camera.target, zoom, camera.tilt, camera.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((camera, width, height) -> {
            if (width == 0 || height == 0) {
                throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
            }
            LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            double spanLat = bounds.northeast.latitude - bounds.southwest.latitude;
            double spanLng = bounds.northeast.longitude - bounds.southwest.longitude;
            // Zoom comes from a linear degrees-per-pixel scale on both axes, unlike Google Maps,
            // which fits latitude in the Mercator projection; for example a 1-degree latitude span
            // on 600 free pixels gives log2(360 × 600 / 256) ≈ 9.7.
            double zoomLat = GoogleMap.zoomForSpan(spanLat, Math.max(1, height - 2 * padding));
            double zoomLng = GoogleMap.zoomForSpan(spanLng, Math.max(1, width - 2 * padding));
            float zoom = (float) Math.min(GoogleMap.MAX_ZOOM, Math.min(zoomLat, zoomLng));
            return new CameraPosition(center, zoom, camera.tilt, camera.bearing);
        });
    }
}
