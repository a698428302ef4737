/*
 * Turns Base64 text into a Bitmap with Android's own decoders.
 */
package com.miteza.kanonrelief.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Base64 pictures.
 */
public class Base64Util {
    /**
     * The Base64 picture as a bitmap, or null when the text is not one.
     */
    public static Bitmap convertStringToBitmap(String base64) {
        // Any exception, such as invalid Base64 text, becomes null; decodeByteArray also gives
        // null for bytes that are not an image.
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }
}
