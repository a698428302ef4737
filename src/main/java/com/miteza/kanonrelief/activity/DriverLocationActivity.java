/*
 * Shows a map and refreshes a driver marker on it every 30 seconds. A java.util.Timer runs
 * secondTask on its own thread, which calls getDriverLocation to enqueue a Retrofit request for
 * the trip in G.iOfficialTrip. The response goes to resultOfDriverLocation, which clears the map
 * and, if the result flag is 1, stores the position in G.driverLocation, adds a marker and centres
 * the camera. The lifecycle methods cancel the timer on pause, stop, back and destroy and replace
 * it with a fresh one on start and resume, each firing immediately.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.APIClient;
import com.miteza.kanonrelief.Retrofit.APIService;
import com.miteza.kanonrelief.helper.Converter;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.Toaster;
import com.miteza.kanonrelief.model.Trip;
import com.miteza.kanonrelief.model.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DriverLocationActivity extends AppCompatActivity implements OnMapReadyCallback {
    private GoogleMap mMap;
    Marker marker;
    Context context = this;
    /**
     * Replaced rather than restarted in the lifecycle methods, because a cancelled Timer accepts
     * no new tasks.
     */
    Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_location);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.driverLocation);
        mapFragment.getMapAsync(this);
        try {
            // Delay 0 and period 30000 ms: the first request fires at once, then every 30 seconds
            // until the timer is cancelled.
            timer.schedule(new secondTask(), 0, 30000);
        } catch (Exception e) {

        }


    }


    private void sendRequest() {
        try {


            // The catch keeps an exception thrown here from escaping the TimerTask, which would
            // end the Timer's thread and stop further refreshes.
            getDriverLocation();
        } catch (Exception e) {
            Log.e("DriverLocation", "sendRequest: " + e.toString());
        }


    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
    }

    private void setDriverLocation() {

        // Depends on mMap and G.driverLocation being set; it is only called from
        // resultOfDriverLocation after both are.
        marker = mMap.addMarker(new MarkerOptions().position(G.driverLocation).icon(Converter.drawableToBitmap(getResources().getDrawable((R.drawable.ic_car_map_new)))).title("موقعیت فعلی امدادگر"));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(G.driverLocation, 16));

    }

    public void getDriverLocation() {
        Trip t = new Trip();
        t.setiOfficialTrip(G.iOfficialTrip);
        APIService service = APIClient.getClient(this).create(APIService.class);
        Call<UserInfo> call = service.GetLastPosition(t);
        call.enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if (response.code() == 200 && response.body() != null) {
                    resultOfDriverLocation(response.body());
                    Log.e("location", response.body().getfLat() + " " + response.body().getfLon());
                } else {
                    // The body is passed on even when the call did not return 200; with a null
                    // body resultOfDriverLocation just clears the map.
                    resultOfDriverLocation(response.body());
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                Toaster.shorter(DriverLocationActivity.this, "خطا در اتصال اینترنت");
            }
        });

    }

    public void resultOfDriverLocation(UserInfo info) {
        // Responses that arrive before onMapReady are dropped; the next timer tick asks again.
        if (mMap == null) {
            return;
        }
        // Clearing first means each refresh shows only the markers added below, not those from
        // earlier ticks.
        mMap.clear();
        if (info != null && info.getResult() == 1) {

            G.driverLocation = new LatLng(info.getfLat(), info.getfLon());
            marker = mMap.addMarker(new MarkerOptions().position(G.driverLocation).icon(Converter.drawableToBitmap(getResources().getDrawable((R.drawable.ic_car_map_new)))).title("موقعیت فعلی راننده"));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(G.driverLocation, 16));
            // Adds another marker at the same point with its own title and moves the camera again
            // to zoom 16.
            setDriverLocation();

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // a cancelled Timer cannot be reused
        timer.cancel();
        timer = new Timer();
        timer.schedule(new secondTask(), 0, 30000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        timer.cancel();
        timer = new Timer();
        // onStart and onResume both run on a normal start, so the first timer is cancelled and
        // replaced here, leaving one running timer and an immediate request.
        timer.schedule(new secondTask(), 0, 30000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        timer.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        timer.cancel();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        timer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * run executes on the Timer's background thread, not the UI thread.
     */
    class secondTask extends TimerTask {
        @Override
        public void run() {
            sendRequest();
            Log.e("task", "runned");
        }
    }
}
