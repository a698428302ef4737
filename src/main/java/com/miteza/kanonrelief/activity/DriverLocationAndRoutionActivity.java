/*
 * Polls the server for the relief car's position while the screen is visible, and draws it on the
 * map. onResume starts a timer that fires at once and then every 30000 ms. Each tick asks
 * GetLastPosition for the trip in G.iOfficialTrip, stores the position in G.driverLocation, then
 * asks GetTripPath and redraws. onPause cancels the timer, so no polling runs while the screen is
 * in the background.
 */
package com.miteza.kanonrelief.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.APIClient;
import com.miteza.kanonrelief.Retrofit.APIService;
import com.miteza.kanonrelief.helper.Converter;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.model.Car;
import com.miteza.kanonrelief.model.Trip;
import com.miteza.kanonrelief.model.UserInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The relief car of the trip in G.iOfficialTrip ("strUnitID" extra names it) on the map: its last
 * position (GetLastPosition4Emdad) and the way it has come (GetTripPath), asked again every 30 s
 * while the screen is in front.
 */
public class DriverLocationAndRoutionActivity extends AppCompatActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    /**
     * Replaced in every onResume, because a cancelled java.util.Timer cannot schedule again.
     */
    private Timer timer = new Timer();
    private String strUnitID;
    private TextView txtUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_location_and_roution);
        strUnitID = getIntent().getStringExtra("strUnitID");
        txtUnit = findViewById(R.id.txtUnit);
        // A missing extra shows only the label.
        txtUnit.setText("خودروی امداد: " + (strUnitID == null ? "" : strUnitID));
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stays null until the map is ready; showDriver skips drawing until then.
        mMap = googleMap;
    }

    @Override
    protected void onResume() {
        super.onResume();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the request and the view work that
                // follows are moved to the UI thread.
                runOnUiThread(() -> getDriverLocation());
            }
        }, 0, 30000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        timer.cancel();
    }

    private void getDriverLocation() {
        Trip trip = new Trip();
        trip.setiOfficialTrip(G.iOfficialTrip);
        APIService service = APIClient.getClient(this).create(APIService.class);
        service.GetLastPosition(trip).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                // Only a 200 reply whose result is 1 counts as a position. The route request
                // follows from it, so no route is drawn without a new position.
                if (response.code() == 200 && response.body() != null && response.body().getResult() == 1) {
                    G.driverLocation = new LatLng(response.body().getfLat(), response.body().getfLon());
                    getRoute(service);
                } else if (response.body() != null) {
                    Toast.makeText(DriverLocationAndRoutionActivity.this, response.body().getStrComment(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                Toast.makeText(DriverLocationAndRoutionActivity.this, getString(R.string.connectionFaield), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getRoute(APIService service) {
        service.GetTripPath(G.iOfficialTrip).enqueue(new Callback<List<Car>>() {
            @Override
            public void onResponse(Call<List<Car>> call, Response<List<Car>> response) {
                // A non-200 reply draws the car without a line, just as a failure does.
                showDriver(response.code() == 200 ? response.body() : null);
            }

            @Override
            public void onFailure(Call<List<Car>> call, Throwable t) {
                showDriver(null);
            }
        });
    }

    private void showDriver(List<Car> route) {
        if (mMap == null) {
            return;
        }
        // Clearing first leaves one marker and at most one line on the map after each 30 s round.
        mMap.clear();
        // A line needs two points; a path of zero or one point is skipped and only the marker is
        // drawn.
        if (route != null && route.size() > 1) {
            PolylineOptions line = new PolylineOptions();
            for (Car point : route) {
                line.add(new LatLng(point.getfLat(), point.getfLon()));
            }
            mMap.addPolyline(line);
        }
        mMap.addMarker(new MarkerOptions().position(G.driverLocation)
                .icon(Converter.drawableToBitmap(getResources().getDrawable(R.drawable.ic_car_map_new)))
                .title(strUnitID));
        // The camera follows the car at zoom 16 on every refresh, which resets any panning the
        // user did.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(G.driverLocation, 16));
    }
}
