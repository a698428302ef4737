// Stand-in for labelview's com.lid.lib.LabelTextView (the library is served by no registry here).
// Written from the app's call (RecyclerMenuItemAdapter.setLabelText): a TextView that draws a label
// text on a slanted band across its top-right corner.
package com.lid.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LabelTextView extends AppCompatTextView {

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path band = new Path();
    private String labelText;

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        bandPaint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(10 * density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setFakeBoldText(true);
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (labelText == null || labelText.isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float distance = 14 * density;
        float height = 16 * density;
        float w = getWidth();
        band.reset();
        band.moveTo(w - distance - height, 0);
        band.lineTo(w - distance, 0);
        band.lineTo(w, distance);
        band.lineTo(w, distance + height);
        band.close();
        canvas.drawPath(band, bandPaint);
        // The text sits on the band's centre line, midway along it.
        float centre = distance + height / 2f;
        float mx = w - centre / 2f;
        float my = centre / 2f;
        canvas.save();
        canvas.rotate(45, mx, my);
        canvas.drawText(labelText, mx, my - (labelPaint.ascent() + labelPaint.descent()) / 2f, labelPaint);
        canvas.restore();
    }
}
