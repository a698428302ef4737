/*
 * Shows a message as an Android toast for either the short or the long platform duration; each
 * call builds and shows a new toast at once.
 */
package com.miteza.kanonrelief.helper;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts.
 */
public class Toaster {
    public static void shorter(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void longer(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
