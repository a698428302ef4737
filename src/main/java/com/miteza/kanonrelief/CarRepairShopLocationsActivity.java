/*
 * Shows a Google map of service centers around a chosen point and lets the user filter them by
 * type and name. onCreate binds the views, starts loading the map and fetches the service center
 * types, which fill the spinner and are kept in G.serviceCenterType. The map position in mLat and
 * mLong comes from the device location or a long-click on the map. getCarServices sends that
 * position, the selected type and the typed name to the server and draws one marker per result.
 * Each result marker stores its service center id in its snippet, and tapping it opens
 * DialogMarker for that id.
 */
package com.miteza.kanonrelief;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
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
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miteza.kanonrelief.Dialog.DialogMarker;
import com.miteza.kanonrelief.Retrofit.APIClient;
import com.miteza.kanonrelief.Retrofit.APIService;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MessageBox;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.PermissionHelper;
import com.miteza.kanonrelief.helper.Toaster;
import com.miteza.kanonrelief.model.ServiceCenter;
import com.miteza.kanonrelief.model.ServiceCenterType;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CarRepairShopLocationsActivity extends AppCompatActivity implements OnMapReadyCallback {
    private static final String TAG = "CarRepairShopLocationsA";
    private Activity activity;
    private GoogleMap mMap;
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * False until the first successful location fix, which jumps the camera; later fixes animate
     * it instead.
     */
    private boolean initialMove = false;
    private Location lastKnownLocation;
    FloatingActionButton backBtn;
    FloatingActionButton myLocationBtn;
    EditText serviceName;
    Spinner spnCarService;
    private APIService apiService;
    private MyClass MYC;
    Context context;
    /**
     * Default search coordinates, kept until a device location or a long-click on the map replaces
     * them.
     */
    float mLat = (float) 35.6892;
    float mLong = (float) 51.389;
    /**
     * Stays -1 until the user picks a spinner item, so an early search sends -1 as the type.
     */
    int tiCARServiceType = -1;
    private ProgressBar pbMap;
    private int serviceCenter;
    float originLat;
    float originLon;
    public Marker originSelectLocation;
    private TextView serviceType;
    /**
     * Kept in step with the EditText by the TextWatcher, so searches read this field rather than
     * the view.
     */
    String Name = "";


    @Override
    protected void onResume() {
        // The GPS check runs only when both location permissions are already granted; without them
        // no prompt is shown here.
        if (ActivityCompat.checkSelfPermission(
                CarRepairShopLocationsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                CarRepairShopLocationsActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // With GPS off, MessageBox offers an Intent that opens the system location settings
            // screen.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                MessageBox.Show2(CarRepairShopLocationsActivity.this, "موقعیت مکانی شما خاموش یا در حالت ضعیف می باشد",
                        "روشن کردن", "انصراف", new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_repair_shop_locations);
        context = this;
        // The views must be bound before the EditText text is read and before listeners are
        // attached to them.
        initViews();
        Name = serviceName.getText().toString();
        initListeners();
        // getMapAsync returns at once, so the type request below starts before onMapReady runs.
        initMap();
        getServiceCar();
    }

    private void getServiceCar() {
        APIService apiService = APIClient.getClient(context).create(APIService.class);
        final Call<List<ServiceCenterType>> call = apiService.ServiceCenterType();
        call.enqueue(new Callback<List<ServiceCenterType>>() {
            @Override
            public void onResponse(Call<List<ServiceCenterType>> call, Response<List<ServiceCenterType>> response) {
                Log.i(TAG, "ServiceCenterType: " + response.body());
                // A null body or any status other than 200 leaves the spinner empty and shows an
                // error toast.
                if (response.code() == 200 && response.body() != null) {
                    // Both this list and the spinner labels come from the same response in the
                    // same order. That lets the spinner position index straight into
                    // G.serviceCenterType.
                    G.serviceCenterType = response.body();
                    setSpnCarService(getSpnCarService(response.body()));
                } else {
                    Toast.makeText(context, "داده ای دریافت نشد!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<ServiceCenterType>> call, Throwable t) {
                Toast.makeText(context, "خطایی رخ داد!", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady on this activity is called once the map is ready, and all map work waits for
        // it.
        mapFragment.getMapAsync(this);
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
    }

    public void initViews() {
        backBtn = (FloatingActionButton) findViewById(R.id.car_repair_shop_back_fab);
        myLocationBtn = (FloatingActionButton) findViewById(R.id.car_repair_shop_my_location_fab);
        serviceName = (EditText) findViewById(R.id.serviceName);
        spnCarService = (Spinner) findViewById(R.id.spnCarService);
        pbMap = (ProgressBar) findViewById(R.id.pbMap);
    }

    public void initListeners() {

        serviceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates Name on every keystroke; the search itself only runs from the button, a
                // long-click or onMapReady.
                Name = s.toString();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Despite its name, this button runs a new search with the current type, name and
        // coordinates.
        backBtn.setOnClickListener(view -> {
            getCarServices(tiCARServiceType, Name, mLat, mLong, mMap);
        });
        myLocationBtn.setOnClickListener(view -> {
            getDeviceLocation();
        });
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;
        // The starting zoom is saved before the camera moves, so the animation below can return to
        // it.
        float zoom = mMap.getCameraPosition().zoom;
        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.isTiltGesturesEnabled();
        if (ActivityCompat.checkSelfPermission(
                CarRepairShopLocationsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                CarRepairShopLocationsActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // getLastLocation finishes later, so the search on the next lines still uses the mLat
            // and mLong values held right now.
            getDeviceLocation();
            mMap.setMyLocationEnabled(true);
            getCarServices(tiCARServiceType, Name, mLat, mLong, mMap);
        } else {
            // Without permission no search runs here. The permission callback only enables the
            // location layer and fetches the device location.
            PermissionHelper.RequestPermissionLOCATION(CarRepairShopLocationsActivity.this);
        }

        // A long-click clears every marker, places a red one with no snippet, stores its position
        // and searches around it. A 200 response clears the map again, so this red marker is gone
        // once results are drawn.
        mMap.setOnMapLongClickListener(latLng -> {
            mMap.clear();
            mMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
            mLat = (float) latLng.latitude;
            mLong = (float) latLng.longitude;
            getCarServices(tiCARServiceType, Name, mLat, mLong, mMap);
        });

        // Result markers carry the service center id as text in their snippet. That id is parsed
        // back into an int here.
        mMap.setOnMarkerClickListener(marker -> {
            // the user's own long-click marker carries no service center id
            if (marker.getSnippet() == null) {
                return false;
            }
            showDialogMarker(tiCARServiceType, Integer.parseInt(marker.getSnippet()));
            // Returning false keeps the map's default marker-click behaviour alongside the dialog.
            return false;
        });

        // Jumps to zoom 15 at the current coordinates, then animates over 1500 ms back to the zoom
        // saved at the start, at the same tilt and bearing.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLat, mLong), 15));
        //    ZOOM OUT
        CameraPosition cameraPosition = new CameraPosition(new LatLng(mLat, mLong), zoom, mMap.getCameraPosition().tilt, mMap.getCameraPosition().bearing);
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1500, null);
    }

    /**
     * Maps each type to its getStrComment text in list order, giving the spinner labels; an empty
     * input gives an empty list.
     */
    public List<String> getSpnCarService(List<ServiceCenterType> serviceCenterType) {

        List<String> typeCarService = new ArrayList<>();

        for (int i = 0; i < serviceCenterType.size(); i++) {
            typeCarService.add(serviceCenterType.get(i).getStrComment());
        }
        return typeCarService;
    }

    public void setSpnCarService(List<String> listCarService) {
        ArrayAdapter<String> spnCarServiceAdapter =
                new ArrayAdapter<String>(context, R.layout.spinner_text_color, listCarService);

        spnCarServiceAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spnCarService.setAdapter(spnCarServiceAdapter);

        spnCarService.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is valid in G.serviceCenterType because the adapter was built from
                // that same list.
                tiCARServiceType = G.serviceCenterType.get(position).getIServiceCenterType();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Reads the cached last location. A null result, meaning no fix is known, leaves the
     * coordinates and camera unchanged.
     */
    private void getDeviceLocation() {
        try {
            Task<Location> locationComplete = fusedLocationProviderClient.getLastLocation();

            // Set the map's camera position to the current location of the device.
            locationComplete.addOnCompleteListener(this, task -> {
                if (task.isSuccessful()) {
                    lastKnownLocation = task.getResult();
                    if (lastKnownLocation != null) {
                        mLat = (float) lastKnownLocation.getLatitude();
                        mLong = (float) lastKnownLocation.getLongitude();

                        // The first fix moves the camera at once to zoom 15 and sets initialMove;
                        // every later fix animates to the new point.
                        if (initialMove == true) {
                            // Move the camera to the user's location.
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                                    new LatLng(mLat, mLong), 15));
                        } else {
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                    new LatLng(mLat, mLong), 15));
                            initialMove = true;
                        }
                    }
                }
            });
        } catch (SecurityException e) {
            // getLastLocation throws SecurityException without location permission; it is only
            // logged here.
            Log.e("Exception: %s", e.getMessage(), e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only request code 1 is handled; any other code is ignored.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(CarRepairShopLocationsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(CarRepairShopLocationsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Both permissions are checked again because setMyLocationEnabled needs them.
                    // This path shows the location layer and fetches a fix but does not run a
                    // search.
                    mMap.setMyLocationEnabled(true);
                    getDeviceLocation();
                } else if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // On denial the user is told to pick a location by hand, which means a
                    // long-click on the map.
                    Toast.makeText(CarRepairShopLocationsActivity.this, "اجازه دسترسی به موقعیت مکانی داده نشده، خود موقعیت درخواست را انتخاب نمایید", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Shows the progress bar, then asks the server for centers matching the type and name around
     * lat and lon, passing 15 as the last argument. On success it redraws the markers; on failure
     * it reports a connection error.
     */
    private void getCarServices(int iServiceCenterType, String sName, float lat, float lon, GoogleMap googleMap) {
        pbMap.setVisibility(View.VISIBLE);
        mMap = googleMap;
        // The marker icon is decoded once per search and resized for each marker below.
        Bitmap bit = BitmapFactory.decodeResource(context.getResources(), R.drawable.location);
        APIService apiService = APIClient.getClient(context).create(APIService.class);
        final Call<List<ServiceCenter>> carRepairs = apiService.SearchServiceCenterByTypeAndName(iServiceCenterType, sName, lat, lon, 15);
        carRepairs.enqueue(new Callback<List<ServiceCenter>>() {
            @Override
            public void onResponse(Call<List<ServiceCenter>> call, Response<List<ServiceCenter>> response) {
                int code = response.code();
                pbMap.setVisibility(View.INVISIBLE);
                // Only a 200 with a body redraws the markers; a 200 with a null body leaves the
                // map as it was.
                if (code == 200) {
                    if (response.body() != null) {
                        // The latest results are kept in the shared G.serviceCenter for use
                        // outside this callback.
                        G.serviceCenter = response.body();

                        mMap.clear();
                        pbMap.setVisibility(View.INVISIBLE);
                        // The "nothing found" toast appears for an empty list only when the type
                        // is 2 or 3. Other types with no results just leave an empty map.
                        if ((iServiceCenterType == 3 || iServiceCenterType == 2) && response.body().isEmpty())
                            Toast.makeText(CarRepairShopLocationsActivity.this, "موردی یافت نشد", Toast.LENGTH_SHORT).show();
                        for (int i = 0; i < response.body().size(); i++) {

                            // Each marker is 80 by 53 pixels, and its snippet holds the
                            // iServiceCenter id that the marker click listener parses.
                            googleMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(response.body().get(i).getfLat(), response.body().get(i).getfLon()))
                                    .icon(BitmapDescriptorFactory.fromBitmap(MyClass.getResizedBitmap(bit, 80, 53)))).setSnippet("" + response.body().get(i).iServiceCenter);

                            pbMap.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // Any status other than 200 shows the "nothing found" toast and removes all
                    // markers.
                    Toast.makeText(CarRepairShopLocationsActivity.this, "موردی یافت نشد", Toast.LENGTH_SHORT).show();
                    mMap.clear();

                }
            }

            @Override
            public void onFailure(Call<List<ServiceCenter>> call, Throwable t) {
                pbMap.setVisibility(View.INVISIBLE);
                // A network failure maps to -1, which shows the connection-failed message.
                tripInsertResult(-1);
            }
        });
    }

    /**
     * Turns a numeric result into a toast. Besides the codes listed below, -5 shows a generic
     * error. Any other value, such as 1, shows the success message and closes the activity. Here
     * it is only called with -1.
     */
    public void tripInsertResult(Integer result) {
        // code with
        // -4 : server error
        // -2 : time range expired
        // -1 : connection error
        // 0 : data already exist
        if (result == -4)
            Toaster.shorter(context, context.getString(R.string.serverFaield));
        else if (result == -1)
            Toaster.shorter(context, context.getString(R.string.connectionFaield));
        else if (result == 0)
            Toaster.shorter(context, "سفر شما قبلا ثبت شده است");
        else if (result == -2) {
            Toaster.longer(context, "بازه ی زمانی درخواست شما به پایان رسیده است، لطفا در بازه مجاز اقدام به ثبت درخواست نمایید");
        } else if (result == -5) {
            Toaster.shorter(context, "خطایی رخ داد : کد");
        } else {
            Toaster.longer(context, "درخواست شما  با موفقیت ثبت گردید. تا لحظاتی دیگر مورد رسیدگی قرار خواهد گرفت");
            // Only the success branch ends the activity; every error code keeps the map open.
            finish();
        }
    }

    /**
     * posionId is the service center id parsed from the tapped marker's snippet.
     */
    private void showDialogMarker(int iServiceCentertype, int posionId) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragmentConfirm = fm.findFragmentByTag("dialogConfirm");
        // Any dialog already shown under the same tag is removed first, so taps on markers never
        // stack dialogs.
        if (fragmentConfirm != null) {
            fm.beginTransaction().remove(fragmentConfirm).commit();
        }
        // The callback given to the dialog shows a toast asking the user to pick a new destination
        // on the map.
        DialogMarker dialogMarker = new DialogMarker(iServiceCentertype, posionId, () -> {
            Toaster.shorter(context, "موقعیت مقصد جدید را روی نقشه انتخاب نمایید");
        });
        dialogMarker.show(fm, "dialogConfirm");
    }
}
