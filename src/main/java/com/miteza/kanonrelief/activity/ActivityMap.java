/*
 * Runs a Google map on which a single point is chosen, either from the device's own location or
 * from a tap, and stores the choice in mLat and mLong. onCreate loads the map asynchronously and,
 * when no route is asked for, starts a timer that calls setLocation until a location fix arrives.
 * onMapReady sets up permissions and the camera, then sets mLat and mLong to null, so null means
 * nothing has been chosen yet. Taps, the my-location button and the polling timer all update these
 * fields and move the single selectLocation marker. The button calls requestSetLocation, which
 * goes to addPlace; addPlace reverse-geocodes the point in the Persian locale and closes the
 * screen.
 */
package com.miteza.kanonrelief.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Utils.App;
import com.miteza.kanonrelief.helper.Async;
import com.miteza.kanonrelief.helper.Converter;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.GetDistanceData;
import com.miteza.kanonrelief.helper.GpsTracker;
import com.miteza.kanonrelief.helper.PermissionHelper;
import com.miteza.kanonrelief.model.CarLocation;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user pick a point on a map; the choice is handed back through fields on G and the
 * static bln_map and checkAddress flags, not through the result Intent. Opened with "route" (a
 * car's day history), it draws App.listCarLocation instead and picks nothing.
 */
public class ActivityMap extends FragmentActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String TAG = "ActivityMap";
    /**
     * Cancelled in onStop, in onBackPressed and by secondTask once it has a fix; each cancel ends
     * polling for good.
     */
    Timer timer = new Timer();
    FloatingActionButton fab;
    TextView txtAdrress;
    /**
     * Static, so it outlives this screen; addPlace sets it true and only a back press here sets it
     * false again.
     */
    public static Boolean bln_map = false;
    Boolean bln_selected = false;
    /**
     * Starts true and is only ever set to false in this class, when the reverse-geocoded address
     * comes back empty; nothing here sets it back to true.
     */
    public static boolean checkAddress = true;
    Marker selectLocation;
    /**
     * Initial values only centre the first camera move in onMapReady, which then sets both to
     * null.
     */
    Double mLat=35.687866 , mLong=51.390735;
    private GoogleMap mMap;
    Context context ;
    Activity activity = this ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        context = ActivityMap.this ;
        txtAdrress = findViewById(R.id.tvAddress);
        fab = findViewById(R.id.fab);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Cleared on every opening so an address from an earlier visit is not taken for the new
        // choice.
        G.AddressMap = "";
        fab.setOnClickListener(view -> requestSetLocation());
        // In route mode the address label and the button's container are hidden and no location
        // polling starts.
        if (getIntent().getBooleanExtra("route", false)) {
            txtAdrress.setVisibility(View.GONE);
            ((View) fab.getParent()).setVisibility(View.GONE);
        } else
            gettingLocation();
    }

    private void GetAddress() {
        if(mLat!=0 && mLong != 0){
            JSONObject jsonLocation = new JSONObject();
            try {
                // String.format uses the default locale, which addPlace sets to Persian, so the
                // text goes through Converter.toEnglish before parseDouble. For example,
                // 35.6878661 is rounded to "35.68787".
                G.mLat = Double.parseDouble(Converter.toEnglish(String.format("%.5f", mLat)));
                G.mLong = Double.parseDouble(Converter.toEnglish(String.format("%.5f", mLong)));
                jsonLocation.put("flat",G.mLat);
                jsonLocation.put("flon",G.mLong);
                new Async().SendRequest(activity,context,"GetAddress",jsonLocation,false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else Toast.makeText(context,"موقعیت را روی نقشه مشخص کنید",Toast.LENGTH_SHORT).show();
    }

    private void requestSetLocation() {
        // Any latitude below 1 counts as not chosen, as null does; a point at latitude 0.5 is
        // refused.
        if(mLat == null || mLat <1) Toast.makeText(context,"مکانی انتخاب نشده است",Toast.LENGTH_SHORT).show();
        else {
            // addPlace hands the point and its address on in G, then closes the screen.
            addPlace();
        }
    }

    private void addPlace() {
        List<Address> addresses = null ;
        try{
            Locale locale = new Locale("fa");
            // Locale.setDefault changes the default for the whole process, so later String.format
            // calls elsewhere in the app also use it.
            Locale.setDefault(locale);
            Geocoder geocoder = new Geocoder(context, locale);
            bln_selected = true;
            String AddressMap;
            try{
                if(mLat == null || mLat <1) {
                    Toast.makeText(context,"مکانی انتخاب نشده است",Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // Asks for up to three matches but uses only the first. An empty list or a
                // geocoder failure throws, and the catch sets the address to "". A null part is
                // joined as the text "null", for example "country - null - feature".
                addresses = geocoder.getFromLocation(mLat, mLong, 3);
                AddressMap = (String) addresses.get(0).getCountryName()+" - "+ (String) addresses.get(0).getLocality() +" - "+ (String) addresses.get(0).getFeatureName();
                Log.i(TAG, "addPlace: address "+AddressMap);
            } catch (Exception e) {
                AddressMap = "";
            }
            if(mLat != null){
                // Both branches write the same G fields. Only the online branch also calls
                // GetDistanceData.callDistance with the point as both ends and sets RESULT_OK; the
                // offline branch finishes with no result set, so the caller receives
                // RESULT_CANCELED.
                if(G.internetConnection){
                    GetDistanceData.callDistance(new LatLng(mLat, mLong), new LatLng(mLat, mLong), mMap);
                    G.AddressMap = AddressMap;
                    G.mLat = mLat;
                    G.mLong = mLong;

                    bln_map = true ;
                    if(G.AddressMap.equals("") || G.AddressMap == null)checkAddress = false ;
                    try{
                        // If the geocoder threw before addresses was assigned, addresses is still
                        // null here; the catch then leaves the city name empty.
                        G.CityName = (String) addresses.get(0).getLocality();
                    }
                    catch (Exception ex){
                        G.CityName = "";
                    }
                    setResult(RESULT_OK, new Intent());
                    this.finish();
                }
                else {
                    G.AddressMap = AddressMap;
                    G.mLat = mLat;
                    G.mLong = mLong;
                    bln_map = true ;
                    if(G.AddressMap.equals("") || G.AddressMap == null)checkAddress = false ;
                    try{
                        G.CityName = (String) addresses.get(0).getLocality();
                    }
                    catch (Exception ex){
                        G.CityName = "";
                    }
                    this.finish();
                }
            }
            else {
                Toast.makeText(context,"مکانی انتخاب نشده است",Toast.LENGTH_SHORT).show();
                this.finish();
            }
        }catch (Exception e) {
            Toast.makeText(context,"مکانی انتخاب نشده است - سعی مجدد",Toast.LENGTH_SHORT).show();
        }
    }

    // Polls the current location until one is found, then hides the address label
    class secondTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask runs on the timer's own thread, and the map may only be touched on the
            // main thread, so the work is posted there.
            ActivityMap.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setLocation();
                    // setLocation leaves mLat null when it fails, so polling goes on until a fix
                    // arrives. Once cancelled, a Timer takes no new tasks, so gettingLocation
                    // starts a fresh timer each time.
                    if(mLat!= null){
                        txtAdrress.setVisibility(View.INVISIBLE);
                        timer.cancel();
                    }
                }
            });
        }
    }
    public void gettingLocation(){
        timer.cancel();
        timer = new Timer();
        // The first poll comes after 1000 ms and the rest follow every 1500 ms. The old timer is
        // cancelled first so two timers never poll at once.
        timer.schedule(new secondTask(), 1 * 1000, 1500);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.isTiltGesturesEnabled();
        // Route mode returns before the permission check and the click listeners are set, so no
        // point can be chosen.
        if (getIntent().getBooleanExtra("route", false)) {
            drawRoute();
            return;
        }
        // setLocation checks the same two permissions, so without them it does nothing and only a
        // tap can choose a point.
        if (ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        } else {
            PermissionHelper.RequestPermissionLOCATION(ActivityMap.this);
            mMap.setMyLocationEnabled(false);
        }
        // The camera starts at the initial coordinates at zoom level 5; only after this move are
        // the coordinates set to null.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLat,mLong), 5));
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(5);
        mMap.animateCamera(zoom);
        // From here on, requestSetLocation refuses until a tap or a location fix sets real values.
        mLat  = null;
        mLong  = null;
        // 22 is also the request code that onActivityResult checks before it restarts polling.
        if (GpsTracker.isLocationEnable(context,22)) {
            setLocation();
        }
        mMap.isMyLocationEnabled();
        // A tap is handled only when location is enabled. mMap.clear removes every overlay, so an
        // earlier route or marker disappears too.
        mMap.setOnMapClickListener(latLng -> {
            try {
                if (GpsTracker.isLocationEnable(context,22)) {
                    mMap.clear();
                    if(selectLocation != null)selectLocation.remove();
                    float zoom1 = mMap.getCameraPosition().zoom;
                    // A zoom below 16 becomes 15. For example, zoom 10 becomes 15 and 15.5 drops
                    // to 15, while 17 stays 17.
                    if(zoom1<16) zoom1 = 15;
                    mLat = latLng.latitude;
                    mLong = latLng.longitude;
                    Log.i(TAG, "onMapReady: " + mLat);
                    CameraPosition cameraPosition = new CameraPosition(new LatLng(mLat, mLong), zoom1, mMap.getCameraPosition().tilt, mMap.getCameraPosition().bearing);
                    mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    selectLocation = mMap.addMarker(new MarkerOptions().
                            position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)).title("محل انتخابی"));
                }
            } catch (Exception e) {
            }
        });
        // Returning false lets the map also do its default camera move to the device location
        // after setLocation.
        mMap.setOnMyLocationButtonClickListener(() -> {
            if (GpsTracker.isLocationEnable(context,22)) {
                setLocation();
            }
            return false;
        });
    }
    /**
     * Draws the day's positions in order as ActivityMapLive draws its route: a line through them,
     * the camera on the last position.
     */
    private void drawRoute() {
        PolylineOptions options = new PolylineOptions();
        for (CarLocation location : App.listCarLocation)
            options.add(new LatLng(location.getfLat(), location.getfLon()));
        Polyline polyline = mMap.addPolyline(options);
        polyline.setWidth(15);
        polyline.setColor(getResources().getColor(R.color.color_polyline));
        List<LatLng> points = polyline.getPoints();
        // The camera stops on the last position in App.listCarLocation, at zoom level 15.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(points.size() - 1), 15));
    }

    @SuppressLint("MissingPermission")
    public void setLocation() {
        try {
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            ) {
                // getMyLocation returns null until the location layer has a fix. The call on loc
                // then throws before mLat is assigned, and the empty catch swallows the error.
                Location loc = mMap.getMyLocation();
                mLat =  loc.getLatitude();
                mLong =  loc.getLongitude();
                float zoom = mMap.getCameraPosition().zoom;
                if(zoom<16) zoom = 15;
                // Only the old marker is removed here, unlike a tap, which clears the whole map.
                if(selectLocation != null)selectLocation.remove();
                CameraPosition cameraPosition = new CameraPosition(new LatLng(mLat,mLong), zoom, mMap.getCameraPosition().tilt, mMap.getCameraPosition().bearing);
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                selectLocation = mMap.addMarker(new MarkerOptions().position(new LatLng(mLat,mLong)).
                        icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)).title("محل انتخابی"));}
        }
        catch (Exception ex){}
    }

    /**
     * Each of the connection and provider callbacks that may carry a new position just tries
     * setLocation again; the other callbacks do nothing.
     */
    @Override
    public void onProviderEnabled(String s) { setLocation(); }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        setLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {
        setLocation();
    }
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }
    @Override
    public void onLocationChanged(Location location) { }
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) { }
    @Override
    public void onProviderDisabled(String provider) { }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled; results for any other code are ignored.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(context,
                                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ) {
                    PermissionHelper.RequestPermissionLOCATION(ActivityMap.this);
                    // Once permission is granted, the location layer is switched on and the code
                    // tries at once to take the position.
                    mMap.setMyLocationEnabled(true);
                    setLocation();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // On denial the user is told to choose the point on the map by hand.
                    Toast.makeText(this, "اجازه دسترسی به موقعیت مکانی داده نشده، خود موقعیت درخواست را انتخاب نمایید", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    //<editor-fold desc="Activity Override Methods">
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from request 22 with RESULT_OK starts a new polling timer.
        if (requestCode == 22 && resultCode == RESULT_OK){
            gettingLocation();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // onResume does not restart polling, so after a stop it runs again only through
        // onActivityResult.
        timer.cancel();
    }
    @Override
    public void onBackPressed() {
        // Resetting bln_map tells the caller that nothing was chosen. The timer is cancelled
        // before the screen finishes so no poll runs after that, and a fade replaces the usual
        // transition.
        bln_map = false;
        timer.cancel();
        finish();
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

//</editor-fold>

}
