/*
 * Static helpers that turn numbers into grouped text, turn typed text back into ASCII digits, and
 * turn pictures into Base64 text or map icons. None of them keep state.
 */
package com.miteza.kanonrelief.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.io.ByteArrayOutputStream;

/**
 * Number, digit and picture conversions.
 */
public class Converter {
    /**
     * The number with its digits grouped by threes, e.g. 50000 gives "50,000".
     */
    public static String seprator(int number) {
        // Locale.US keeps the comma separator and ASCII digits whatever the device language.
        // Negative numbers keep their sign, so -1234 gives "-1,234".
        return String.format(java.util.Locale.US, "%,d", number);
    }

    /**
     * The digits of a typed amount: separators dropped, Persian and Arabic digits made ASCII.
     * For example "۵۰,۰۰۰" gives "50000".
     */
    public static String convertToNumber(String text) {
        // Digits are converted first; then the ASCII comma and the Arabic thousands separator are
        // removed and outer spaces trimmed. A decimal sign becomes '.', so "۱۲٫۵" gives "12.5".
        return toEnglish(text).replace(",", "").replace("٬", "").trim();
    }

    /**
     * Persian and Arabic digits and the Persian decimal sign made ASCII, so the text parses as a
     * number.
     */
    public static String toEnglish(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Each digit range is offset from its own zero: '۷' is U+06F7, minus U+06F0 gives 7,
            // and adding '0' gives '7'.
            if (c >= '\u06F0' && c <= '\u06F9')
                sb.append((char) ('0' + (c - '\u06F0')));
            else if (c >= '\u0660' && c <= '\u0669')
                sb.append((char) ('0' + (c - '\u0660')));
            else if (c == '٫')
                sb.append('.');
            else
                sb.append(c);
        }
        return sb.toString();
    }

    /**
     * The bitmap as Base64 PNG text.
     */
    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * The drawable as a map marker icon, at its own size.
     */
    public static BitmapDescriptor drawableToBitmap(Drawable drawable) {
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables with no size of their
        // own. Taking at least 1 pixel keeps createBitmap from rejecting the size.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
