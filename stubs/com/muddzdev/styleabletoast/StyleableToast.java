// Stand-in for StyleableToast's com.muddzdev.styleabletoast.StyleableToast (the library is served by no
// registry here). Written from the app's call makeText(context, text, R.style.exampleToast).show(): a
// toast whose rounded box takes android:colorBackground and its text android:textColor from the style.
package com.muddzdev.styleabletoast;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class StyleableToast {

    private final Toast toast;

    private StyleableToast(Context context, String text, int style) {
        // obtainStyledAttributes needs the attributes in ascending id order.
        TypedArray a = context.obtainStyledAttributes(style,
                new int[]{android.R.attr.colorBackground, android.R.attr.textColor});
        int background = a.getColor(0, Color.DKGRAY);
        int textColor = a.getColor(1, Color.WHITE);
        a.recycle();
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable box = new GradientDrawable();
        box.setColor(background);
        box.setCornerRadius(24 * density);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setBackground(box);
        int h = Math.round(16 * density);
        int v = Math.round(10 * density);
        view.setPadding(h, v, h, v);
        toast = new Toast(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    public static StyleableToast makeText(Context context, String text, int style) {
        return new StyleableToast(context, text, style);
    }

    public void show() {
        toast.show();
    }
}
