/*
 * Registers one listener for GPS and network position updates once the fine-location permission is
 * granted, and turns each fix into a SendLocation request with G.strMobile and the coordinates.
 * The locationManager field guards registration so it happens once per service instance, and
 * onDestroy undoes it. Without the permission the service stops itself at once; it cannot be
 * bound, only started and stopped.
 */
package com.miteza.kanonrelief.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs while the automatic-location setting is on: each new position of the phone is sent to the
 * server as SendLocation, whose reply (the city and state there) Async applies.
 */
public class LocationService extends Service {
    /**
     * Minimum interval between updates: 60 × 1000 ms, one minute, used together with the distance
     * below.
     */
    private static final long MIN_TIME_MS = 60 * 1000;
    private static final float MIN_DISTANCE_M = 100;

    private LocationManager locationManager;
    /**
     * Shared by both providers, so the single removeUpdates call in onDestroy detaches everything.
     */
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            sendLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Checked before requestLocationUpdates, which needs it; without the permission the
        // service stops cleanly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Every startService call runs onStartCommand again; the null check keeps the listener
        // from being registered twice.
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // Only providers present on the device are requested, so a phone without GPS still
                // gets network fixes.
                if (locationManager.getAllProviders().contains(provider))
                    locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, listener);
            }
        }
        // The system recreates a killed service, which reruns the permission check and the
        // registration.
        return START_STICKY;
    }

    private void sendLocation(Location location) {
        try {
            JSONObject json = new JSONObject();
            json.put("strMobile", G.strMobile);
            json.put("fLat", String.valueOf(location.getLatitude()));
            json.put("fLong", String.valueOf(location.getLongitude()));
            new Async().SendRequest(null, this, "SendLocation", json, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (locationManager != null)
            locationManager.removeUpdates(listener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
