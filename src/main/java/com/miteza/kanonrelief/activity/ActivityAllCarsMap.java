/*
 * Shows either vehicles or personnel as markers on a Google Map, switching between them with two
 * tabs and refreshing from the server on demand or on a timer. Server requests go through
 * Retrofit.SendRequest, which receives this activity and the map. Lists and markers are shared
 * through static fields on App: listCar, listPerson, dataMarkers, tabid and FirstFitZoomAllMarker.
 * GetMarkerCar and GetMarkerPerson turn a list into DataMarker entries, and AddMarker redraws the
 * map from them. The map is only usable after onMapReady has stored it, and that callback sends
 * the first vehicle request.
 */
package com.miteza.kanonrelief.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.miteza.kanonrelief.Dialog.DialogStartAndEndDate;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.Retrofit;
import com.miteza.kanonrelief.Utils.App;
import com.miteza.kanonrelief.adapter.CustomInfoWindowAdapter;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.model.Car;
import com.miteza.kanonrelief.model.DataMarker;
import com.miteza.kanonrelief.model.Person;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityAllCarsMap extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        OnMapReadyCallback {
    /**
     * Static count label, found in setViews and rewritten by GetMarkerCar and GetMarkerPerson on
     * every redraw.
     */
    public static TextView tv_main_countCar;
    Context context;
    long back_pressed;
    Toolbar toolbar;
    Boolean FirstFitZoomAllMarker = false;
    /**
     * Null until onMapReady runs; AddMarker also reassigns it from its map argument.
     */
    private GoogleMap mMap;
    Double mLat = null, mLong = null;
    ImageView toolbarRefresh;
    TextView toolbarData;
    RelativeLayout menu_item1, menu_item2;
    FloatingActionButton fabLayer, fabTraffic, fabSelectAll;
    View customMarkerView;
    Bitmap mybitmap;
    Timer timer;
    TextView profilename;
    ImageView profileimage;
    NavigationView navigationView;
    final int TIME_DELAY = 2000;
    /**
     * Helper used to turn each item's icon string into a bitmap and to gray out the icons of
     * inactive items.
     */
    MyClass MYC = new MyClass();
    Retrofit retrofit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_cars_map);
        // setViews later sets the decor view to right-to-left, so this left-to-right setting does
        // not last past onCreate.
        forceLTRIfSupported();
        setViews();
        setListener();
    }

    public void forceLTRIfSupported() {
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    @SuppressLint("WrongViewCast")
    private void setViews() {
        context = this;
        setTitle(getResources().getString(R.string.app_name));
        retrofit = new Retrofit();

        // getMapAsync calls onMapReady later, so nothing else in onCreate may touch mMap.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        String strWelcomeShow = SharedPrefrencesHelper.getStringPref(context, "WelcomeShow");

        strWelcomeShow.equals("1");

        FrameLayout menu = findViewById(R.id.framelayout);
        toolbarData = (TextView) findViewById(R.id.toolbarData);
        tv_main_countCar = (TextView) findViewById(R.id.tv_main_countCar);
        toolbarRefresh = (ImageView) findViewById(R.id.toolbarRefresh);
        menu_item1 = (RelativeLayout) findViewById(R.id.menu_item1);
        menu_item2 = (RelativeLayout) findViewById(R.id.menu_item2);
        fabLayer = (FloatingActionButton) findViewById(R.id.fabLayer);
        fabTraffic = (FloatingActionButton) findViewById(R.id.fabTraffic);
        fabSelectAll = (FloatingActionButton) findViewById(R.id.fabSelectAll);

        // Runs after forceLTRIfSupported, so the window ends up laid out right-to-left.
        this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Base-data request sent once at startup, independent of the map, which may not be ready
        // yet.
        retrofit.SendRequest(ActivityAllCarsMap.this, "GetBaseData");

        // The toolbar shows the current date string supplied by App.userPaysepar.
        toolbarData.setText(App.userPaysepar.getStrDateNow());

    }

    private void setListener() {
        // Tab clicks pass false for both flags, so they redraw from the cached App lists without a
        // server call or loading indicator.
        menu_item1.setOnClickListener(v -> {
            App.tabid = 1;
            MenuItemClicked(App.tabid, false, false);
        });

        menu_item2.setOnClickListener(v -> {
            App.tabid = 2;
            MenuItemClicked(App.tabid, false, false);
        });

        fabLayer.setOnClickListener(view -> {
            try {
                // Toggles only between normal and terrain; any other map type falls into the else
                // branch and becomes normal. The catch covers clicks made before mMap is set.
                if (mMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL)
                    mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                else
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            } catch (Exception e) {

            }
        });

        fabTraffic.setOnClickListener(view -> {
            try {
                if (mMap.isTrafficEnabled())
                    mMap.setTrafficEnabled(false);
                else
                    mMap.setTrafficEnabled(true);
            } catch (Exception e) {

            }
        });
        fabSelectAll.setOnClickListener(view -> {
            try {
                // The size check keeps fitZoomAllMarker from being called with no points, since
                // LatLngBounds.Builder cannot build an empty bounds.
                if (App.dataMarkers.size() > 0)
                    fitZoomAllMarker(App.dataMarkers);
            } catch (Exception e) {
            }
        });

        toolbarRefresh.setOnClickListener(view -> {
            // The refresh button reloads the current tab from the server and shows the loading
            // indicator.
            MenuItemClicked(App.tabid, true, true);
        });
        findViewById(R.id.tv_reportDistance).setOnClickListener(view -> showDialogRangeDate());
        findViewById(R.id.tv_reportFuel).setOnClickListener(view -> showDialogRangeDateFuel());
        findViewById(R.id.tv_signUpDevice).setOnClickListener(view -> startActivity(new Intent(this, SignUpDeviceActivity.class)));

        RegistrationBroadcastReceiver();
    }

    /**
     * Tab 1 means vehicles and tab 2 means personnel. The pressed tab gets tab_press and the other
     * gets tab_select. With GetServerDataNew true, a fresh list is requested from the server;
     * otherwise the cached App list is redrawn on mMap. Any other id does nothing.
     */
    private void MenuItemClicked(int menuitemID, Boolean showLoading, Boolean GetServerDataNew) {
        // Daryafate kilek dore menu

        if (menuitemID == 1) {
            App.tabid = menuitemID;
            menu_item1.setBackground(getResources().getDrawable(R.drawable.tab_press));
            menu_item2.setBackground(getResources().getDrawable(R.drawable.tab_select));

            if (GetServerDataNew)
                retrofit.SendRequest(ActivityAllCarsMap.this,
                        "GetAllCar",
                        App.userPaysepar,
                        mMap,
                        showLoading,
                        true);
            else
                GetMarkerCar(App.listCar, mMap);
        } else if (menuitemID == 2) {
            App.tabid = menuitemID;
            menu_item1.setBackground(getResources().getDrawable(R.drawable.tab_select));
            menu_item2.setBackground(getResources().getDrawable(R.drawable.tab_press));

            if (GetServerDataNew)
                retrofit.SendRequest(ActivityAllCarsMap.this,
                        "GetAllPerson",
                        App.userPaysepar,
                        mMap,
                        showLoading,
                        true);
            else
                GetMarkerPerson(App.listPerson, mMap);
        }

    }

    /**
     * Reads the refresh settings on each resume. App.getServerUrl is called only when the stored
     * Server string is longer than four characters. Any exception, such as a stored index outside
     * the intAutoRefresh array, is logged and swallowed, leaving auto refresh off.
     */
    private void setSetting() {
        try {
            if (SharedPrefrencesHelper.getStringPref(this, "Server").length() > 4)
                App.getServerUrl(this);

            if (SharedPrefrencesHelper.getStringPref(this, "AutoRefresh").equals("1")) {

                int AutoRefreshTime = SharedPrefrencesHelper.getIntPref(this, "AutoRefreshTime");
                // The stored int is an index into the intAutoRefresh array of seconds. For
                // example, an entry of 30 gives 30000 ms, used as both the first delay and the
                // period.
                AutoRefreshTime = getResources().getIntArray(R.array.intAutoRefresh)[AutoRefreshTime] * 1000;
                // Both branches schedule a new Timer the same way, so the first automatic refresh
                // comes one full period after resume.
                if (timer == null) {
                    timer = new Timer();
                    timer.schedule(new secondTask(), AutoRefreshTime, AutoRefreshTime);
                } else {
                    timer = new Timer();
                    timer.schedule(new secondTask(), AutoRefreshTime, AutoRefreshTime);
                }
            }
        } catch (Exception ex) {
            Log.i("", "");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        setSetting();
    }

    /**
     * Cancelling and clearing the timer here, then rebuilding it in onResume through setSetting,
     * means auto refresh runs only while the activity is in the foreground.
     */
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Timer task that runs on the timer's background thread and posts the refresh to the UI
     * thread, because the Google Maps objects passed to SendRequest must be used on the main
     * thread.
     */
    class secondTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                // Each tick builds its own Retrofit instance instead of sharing the activity's
                // field.
                Retrofit retrofit = new Retrofit();

                @Override
                public void run() {
                    // Passes false for both trailing flags, unlike the manual refresh, which
                    // passes true, so periodic reloads show no loading indicator. Tabs other than
                    // 1 and 2 send nothing.
                    if (App.tabid == 1)
                        retrofit.SendRequest(ActivityAllCarsMap.this, "GetAllCar", App.userPaysepar, mMap, false, false);
                    else if (App.tabid == 2) {
                        retrofit.SendRequest(ActivityAllCarsMap.this, "GetAllPerson", App.userPaysepar, mMap, false, false);
                    }
                }
            });
        }
    }

    public void RegistrationBroadcastReceiver() {
        // Builds a receiver that branches on two action strings: registrationComplete and
        // pushNotification.
        BroadcastReceiver mRegistrationBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // After registration completes, the device is subscribed to the Firebase topic
                    // "global" and the stored registration id is logged.
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    displayFirebaseRegId();
                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                    // Shows the pushed "message" extra in a short toast, prefixed with a Persian
                    // label.
                    Toast.makeText(context, "پیام : " + message, Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private void displayFirebaseRegId() {
        // Mode 0 is Context.MODE_PRIVATE. If no "regId" key is stored, regId is null and the log
        // prints null.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0);
        String regId = pref.getString("regId", null);
        Log.e("ContentValues", "Firebase reg id: " + regId);
        TextUtils.isEmpty(regId);
    }

    private void showDialogRangeDate() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Any dialog already shown under the shared tag is removed first, so a second click does
        // not stack two date dialogs.
        final Fragment myFragment = fragmentManager.findFragmentByTag("dialog_Fragment");
        if (myFragment != null) {
            fragmentManager.beginTransaction().remove(myFragment).commit();
        }
        // When the user picks a range, a distance report is requested with an empty action string,
        // both dates and the logged-in user's id.
        DialogStartAndEndDate dialogStartAndEndDate = new DialogStartAndEndDate(ActivityAllCarsMap.this, (startDate, endDate) -> {
            Retrofit retrofit = new Retrofit();
            retrofit.SendRequest(ActivityAllCarsMap.this, "", startDate, endDate, App.user.getId());
        });
        dialogStartAndEndDate.show(fragmentManager, "dialog_Fragment");
    }

    private void showDialogRangeDateFuel() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Same removal step as in showDialogRangeDate, using the same tag, so a distance dialog
        // and a fuel dialog also replace each other.
        final Fragment myFragment = fragmentManager.findFragmentByTag("dialog_Fragment");
        if (myFragment != null) {
            fragmentManager.beginTransaction().remove(myFragment).commit();
        }
        // Same flow as the distance report, except the range goes to SendRequestFuel.
        DialogStartAndEndDate dialogStartAndEndDate = new DialogStartAndEndDate(ActivityAllCarsMap.this, (startDate, endDate) -> {
            Retrofit retrofit = new Retrofit();
            retrofit.SendRequestFuel(ActivityAllCarsMap.this, "", startDate, endDate, App.user.getId());
        });
        dialogStartAndEndDate.show(fragmentManager, "dialog_Fragment");
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // From here on, every method that uses mMap can act; before this point it is null.
        mMap = googleMap;
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.isTiltGesturesEnabled();
        uiSettings.setMyLocationButtonEnabled(true);
        // Centers the camera on the fixed default point before any markers arrive.
        DefultLocation(mMap);

        Retrofit retrofit = new Retrofit();
        // First vehicle load, with the loading indicator shown. Tab 1 is drawn regardless of
        // App.tabid's previous value.
        retrofit.SendRequest(ActivityAllCarsMap.this,
                "GetAllCar",
                App.userPaysepar,
                mMap,
                true,
                true);

        mMap.setOnMapClickListener(latLng -> {
        });

        mMap.setOnMapLongClickListener(latLng -> {

        });
        mMap.setOnCameraChangeListener(cameraPosition -> {

        });

        mMap.setOnMyLocationButtonClickListener(
                () -> {
                    return false;
                });

        // The custom info window adapter is set again on every marker click. Returning false lets
        // the map's default handling also run, which centers on the marker and opens its info
        // window.
        mMap.setOnMarkerClickListener(marker -> {
            CustomInfoWindowAdapter customInfoWindow = new CustomInfoWindowAdapter(ActivityAllCarsMap.this);
            mMap.setInfoWindowAdapter(customInfoWindow);
            marker.showInfoWindow();
            return false;
        });

        mMap.setOnInfoWindowClickListener(marker -> {
            if (App.tabid == 1) {
                // For vehicles, the marker tag is the list index written by GetMarkerCar. A tag of
                // "3", for example, opens App.listCar.get(3) in ActivityCarDetail.
                App.idReportUser = Integer.parseInt(marker.getTag().toString());
                App.selectedDevice = App.listCar.get(App.idReportUser);
                Intent ac = new Intent(this, ActivityCarDetail.class);
                startActivity(ac);
            } else if (App.tabid == 2) {
                // For personnel, the tag holds the person's id rather than a list index, so it is
                // only stored and no screen is opened.
                App.idReportUser = Integer.parseInt(marker.getTag().toString());
            }
        });
    }

    /**
     * Sets mLat and mLong to a fixed point and moves the camera there at zoom 5 without animation,
     * keeping the current bearing and tilt.
     */
    public void DefultLocation(GoogleMap mMap) {
        mLat = 34.2962754;
        mLong = 55.3097707;
        CameraPosition oldPos = mMap.getCameraPosition();
        float defaultZoom = 5f;
        CameraPosition pos = CameraPosition.builder(oldPos).target(new LatLng(mLat, mLong)).zoom(defaultZoom).bearing(mMap.getCameraPosition().bearing).tilt(mMap.getCameraPosition().tilt).build();
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(pos));
    }

    /**
     * Caches a non-null list in App.listCar, builds one DataMarker per vehicle and hands the
     * result to AddMarker. A null list clears the map and shows a count of 0.
     */
    public void GetMarkerCar(List<Car> listCar, GoogleMap googleMap) {
        List<DataMarker> dataMarkers = new ArrayList<>();
        Bitmap iconBitmap;
        if (listCar != null) {
            App.listCar = listCar;
            for (int i = 0; i < listCar.size(); i++) {
                // Icons come from each car's icon string. Inactive cars get a grayscale copy, so
                // active and inactive cars can be told apart on the map.
                iconBitmap = MYC.ConvertStringToBitmap(listCar.get(i).getStrMobileIcon());
                if (listCar.get(i).isbActive() == false) {
                    iconBitmap = MYC.BitmapToGray(iconBitmap);
                }

                Boolean bOnline = false;

                Boolean bOnlineService = listCar.get(i).getbOnline();
                if (bOnlineService)
                    bOnline = true;
                else
                    bOnline = false;
                // The marker id is the loop index i, not a car id. The info window click handler
                // depends on this to index App.listCar, so the list order must not change between
                // drawing and clicking.
                dataMarkers.add(new DataMarker(i,
                        listCar.get(i).getfLat(),
                        listCar.get(i).getfLon(),
                        listCar.get(i).getStrFullName(),
                        ".",
                        listCar.get(i).getSiAngle(),
                        0,
                        iconBitmap,
                        bOnline));

            }
        }
        AddMarker(dataMarkers, googleMap);
        // The label counts every car in the list, including inactive ones.
        tv_main_countCar.setText("تعداد وسیله نقلیه تحت مدیریت : " + (listCar != null ? listCar.size() : 0));

    }

    /**
     * Draws textName in red onto a mutable copy of the marker drawable. Text size is 14 scaled by
     * screen density, for example 28 px at density 2.
     */
    public Bitmap makeBitmap(Context context, String textName) {
        Resources resources = context.getResources();
        float scale = resources.getDisplayMetrics().density;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.marker);
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);

        // new antialiased Paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // text color
        paint.setColor(Color.RED);
        // text size in pixels
        paint.setTextSize(14 * scale);
        // text shadow
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

        // draw text to the top right of the Canvas
        Rect bounds = new Rect();
        // The measured bounds place the text so that its right edge sits 10 px from the bitmap's
        // right edge.
        paint.getTextBounds(textName, 0, textName.length(), bounds);

        // For example, with a 100 px wide bitmap and 40 px wide text, x is 50. Using the text
        // height as the baseline puts the text near the top.
        canvas.drawText(textName, (bitmap.getWidth() - bounds.width()) - 10, bounds.height(), paint);

        return bitmap;
    }

    /**
     * Same flow as GetMarkerCar for personnel, caching a non-null list in App.listPerson.
     */
    public void GetMarkerPerson(List<Person> listPerson, GoogleMap googleMap) {
        List<DataMarker> dataMarkers = new ArrayList<>();
        Bitmap iconBitmap;
        if (listPerson != null) {
            App.listPerson = listPerson;
            for (int i = 0; i < listPerson.size(); i++) {
                iconBitmap = MYC.ConvertStringToBitmap(listPerson.get(i).getStrCellphoneMovmentLogIcon());
                if (listPerson.get(i).isbActive() == false) {
                    iconBitmap = MYC.BitmapToGray(iconBitmap);
                }
                Boolean bOnline = false;

                if(listPerson.get(i).getbOnline())
                    bOnline=true;
                // Unlike cars, the marker id here is the person's own id, and the rotation
                // argument is fixed at 0.
                dataMarkers.add(new DataMarker(listPerson.get(i).getId(),
                        listPerson.get(i).getfLat(),
                        listPerson.get(i).getfLon(),
                        listPerson.get(i).getStrFullName(),
                        ".",
                        0,
                        0,
                        iconBitmap,
                        bOnline));
            }
        }
        AddMarker(dataMarkers, googleMap);
        tv_main_countCar.setText("تعداد پرسنل تحت مدیریت : " + (listPerson != null ? listPerson.size() : 0));
    }


    /**
     * Does nothing while the map is null. Otherwise it replaces everything on the map with the
     * given markers and publishes them to App.dataMarkers.
     */
    public void AddMarker(List<DataMarker> marker, GoogleMap googleMap) {
        if (googleMap == null)
            return;
        // clear() removes every marker, circle and other shape, so each redraw starts empty and
        // markers are not duplicated.
        googleMap.clear();
        mMap = googleMap;
        for (int i = 0; i < marker.size(); i++) {
            LatLng latLng = new LatLng(marker.get(i).lat, marker.get(i).lon);
            // The tag is the DataMarker id turned into a string; the info window click handler
            // parses it back with Integer.parseInt.
            mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(marker.get(i).iconBitmap))
                    .title(marker.get(i).title)
                    .rotation(0.0f)
                    .snippet(marker.get(i).description))
                    .setTag(marker.get(i).id + "");
        }

        // Stored so the select-all button can fit the camera to the current markers later.
        App.dataMarkers = marker;
        // The camera fits to the markers only until App.FirstFitZoomAllMarker is set. After that,
        // automatic refreshes leave the user's view alone.
        if (!App.FirstFitZoomAllMarker) {
            fitZoomAllMarker(marker);
        }
    }

    /**
     * Unlike AddMarker, this icon comes from a drawable resource and is anchored at its center
     * instead of its bottom middle.
     */
    protected Marker createMarker(double latitude, double longitude, String title, String snippet, int iconResID) {
        return mMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .anchor(0.5f, 0.5f)
                .title(title)
                .snippet(snippet)
                .icon(BitmapDescriptorFactory.fromResource(iconResID)));
    }

    /**
     * Adds a 100 m translucent circle around each marker whose bOnline is true. A later AddMarker
     * call removes these circles again through clear().
     */
    private void drawCircleUserOnline(List<DataMarker> markers) {
        List<LatLng> listLatLng = new ArrayList<>();
        for (int i = 0; i < markers.size(); i++) {
            if (markers.get(i).bOnline) {
                mMap.addCircle(new CircleOptions()
                        .center(new LatLng(markers.get(i).lat, markers.get(i).lon))
                        .radius(100)
                        .strokeColor(Color.parseColor("#8c1cbb9d"))
                        .fillColor(Color.parseColor("#8c1cbb9d")));
                listLatLng.add(new LatLng(markers.get(i).lat, markers.get(i).lon));
            }
        }
    }

    /**
     * Builds bounds around every marker and animates the camera to them with 150 px padding.
     */
    private void fitZoomAllMarker(List<DataMarker> markers) {
        try {
            // The flag is set before building. With an empty list, build() throws an
            // IllegalStateException, which is caught, yet later AddMarker calls still skip the
            // automatic fit.
            App.FirstFitZoomAllMarker = true;
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < markers.size(); i++) {
                builder.include(new LatLng(markers.get(i).lat, markers.get(i).lon));
            }
            LatLngBounds bounds = builder.build();
            int padding = 150;
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            mMap.animateCamera(cu);
        } catch (Exception e) {

        }
    }

    /**
     * Location callbacks with empty bodies, present to satisfy LocationListener.
     */
    @Override
    public void onLocationChanged(Location location) {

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


    /**
     * Google API client callbacks with empty bodies, present to satisfy the two GoogleApiClient
     * interfaces.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


}
