/*
 * Reports whether the GPS provider is on. When it is off, sends the user to the location settings,
 * using startActivityForResult from an activity and MyClass.gotoActivity otherwise.
 */
package com.miteza.kanonrelief.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Checks that the phone's location is on.
 */
public class GpsTracker {
    /**
     * True when the GPS provider is on. Otherwise the location settings open (for the screen's
     * onActivityResult under requestCode) and the answer is false.
     */
    public static boolean isLocationEnable(Context context, int requestCode) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER))
            return true;
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Only an Activity can receive a result; any other context starts the settings screen in a
        // new task and gets no callback.
        if (context instanceof Activity)
            ((Activity) context).startActivityForResult(intent, requestCode);
        else
            MyClass.gotoActivity(context, intent);
        return false;
    }
}
