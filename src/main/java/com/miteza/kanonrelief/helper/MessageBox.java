/*
 * Builds and shows a two-button AlertDialog on the given activity, with button labels the caller
 * supplies.
 */
package com.miteza.kanonrelief.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

/**
 * Yes/no message dialogs.
 */
public class MessageBox {
    /**
     * Shows msg; the positive button starts intent, the negative one closes the dialog.
     */
    public static void Show2(final Activity activity, String msg, String positive, String negative, final Intent intent) {
        // Both buttons close the dialog; only the positive one also starts intent from the
        // activity.
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(positive, (dialog, which) -> activity.startActivity(intent))
                .setNegativeButton(negative, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
