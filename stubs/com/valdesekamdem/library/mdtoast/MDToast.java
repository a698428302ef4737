// Stand-in for MDToast's com.valdesekamdem.library.mdtoast.MDToast (the library is served by no registry
// here). Written from the app's call makeText(context, text, MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING)
// .show(): a Toast whose box is coloured by its type (amber for a warning).
package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class MDToast extends Toast {

    public static final int TYPE_WARNING = 2;

    private MDToast(Context context) {
        super(context);
    }

    public static MDToast makeText(Context context, String message, int duration, int type) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable box = new GradientDrawable();
        // Every type but warning gets the same grey box and no icon here; the real MDToast gives
        // info, success and error each their own colour and icon.
        box.setColor(type == TYPE_WARNING ? Color.rgb(0xFF, 0xA0, 0x00) : Color.rgb(0x42, 0x42, 0x42));
        box.setCornerRadius(8 * density);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(type == TYPE_WARNING ? Color.BLACK : Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackground(box);
        int h = Math.round(16 * density);
        int v = Math.round(10 * density);
        view.setPadding(h, v, h, v);
        MDToast toast = new MDToast(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }
}
