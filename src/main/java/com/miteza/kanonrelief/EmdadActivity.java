/*
 * Lets the user pick an accident point on a Google map, see the server's nearby cars around it and
 * open a request sheet with the point's address. onCreate loads three lookup lists into static
 * fields of G and waits for onMapReady. onMapReady sets mMap, asks for location permission and,
 * when granted, polls the map's own location on a Timer to centre the camera. A map tap stores the
 * point in static and float fields, drops an accident marker and draws the returned cars. The send
 * button reverse-geocodes that point, keeps the reply in G.Geo and shows BottomSheetEmdad, whose
 * close and submit both finish the activity.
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
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miteza.kanonrelief.Retrofit.APIClient;
import com.miteza.kanonrelief.Retrofit.APIService;
import com.miteza.kanonrelief.activity.ActivityMain;
import com.miteza.kanonrelief.bottomsheet.BottomSheetEmdad;
import com.miteza.kanonrelief.helper.Converter;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.GetDistanceData;
import com.miteza.kanonrelief.helper.GpsTracker;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.Toaster;
import com.miteza.kanonrelief.model.EmdadCar;
import com.miteza.kanonrelief.model.GPSType;
import com.miteza.kanonrelief.model.Geocoding;
import com.miteza.kanonrelief.model.Reason4Request;
import com.miteza.kanonrelief.model.ReliefRequestType;
import com.miteza.kanonrelief.customs.Time;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmdadActivity extends AppCompatActivity implements OnMapReadyCallback, LocationListener {

    private String date;
    private GoogleMap mMap;
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 101;
    /**
     * Starting camera centre. It is set to null once the map has moved there, so the polling check
     * in secondTask treats the position as unknown until setLocation reads a real fix.
     */
    private Double mLat = 32.4279, mLong = 53.688;
    private TextView tv_type;
    Activity activity;
    Context context;
    private Button btn_SendData;
    /**
     * Float copies of the tapped point, passed to the car query and to the bottom sheet.
     */
    float originLat, originLon;

    private ProgressBar pbRegisterTrip;
    private Marker selectLocation;
    private FloatingActionButton fb_location;
    private FloatingActionButton fb_back;
    private static final String TAG = "EmdadActivity";
    private String[] permissionsRequired = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * gettingLocation replaces this timer rather than reusing it. secondTask cancels it once a fix
     * arrives, and onBackPressed cancels it on leaving.
     */
    private Timer timer = new Timer();
    /**
     * Static, so the last tapped point outlives this activity. For that reason the send button
     * also checks originSelectLocation, which belongs to this instance.
     */
    public static LatLng originLatLon;
    public static LatLng destinationLatLon;
    /**
     * Accident marker of the latest tap. It stays null until the first tap, and while it is null
     * the send button only shows a toast.
     */
    public Marker originSelectLocation;
    private LocationManager locationManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Its bottom sheet takes the picked point and its listener through its constructor, so no
        // sheet is restored on re-creation: the screen opens afresh.
        super.onCreate(null);
        setContentView(R.layout.activity_emadad);

        activity = this;
        context = this;

        initViews();
        forceLTRIfSupported();

        // The three lookup calls run at once and independently. A reply overwrites its static
        // field even when unsuccessful, since Retrofit's body() is null for a non-2xx reply, while
        // a network failure leaves the field as it was.
        APIService apiInterface = APIClient.getClient(context).create(APIService.class);
        Call<List<ReliefRequestType>> calltype = apiInterface.getReliefRequestType();
        calltype.enqueue(new Callback<List<ReliefRequestType>>() {
            @Override
            public void onResponse(Call<List<ReliefRequestType>> call, Response<List<ReliefRequestType>> response) {
                G.ReliefRequestType = response.body();
            }

            @Override
            public void onFailure(Call<List<ReliefRequestType>> call, Throwable t) {

            }
        });

        Call<List<Reason4Request>> reason4RequestType = apiInterface.getReason4Request();
        reason4RequestType.enqueue(new Callback<List<Reason4Request>>() {
            @Override
            public void onResponse(Call<List<Reason4Request>> call, Response<List<Reason4Request>> response) {
                G.Reason4Request = response.body();
            }

            @Override
            public void onFailure(Call<List<Reason4Request>> call, Throwable t) {

            }
        });

        Call<List<GPSType>> gpsTypeCall = apiInterface.getGPSTYpe();
        gpsTypeCall.enqueue(new Callback<List<GPSType>>() {
            @Override
            public void onResponse(Call<List<GPSType>> call, Response<List<GPSType>> response) {
                G.gpsTypes = response.body();
            }

            @Override
            public void onFailure(Call<List<GPSType>> call, Throwable t) {

            }
        });

        date = Time.getNowPersianDate();

        @SuppressWarnings("ConstantConditions")
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady runs later on the main thread. Until then mMap is null, so the location
        // button relies on the map having loaded first.
        mapFragment.getMapAsync(this);

        btn_SendData.setOnClickListener(view -> {
            if (originLatLon != null && originSelectLocation != null) {

                Geocoding geo = new Geocoding();
                geo.setfLat(originLatLon.latitude);
                geo.setfLon(originLatLon.longitude);

                // Only a 200 reply is handled. Any other code or a network failure leaves the
                // screen unchanged, with no message.
                Call<Geocoding> call = apiInterface.ReverseGeocoding(geo);
                call.enqueue(new Callback<Geocoding>() {
                    @Override
                    public void onResponse(Call<Geocoding> call, Response<Geocoding> response) {
                        if (response.code() == 200) {
                            Log.d("RunAndTestFromTester", response.body().getfLat() + " , " + response.body().getfLon());
                            // The reply is kept in G.Geo, and its address string is what the
                            // bottom sheet shows.
                            G.Geo = response.body();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showBottomSheet(G.Geo.getStrAddress());
                                }
                            });

                        }

                    }


                    @Override
                    public void onFailure(Call<Geocoding> call, Throwable t) {

                    }

                });

            } else {
                // Shown when no point has been tapped in this activity instance.
                Toaster.longer(context, "موقعیت مورد نظر را خود را روی نقشه مشخص کنید");
            }


        });

        fb_back.setOnClickListener(view -> onBackPressed());
        fb_location.setOnClickListener(view -> {
            // Either fine or coarse permission is enough. With one, the location layer is turned
            // on and the camera is centred at once if location is enabled. With neither,
            // permission is requested and the layer is kept off.
            if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, permissionsRequired[1]) == PackageManager.PERMISSION_GRANTED) {

                mMap.setMyLocationEnabled(true);
                // The 22 passed here is the request code that onActivityResult checks, where
                // RESULT_OK starts polling.
                if (GpsTracker.isLocationEnable(context, 22)) {
                    setLocation();
                }

            } else {
                enableMyLocationIfPermitted();
                mMap.setMyLocationEnabled(false);

            }

        });


    }

    private void initViews() {
        tv_type = findViewById(R.id.tv_type);
        btn_SendData = findViewById(R.id.btn_SendData);
        pbRegisterTrip = findViewById(R.id.pbRegisterTrip);
        fb_location = findViewById(R.id.fb_location);
        fb_back = findViewById(R.id.fb_back);

    }

    /**
     * Sets up gestures and hides the built-in zoom and my-location buttons, since fb_location does
     * the centring. It then requests permission, moves the camera to the default centre and
     * installs the tap handler.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
        @SuppressWarnings("ConstantConditions")
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setIndoorLevelPickerEnabled(false);

        enableMyLocationIfPermitted();

        if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, permissionsRequired[1]) == PackageManager.PERMISSION_GRANTED) {

            mMap.setMyLocationEnabled(true);
            if (GpsTracker.isLocationEnable(context, 22)) {
                // Polls rather than reading once, because getMyLocation can still be null right
                // after the layer is enabled.
                gettingLocation();
            }
        } else {
            mMap.setMyLocationEnabled(false);
        }

        // Both updates target zoom 5. The move jumps to the default centre, and the animation only
        // re-applies the same zoom.
        CameraUpdate myLocation = CameraUpdateFactory.newLatLngZoom(new LatLng(mLat, mLong), 5);
        CameraUpdate zoomTo = CameraUpdateFactory.zoomTo(5);
        mMap.moveCamera(myLocation);

        mMap.animateCamera(zoomTo);

        // Cleared after the camera move so that secondTask's mLat > 0 test cannot stop polling on
        // the default centre, whose latitude is positive. Polling then stops only after
        // setLocation stores a real fix.
        mLat = null;
        mLong = null;

        // The lambda parameter shadows the static originLatLon, which is why the assignments below
        // qualify it with EmdadActivity. Taps do nothing without a location permission or when
        // GpsTracker reports location as off.
        mMap.setOnMapClickListener(originLatLon -> {
            if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, permissionsRequired[1]) == PackageManager.PERMISSION_GRANTED) {

                try {
                    if (GpsTracker.isLocationEnable(context, 22)) {

                        // clear removes every marker, so the previous accident marker and all
                        // earlier car markers disappear before the new ones are added.
                        mMap.clear();
                        if (selectLocation != null)
                            selectLocation.remove();

                        // Zooms in to 17 unless the camera is already at 16 or more. For example,
                        // from 12 the camera goes to 17, while from 16 or 18.5 it keeps that zoom.
                        float zoom = 17;
                        float currentZoom = mMap.getCameraPosition().zoom;
                        if (currentZoom >= 16) {
                            zoom = currentZoom;
                        }

                        mLat = originLatLon.latitude;
                        mLong = originLatLon.longitude;

                        EmdadActivity.originLatLon = originLatLon;
                        // Origin and destination are both set to the same tapped point.
                        EmdadActivity.destinationLatLon = originLatLon;

                        originLat = (float) originLatLon.latitude;
                        originLon = (float) originLatLon.longitude;

                        originSelectLocation = googleMap.addMarker(new MarkerOptions().position(originLatLon).icon(Converter.drawableToBitmap(getResources().getDrawable(R.drawable.ic_car_accident))));

                        // Trip type 6 is sent. The request runs asynchronously, so car markers are
                        // added whenever the reply arrives.
                        getEmdadCars(6, originLat,  originLon,googleMap);

                        CameraPosition cameraPosition = new CameraPosition(new LatLng(mLat, mLong), zoom, mMap.getCameraPosition().tilt, mMap.getCameraPosition().bearing);
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
                        // Animates over 1500 ms and keeps the current tilt and bearing.
                        mMap.animateCamera(cameraUpdate, 1500, null);

                    }


                } catch (Exception ignored) {
                }

            }
        });
    }

    /**
     * Called from onMapReady, after a permission grant, and after a RESULT_OK for request 22. Each
     * call restarts polling from scratch.
     */
    public void gettingLocation() {
        TimerTask timerTask = new secondTask();
        // Polling starts after 1 s and repeats every 1.5 s. A cancelled Timer cannot be scheduled
        // again, so each call stops the current timer and uses a new one.
        timer.cancel();
        timer = new Timer();
        // For example, polls run at 1 s, 2.5 s, 4 s and so on until secondTask cancels the timer.
        timer.schedule(timerTask, 1000, 1500);
    }

    /**
     * Both sheet actions end this activity, and submit first shows a long success toast. The sheet
     * receives the accident marker and the float coordinates of the last tap.
     */
    private void showBottomSheet(String Address) {

        BottomSheetEmdad.OnClickSheet onClickSheet = new BottomSheetEmdad.OnClickSheet() {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onSubmit() {
                Toaster.longer(context, "درخواست شما با موفقیت ثبت گردید. تا لحظاتی دیگر مورد رسیدگی قرار خواهد گرفت");
                finish();
            }
        };
        new BottomSheetEmdad(this, originSelectLocation, originLat, originLon, onClickSheet, Address).show(getSupportFragmentManager(), "bottomSheetEmdad");

    }


    private void requestSetLocation() {

        GetDistanceData.callDistance(originLatLon, destinationLatLon, mMap);

    }

    /**
     * Asks the server for cars around (fLat, fLon) and adds one marker per returned car, each
     * using the same resized car bitmap. A null body shows a short toast and an empty list draws
     * nothing. A non-200 code does nothing, and a network failure goes to tripInsertResult(-1).
     */
    private void getEmdadCars(int triptype, double fLat, double fLon,GoogleMap googleMap) {

        // Decoded once per call, then resized for each marker.
        Bitmap brand = BitmapFactory.decodeResource(context.getResources(), R.drawable.emdad_car);

        APIService apiService = APIClient.getClient(context).create(APIService.class);
        Call<List<EmdadCar>> call = apiService.DriverList4Passenger(triptype, fLat,fLon);
        call.enqueue(new Callback<List<EmdadCar>>() {
            @Override
            public void onResponse(Call<List<EmdadCar>> call, Response<List<EmdadCar>> response) {

                Log.i(TAG, "onResponse: code " + response.code());

                if (response.code() == 200) {

                    if (response.body() != null) {

                        Log.i(TAG, "onResponse: body "+response.body().size());
                        for (int index = 0; index < response.body().size(); index++) {

                            // Car markers are added without touching originSelectLocation, so
                            // it keeps referring to the accident marker. The send button and the
                            // bottom sheet use that field.
                            googleMap.addMarker(new MarkerOptions().position(new LatLng(
                                            response.body().get(index).getfLat(), response.body().get(index).getfLon()))

                                    .icon(BitmapDescriptorFactory.fromBitmap(MyClass.getResizedBitmap(brand, 96, 192)))

                            );
                        }

                    } else {
                        Toaster.shorter(getApplicationContext(), "در حال حاضر امداد خودرویی وجود ندارد");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<EmdadCar>> call, Throwable t) {

                tripInsertResult(-1);
            }
        });

    }

    // Polls the device location until a valid latitude is obtained, then stops the timer.
    class secondTask extends TimerTask {

        @Override
        public void run() {

            // Timer callbacks run on a background thread, and map calls must run on the main
            // thread, hence the post. For example, a fix at latitude 35.7 cancels the timer, while
            // a fix at latitude 0 or below keeps polling.
            runOnUiThread(() -> {
                setLocation();
                Log.i(TAG, "runmLat: " + mLat);

                if (mLat != null && mLat > 0) {
                    timer.cancel();
                }
            });
        }
    }

    /**
     * Puts the send button back in place of the progress bar.
     */
    public void hidePreogressBar() {
        pbRegisterTrip.setVisibility(View.GONE);
        btn_SendData.setVisibility(View.VISIBLE);
    }

    /**
     * Maps a result code to a toast. -4 means server failure and -1 connection failure; 0, -2 and
     * -5 each have their own message. Any other value shows a success message and finishes. In
     * this class it is called only with -1, from a failed car query.
     */
    public void tripInsertResult(Integer result) {

        hidePreogressBar();
        if (result == -4) {
            Toaster.shorter(context, context.getString(R.string.serverFaield));
        } else if (result == -1) {
            Toaster.shorter(context, context.getString(R.string.connectionFaield));
        } else if (result == 0) {
            Toaster.shorter(context, "سفر شما قبلا ثبت شده است");
        } else if (result == -2) {
            Toaster.longer(context, "بازه ی زمانی درخواست شما به پایان رسیده است، لطفا در بازه مجاز اقدام به ثبت درخواست نمایید");

        } else if (result == -5) {
            Toaster.shorter(context, "خطایی رخ داد : کد");
        } else {
            Toaster.longer(this.context, "درخواست شما  با موفقیت ثبت گردید. تا لحظاتی دیگر مورد رسیدگی قرار خواهد گرفت");
            finish();

        }
    }

    /**
     * Centres the camera on the location layer's fix, using the same zoom rule as a tap. It
     * returns early, leaving mLat unchanged, while getMyLocation is still null, so polling
     * continues. A fix with either coordinate at 0 is stored but does not move the camera.
     */
    public void setLocation() {
        if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, permissionsRequired[1]) == PackageManager.PERMISSION_GRANTED) {
            if (GpsTracker.isLocationEnable(context, 22)) {

                float zoom = 17;
                float currentZoom = mMap.getCameraPosition().zoom;
                if (currentZoom >= 16) {
                    zoom = currentZoom;
                }

                if (selectLocation != null)
                    selectLocation.remove();

                Location location = mMap.getMyLocation();
                if (location != null) {
                    mLat = location.getLatitude();
                    mLong = location.getLongitude();
                    // The location button appears only once a fix has been read.
                    fb_location.setVisibility(View.VISIBLE);
                }else {
                    return;
                }

                if (mLat != 0 && mLong != 0) {

                    CameraPosition cameraPosition = new CameraPosition(new LatLng(mLat, mLong), zoom, mMap.getCameraPosition().tilt, mMap.getCameraPosition().bearing);
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
                    mMap.moveCamera(cameraUpdate);

                }

            }
        }
    }

    /**
     * On API levels below 23 nothing is asked, since permissions are granted at install there.
     * Skipping the request needs both permissions, while the other call sites accept either one.
     */
    private void enableMyLocationIfPermitted() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request is sent only when a permission is missing. The result comes back
            // through onRequestPermissionsResult with LOCATION_PERMISSION_REQUEST_CODE.
            if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, permissionsRequired[1]) == PackageManager.PERMISSION_GRANTED) {
                return;

            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[0]) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[1])) {
                    ActivityCompat.requestPermissions(this, permissionsRequired, LOCATION_PERMISSION_REQUEST_CODE);
                }

                ActivityCompat.requestPermissions(this, permissionsRequired, LOCATION_PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Centres the camera once when a provider is switched on. Polling is not restarted here.
     */
    @Override
    public void onProviderEnabled(@NonNull String s) {
        setLocation();
    }

    @Override
    public void onProviderDisabled(@NonNull String s) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult: " + requestCode);

        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {

            // A grant of either fine or coarse location is accepted. The re-check below then
            // accepts either permission, matching the other call sites.
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED))) {
                if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, permissionsRequired[1]) == PackageManager.PERMISSION_GRANTED) {

                    mMap.setMyLocationEnabled(true);
                    gettingLocation();

                } else {
                    mMap.setMyLocationEnabled(false);
                }
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, "اجازه دسترسی به موقعیت مکانی داده نشده، خود موقعیت درخواست را انتخاب نمایید", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Request code 22 matches the one passed to GpsTracker.isLocationEnable. RESULT_OK restarts
     * polling, and any other result leaves the camera where it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 22) {
            if (resultCode == Activity.RESULT_OK) {
                gettingLocation();
            }
        }

    }

    /**
     * Keeps this screen left-to-right whatever the device locale.
     */
    public void forceLTRIfSupported() {
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    /**
     * Goes to ActivityMain rather than the previous screen, and cancels the timer so that no poll
     * touches the map after finish. The fb_back button uses this same path.
     */
    @Override
    public void onBackPressed() {
        this.startActivity(new Intent(this, ActivityMain.class));
        finish();
        timer.cancel();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }


}
