// Stand-in for libzoomableimageview's com.iriis.libzoomableimageview.ZoomableImageView (the library is
// served by no registry here). Written from the app's calls: an ImageView that downloads the image at
// setPath's URL (plain HttpURLConnection, so the JVM's proxy settings apply) and zooms with a pinch.
package com.iriis.libzoomableimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ZoomableImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ScaleGestureDetector scaleDetector;
    private String path;
    private float zoom = 1f;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                setScaleX(zoom);
                setScaleY(zoom);
                return true;
            }
        });
    }

    /** Loads the image at url in the background and shows it; a failed load leaves the view as it was. */
    public void setPath(final String url) {
        path = url;
        new Thread(() -> {
            Bitmap bitmap = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                Log.w("ZoomableImageView", "Cannot load " + url, e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            final Bitmap loaded = bitmap;
            mainHandler.post(() -> {
                if (loaded != null && url.equals(path)) {
                    setImageBitmap(loaded);
                }
            });
        }, "ZoomableImageView").start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
