// Plain stand-in for Google Maps (play-services-maps), with no renderer: the real renderer lives in
// Google Play services, which is absent here. It holds only the members the app calls.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.Marker;

/**
 * The plain view of SupportMapFragment: a flat background with a square per marker, the open info
 * window and the my-location button. A touch that ends away from them is a tap on the map, and a long
 * press when held for the long-press timeout. performClick and performLongClick tap the centre.
 */
final class PlainMapView extends FrameLayout {

    private final GoogleMap map;

    PlainMapView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lifting finger counts, so dragging and pinching neither pan nor zoom, unlike
        // Google Maps, whose gestures move the camera.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // A long press is known only when the finger lifts, unlike Google Maps, which reports
            // it while the finger is still held.
            boolean longPress = event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout();
            map.onTap(event.getX(), event.getY(), longPress);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        map.onTap(getWidth() / 2f, getHeight() / 2f, false);
        return true;
    }

    @Override
    public boolean performLongClick() {
        super.performLongClick();
        map.onTap(getWidth() / 2f, getHeight() / 2f, true);
        return true;
    }

    /** Places each marker square with its bottom centre on the marker, and the info window above it. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Marker marker = child.getTag() instanceof Marker ? (Marker) child.getTag()
                    : map.isInfoWindow(child) ? map.infoWindowMarker : null;
            if (marker == null) {
                continue;
            }
            int x = Math.round(map.screenX(marker.getPosition()));
            int y = Math.round(map.screenY(marker.getPosition()));
            if (map.isInfoWindow(child)) {
                y -= Math.round(16 * getResources().getDisplayMetrics().density);
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            child.layout(x - width / 2, y - height, x - width / 2 + width, y);
        }
    }
}
