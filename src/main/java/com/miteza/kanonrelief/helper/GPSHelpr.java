/*
 * Checks through the system location service whether the GPS provider is on and, when it is off,
 * opens the platform's location settings screen from the stored activity.
 */
package com.miteza.kanonrelief.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Asks the user to turn the GPS on before the location service starts.
 */
public class GPSHelpr {
    private final Context context;
    private final Activity activity;

    public GPSHelpr(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Opens the location settings when the GPS provider is off; does nothing when it is on.
     */
    public void TurnGPS() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service is treated like an enabled provider, so no settings screen
        // opens then.
        if (lm == null || lm.isProviderEnabled(LocationManager.GPS_PROVIDER))
            return;
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
