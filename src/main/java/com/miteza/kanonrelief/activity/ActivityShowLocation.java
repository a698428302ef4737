/*
 * Reads the title and description extras on create, then waits for the map fragment's async
 * callback to place the marker. The coordinates are parsed only in onMapReady. A missing or
 * non-numeric value returns before any marker is added, so marker stays null. The toolbar's home
 * arrow closes the screen.
 */
package com.miteza.kanonrelief.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.miteza.kanonrelief.R;

/**
 * Shows one point on the map: the extras sndlat and sndlong (text) place the marker, sndtit is its
 * title and sndtxt its description. Without a point the map opens with no marker.
 */
public class ActivityShowLocation extends AppCompatActivity implements OnMapReadyCallback {

    GoogleMap mMap;
    Marker marker;
    String title, text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_location);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        }
        title = getIntent().getStringExtra("sndtit");
        text = getIntent().getStringExtra("sndtxt");
        // A missing title is shown as empty text instead of passing null to setTitle.
        setTitle(title == null ? "" : title);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // getMapAsync calls onMapReady later, once the map is ready to use.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng point;
        try {
            // parseDouble throws on null as well as on bad text, so this one catch also covers a
            // missing extra.
            point = new LatLng(Double.parseDouble(getIntent().getStringExtra("sndlat")), Double.parseDouble(getIntent().getStringExtra("sndlong")));
        } catch (Exception e) {
            return;
        }
        marker = mMap.addMarker(new MarkerOptions().position(point).title(title).snippet(text));
        // Jumps without animation to zoom level 15, centred on the point.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 15));
        // Opens the info window at once, so the title and description show without a tap.
        marker.showInfoWindow();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
