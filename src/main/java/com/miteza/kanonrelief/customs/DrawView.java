/*
 * Records touch input into one Path and repaints it over a white background. All strokes since the
 * last clear stay on screen as a single shape.
 */
package com.miteza.kanonrelief.customs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * A blank pad that draws the finger's strokes in black, used to take the customer's signature.
 */
public class DrawView extends View {

    private final Paint paint = new Paint();
    /**
     * Holds every stroke. Each new touch starts a subpath with moveTo, so separate strokes are not
     * joined by a connecting line.
     */
    private final Path path = new Path();

    public DrawView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(6f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Down starts a stroke at the finger, and move and up extend it. Returning true for down
        // is what makes the view receive the later move events.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    public void clear() {
        // Resetting the path and forcing a redraw leaves the white pad empty.
        path.reset();
        invalidate();
    }
}
