/*
 * Checks and requests runtime permissions through the support library. Answers arrive
 * asynchronously in the activity's onRequestPermissionsResult, under the matching request code.
 */
package com.miteza.kanonrelief.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions. The phone-state request answers with request code 2, the location request
 * with code 1, as the screens' onRequestPermissionsResult expect.
 */
public class PermissionHelper {
    /**
     * The location request asks for fine and coarse together, so its result arrays hold two
     * entries under this code.
     */
    public static final int REQUEST_LOCATION = 1;
    public static final int REQUEST_READ_PHONE_STATE = 2;

    public static boolean CheckPermissionREAD_PHONE_STATE(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void RequestPermissionREAD_PHONE_STATE(Activity activity) {
        // Requesting a permission that is already granted still calls back with the grant, so
        // callers may check first to skip the prompt.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
    }

    public static void RequestPermissionLOCATION(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
    }
}
