/*
 * Lets the user pick a trip's origin and destination with two taps on the map, reverse-geocodes
 * each point and, once both addresses are back, shows them and broadcasts them. onCreate wires the
 * clear button, asks for the map asynchronously and loads the car types into G.mobileTypes only if
 * none are cached. onMapReady installs the tap handler that drives the two-step pick. The points
 * and addresses are the shared state: a null field means that step is still pending, and geocode's
 * callbacks fill the addresses in whatever order the replies arrive.
 */
package com.miteza.kanonrelief.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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
import com.miteza.kanonrelief.bottomsheet.BottomSheetTaxi;
import com.miteza.kanonrelief.helper.Converter;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.model.Geocoding;
import com.miteza.kanonrelief.model.MobileTypeDataModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The agency trip (G.appUsage: 5 taxi, 3 delivery): the first tap on the map is the origin, the
 * second the destination. Their addresses (ReverseGeocoding) go out in the broadcast
 * "android.intent.action.map_result_ok" (start_address, end_address) that the trip sheet
 * (BottomSheetTaxi, opened with the second tap) reads; the sheet's car types are G.mobileTypes.
 */
public class AzhanseActivity extends AppCompatActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    /**
     * Null means not yet picked. The tap handler checks origin first, then destination, so once
     * both are set further taps do nothing until the clear button resets them.
     */
    private LatLng origin, destination;
    private Marker originMarker;
    /**
     * Null means the reply has not arrived; an empty string means the lookup answered without a
     * usable address. geocode broadcasts only when neither is null.
     */
    private String originAddress, destinationAddress;
    private TextView tvAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Its bottom sheet takes the picked points and its listener through its constructor, so no
        // sheet is restored on re-creation: the screen opens afresh.
        super.onCreate(null);
        setContentView(R.layout.activity_azhanse);
        setTitle(G.appUsage == 3 ? "پیک" : "آژانس");
        tvAddress = findViewById(R.id.tv_address);
        Button btnClear = findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(view -> {
            // Resetting both points and both addresses returns the tap handler to the origin step,
            // and mMap.clear drops both markers.
            origin = destination = null;
            originAddress = destinationAddress = null;
            mMap.clear();
            tvAddress.setText("مبدا را روی نقشه انتخاب کنید");
        });
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // A failed or non-200 reply leaves G.mobileTypes null, so the second tap shows the
        // connection message instead of the sheet, and the next onCreate asks again.
        if (G.mobileTypes == null)
            APIClient.getClient(this).create(APIService.class).getMobileTypes().enqueue(new Callback<List<MobileTypeDataModel>>() {
                @Override
                public void onResponse(Call<List<MobileTypeDataModel>> call, Response<List<MobileTypeDataModel>> response) {
                    if (response.code() == 200 && response.body() != null)
                        G.mobileTypes = response.body();
                }

                @Override
                public void onFailure(Call<List<MobileTypeDataModel>> call, Throwable t) {
                }
            });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(35.6892, 51.389), 12));
        mMap.setOnMapClickListener(point -> {
            if (origin == null) {
                origin = point;
                originMarker = mMap.addMarker(new MarkerOptions().position(point).title("مبدا")
                        .icon(Converter.drawableToBitmap(getResources().getDrawable(R.drawable.ic_origin))));
                tvAddress.setText("مقصد را روی نقشه انتخاب کنید");
                // The origin lookup starts on the first tap, so its reply may arrive before or
                // after the destination's.
                geocode(point, true);
            } else if (destination == null) {
                destination = point;
                Marker destinationMarker = mMap.addMarker(new MarkerOptions().position(point).title("مقصد")
                        .icon(Converter.drawableToBitmap(getResources().getDrawable(R.drawable.marker))));
                // Without car types no sheet opens, yet the destination is still geocoded, so
                // tvAddress still gets both addresses.
                if (G.mobileTypes != null)
                    new BottomSheetTaxi(this, originMarker, (float) origin.latitude, (float) origin.longitude, destinationMarker,
                            (float) point.latitude, (float) point.longitude, new BottomSheetTaxi.OnClickSheet() {
                        @Override
                        public void onSubmit() {
                            Toast.makeText(AzhanseActivity.this, "درخواست شما ثبت شد", Toast.LENGTH_SHORT).show();
                            // onClose leaves both points set, so after a closed sheet only the
                            // clear button lets the user pick again.
                            finish();
                        }

                        @Override
                        public void onClose() {
                        }
                    }).show(getSupportFragmentManager(), "BottomSheetTaxi");
                else
                    Toast.makeText(this, getString(R.string.connectionFaield), Toast.LENGTH_SHORT).show();
                // after the sheet, whose receiver then hears the addresses
                geocode(point, false);
            }
        });
    }

    private void geocode(LatLng point, boolean isOrigin) {
        Geocoding geo = new Geocoding();
        geo.setfLat(point.latitude);
        geo.setfLon(point.longitude);
        APIService service = APIClient.getClient(this).create(APIService.class);
        service.ReverseGeocoding(geo).enqueue(new Callback<Geocoding>() {
            @Override
            public void onResponse(Call<Geocoding> call, Response<Geocoding> response) {
                // A non-200 reply or empty body counts as an empty address, which still completes
                // the pair. A network failure leaves the address null, so no broadcast follows for
                // that pair.
                String address = response.code() == 200 && response.body() != null ? response.body().getStrAddress() : "";
                if (isOrigin)
                    originAddress = address;
                else
                    destinationAddress = address;
                // For example, an origin address with an empty destination gives map_result_fail,
                // and two non-empty addresses give map_result_ok. Both extras are attached either
                // way.
                if (originAddress != null && destinationAddress != null) {
                    tvAddress.setText("مبدا: " + originAddress + "\nمقصد: " + destinationAddress);
                    sendBroadcast(new Intent(originAddress.isEmpty() || destinationAddress.isEmpty()
                            ? "android.intent.action.map_result_fail" : "android.intent.action.map_result_ok")
                            .putExtra("start_address", originAddress)
                            .putExtra("end_address", destinationAddress));
                }
            }

            @Override
            public void onFailure(Call<Geocoding> call, Throwable t) {
                Toast.makeText(AzhanseActivity.this, getString(R.string.connectionFaield), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
