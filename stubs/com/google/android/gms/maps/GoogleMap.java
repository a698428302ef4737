// Plain stand-in for Google Maps (play-services-maps), with no renderer: the real renderer lives in
// Google Play services, which is absent here. It holds only the members the app calls.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map, kept in memory: markers, circles, polylines, the camera, the map type, the info-window
 * adapter, the UI settings and the listeners. Its plain view (from SupportMapFragment) shows each
 * marker as a small square tagged with its Marker, placed by a linear projection around the camera
 * target: 256 pixels span 360 degrees at zoom 0, halving with each zoom level. A tap on a square
 * is a marker click; a tap elsewhere reaches OnMapClickListener (a long press OnMapLongClickListener)
 * with the LatLng under the touch point.
 */
public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_TERRAIN = 3;

    static final float MAX_ZOOM = 21;

    /** The app passes null; with no animation there is nothing to report. */
    public interface CancelableCallback {
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    private final UiSettings uiSettings = new UiSettings(this);
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private boolean trafficEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener onCameraChangeListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMyLocationButtonClickListener onMyLocationButtonClickListener;
    private OnPolylineClickListener onPolylineClickListener;
    private OnPolygonClickListener onPolygonClickListener;

    private PlainMapView view;
    private Button myLocationButton;
    private View infoWindow;
    Marker infoWindowMarker;

    GoogleMap() {
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options) {
            @Override
            public void showInfoWindow() {
                GoogleMap.this.showInfoWindow(this);
            }

            @Override
            public void remove() {
                removeMarker(this);
            }
        };
        markers.add(marker);
        addPin(marker);
        return marker;
    }

    public final Circle addCircle(CircleOptions options) {
        // Circles and polylines are only kept in these lists and never drawn here, unlike Google
        // Maps, which draws them on the map.
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public final void moveCamera(CameraUpdate update) {
        setCamera(update.move.apply(camera, view.getWidth(), view.getHeight()));
    }

    public final void animateCamera(CameraUpdate update) {
        // Jumps at once, unlike Google Maps, which animates the camera.
        moveCamera(update);
    }

    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        // The duration is ignored and the callback is never called, unlike Google Maps, which
        // animates for durationMs and reports finish or cancel to the callback.
        moveCamera(update);
    }

    public final void clear() {
        hideInfoWindow();
        for (Marker marker : markers) {
            view.removeView(view.findViewWithTag(marker));
        }
        markers.clear();
        circles.clear();
        polylines.clear();
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final int getMapType() {
        return mapType;
    }

    public final void setMapType(int type) {
        // Only stored: the plain view looks the same for every map type, unlike Google Maps.
        mapType = type;
    }

    /** The device's last known fix while the my-location layer is on, else null. */
    public final Location getMyLocation() {
        if (!myLocationEnabled) {
            return null;
        }
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        // No permission check here, unlike Google Maps, which throws SecurityException when
        // location permission has not been granted.
        myLocationEnabled = enabled;
        showMyLocationButton();
    }

    public final boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public final void setTrafficEnabled(boolean enabled) {
        // Only stored, where Google Maps would draw a traffic layer.
        trafficEnabled = enabled;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public final void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public final void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        onMyLocationButtonClickListener = listener;
    }

    public final void setOnPolylineClickListener(OnPolylineClickListener listener) {
        // Stored but never called, since nothing here draws or hit-tests polylines or polygons,
        // unlike Google Maps.
        onPolylineClickListener = listener;
    }

    public final void setOnPolygonClickListener(OnPolygonClickListener listener) {
        onPolygonClickListener = listener;
    }

    // ---- the plain view ----

    /** Binds the map to a new view of its fragment, with the my-location button and a square per marker. */
    void attach(PlainMapView mapView) {
        view = mapView;
        infoWindow = null;
        infoWindowMarker = null;
        myLocationButton = new Button(mapView.getContext());
        myLocationButton.setText("موقعیت من");
        myLocationButton.setOnClickListener(v -> {
            if (onMyLocationButtonClickListener == null || !onMyLocationButtonClickListener.onMyLocationButtonClick()) {
                Location location = getMyLocation();
                if (location != null) {
                    setCamera(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()),
                            camera.zoom, camera.tilt, camera.bearing));
                }
            }
        });
        mapView.addView(myLocationButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        showMyLocationButton();
        for (Marker marker : markers) {
            addPin(marker);
        }
    }

    void showMyLocationButton() {
        if (myLocationButton != null) {
            myLocationButton.setVisibility(myLocationEnabled && uiSettings.myLocationButtonEnabled ? View.VISIBLE : View.GONE);
        }
    }

    private void addPin(Marker marker) {
        View pin = new View(view.getContext());
        pin.setTag(marker);
        pin.setContentDescription(marker.getTitle());
        // Every marker is a red square whatever its icon, unlike Google Maps, which draws the icon
        // from its options.
        pin.setBackgroundColor(Color.RED);
        pin.setOnClickListener(v -> onMarkerTap(marker));
        int size = Math.round(16 * view.getResources().getDisplayMetrics().density);
        view.addView(pin, new FrameLayout.LayoutParams(size, size));
    }

    private void removeMarker(Marker marker) {
        if (markers.remove(marker)) {
            view.removeView(view.findViewWithTag(marker));
            if (marker == infoWindowMarker) {
                hideInfoWindow();
            }
        }
    }

    /** Without a listener, or when it returns false, the info window opens and the camera centres on the marker. */
    private void onMarkerTap(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        marker.showInfoWindow();
        setCamera(new CameraPosition(marker.getPosition(), camera.zoom, camera.tilt, camera.bearing));
    }

    /** The adapter's window, else its contents, else the title and snippet; no title and no adapter view, no window. */
    private void showInfoWindow(Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        hideInfoWindow();
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            if (marker.getTitle() == null) {
                return;
            }
            TextView text = new TextView(view.getContext());
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.BLACK);
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        window.setOnClickListener(v -> {
            if (onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        infoWindow = window;
        infoWindowMarker = marker;
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow);
            infoWindow = null;
            infoWindowMarker = null;
        }
    }

    boolean isInfoWindow(View child) {
        return child == infoWindow;
    }

    /** A tap (or long press) on the view away from any marker square. */
    void onTap(float x, float y, boolean longPress) {
        LatLng point = fromScreen(x, y);
        if (longPress) {
            if (onMapLongClickListener != null) {
                onMapLongClickListener.onMapLongClick(point);
            }
        } else {
            hideInfoWindow();
            if (onMapClickListener != null) {
                onMapClickListener.onMapClick(point);
            }
        }
    }

    private void setCamera(CameraPosition position) {
        camera = position;
        view.requestLayout();
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(position);
        }
    }

    // ---- the linear projection ----

    static double degreesPerPixel(double zoom) {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    static double zoomForSpan(double degrees, int pixels) {
        return Math.log(360.0 * pixels / (256.0 * degrees)) / Math.log(2);
    }

    /**
     * A linear mapping in which each pixel is the same number of degrees at any latitude, unlike
     * the Mercator projection of Google Maps, and tilt and bearing are ignored; at zoom 2 one
     * pixel is 360/1024 ≈ 0.35 degrees.
     */
    LatLng fromScreen(float x, float y) {
        double step = degreesPerPixel(camera.zoom);
        return new LatLng(camera.target.latitude - (y - view.getHeight() / 2f) * step,
                camera.target.longitude + (x - view.getWidth() / 2f) * step);
    }

    float screenX(LatLng point) {
        return (float) (view.getWidth() / 2f + (point.longitude - camera.target.longitude) / degreesPerPixel(camera.zoom));
    }

    float screenY(LatLng point) {
        return (float) (view.getHeight() / 2f - (point.latitude - camera.target.latitude) / degreesPerPixel(camera.zoom));
    }
}
