/*
 * Shows one selected vehicle's live position on a Google map and redraws the path it has taken
 * since the screen opened. onCreate resets the shared static state, asks for the map
 * asynchronously and sends a first request; once onMapReady stores the map, it starts a timer
 * whose task re-sends the request on the UI thread. GetCarLive turns a Car into a single
 * DataMarker, AddMarker clears the map, draws that marker and appends its position to latLngs, and
 * DrawLineRoute redraws the whole route before setCamera centres on the car. The static map,
 * context and text views tie these static methods to the most recently created instance.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.Retrofit;
import com.miteza.kanonrelief.Utils.App;
import com.miteza.kanonrelief.Utils.Utils;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.Car;
import com.miteza.kanonrelief.model.DataMarker;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityMapLive extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnPolylineClickListener, GoogleMap.OnPolygonClickListener {

    private static final String TAG = "ActivityMapLive";
    /**
     * Map used by all static drawing methods; null until onMapReady runs, and GetCarLive does
     * nothing while it is null.
     */
    static GoogleMap mMap;
    /**
     * Set in onCreate; AddMarker and stylePolyline read resources through it, so an activity must
     * have been created before they run.
     */
    static Context context;
    static MyClass MYC = new MyClass();
    private static int test = 0;
    private static double flat, flon;
    /**
     * Every position received since onCreate, in arrival order; being static, it outlives the
     * activity, which is why onCreate clears it.
     */
    static List<LatLng> latLngs = new ArrayList<>();
    /**
     * Cancelled in both onBackPressed and onDestroy; a second cancel has no effect.
     */
    Timer timer = new Timer();
    private static TextView tv_speed, tv_title, tv_date;
    private LatLng currentLatLng = null;


    private Polyline line = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_live);

        context = ActivityMapLive.this;

        // Clears state left by an earlier instance; mMap stays null until the map callback, so the
        // first request below is sent with a null map.
        latLngs.clear();
        mMap = null;

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        tv_speed = findViewById(R.id.tv_speed);
        tv_date = findViewById(R.id.tv_date);
        tv_title = findViewById(R.id.tv_title);

        tv_title.setText(App.selectedDevice.getStrFullName());
        tv_date.setText(Utils.convertToPersian(App.selectedDevice.getStrVehicleNo()));

        sendRequest(true);

    }

    private void sendRequest(boolean loading) {
        // The first call from onCreate passes loading true, timer refreshes pass false; the
        // current static mMap is handed over as it stands, possibly null.
        new Retrofit().SendRequest(ActivityMapLive.this, "GetCarLive", App.selectedDevice.getStrUnitId(), mMap, loading);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {

        mMap = googleMap;

        // With missing location data or an empty car list, a toast is shown and the timer is never
        // started, so no refreshes follow.
        if (App.listCarLocation == null || App.listCar.size() < 1) {
            MYC.toast(context, "اشکال در اطلاعات دریافتی");
            return;
        }

        // Refresh the car's live position every 7 seconds
        timer.schedule(new secondTask(), 7000, 7000);

        // Fixed initial view at zoom 4, kept until the first position arrives and setCamera moves
        // in.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(32.7827964, 52.9383403), 4));

        googleMap.setOnPolylineClickListener(this);
        googleMap.setOnPolygonClickListener(this);


    }

    /**
     * Timer runs tasks on its own background thread; run posts to the UI thread because
     * sendRequest leads to map and view updates.
     */
    class secondTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(() -> {
                sendRequest(false);
            });
        }
    }


    @Override
    public void onBackPressed() {

        // Stops refreshes before leaving so no further requests start.
        timer.cancel();
        finish();
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }


    /**
     * Builds one DataMarker from the car's position, heading, speed, name and online flag, then
     * draws it and moves the camera; the static mMap is used rather than the googleMap argument,
     * and a null car or null map makes the call a no-op.
     */
    public static void GetCarLive(Car carInfo, GoogleMap googleMap) {

        List<DataMarker> markerList = new ArrayList<DataMarker>();

        if (carInfo == null || mMap == null)
            return;

        Bitmap bi = MYC.ConvertStringToBitmap(carInfo.getStrMobileIcon());
        // Inactive cars get a grayscale copy of the icon decoded from the car's icon string.
        if (!carInfo.isbActive()) {
            bi = MYC.BitmapToGray(bi);
        }

        boolean bOnline = carInfo.getbOnline();

        DataMarker dm = new DataMarker();
        dm.setLat(carInfo.getfLat());
        dm.setLon(carInfo.getfLon());
        dm.setTitle(carInfo.getStrFullName());
        dm.setDescription("");
        dm.setRotation(carInfo.getSiAngle());
        dm.setSpeed(carInfo.getiSpeed());
        dm.setIconBitmap(bi);
        dm.setbOnline(bOnline);
        markerList.add(dm);

        AddMarker(markerList, mMap);
        setCamera(carInfo);

    }


    /**
     * Clears every marker and polyline, then adds one flat marker per entry using the arrow
     * drawable scaled to 128x128 and turned by the entry's rotation, so the arrow keeps its
     * heading when the map rotates. Only the first entry feeds the speed label and route, so the
     * list needs at least one item; GetCarLive always passes exactly one.
     */
    public static void AddMarker(List<DataMarker> markerList, GoogleMap map) {

        if (map == null)
            return;
        mMap = map;
        mMap.clear();
        Bitmap mMarkerIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_up_thick);
        List<LatLng> latLngList = new ArrayList<>();
        for (int i = 0; i < markerList.size(); i++) {
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(markerList.get(i).lat, markerList.get(i).lon))
                    .icon(BitmapDescriptorFactory.fromBitmap(MyClass.getResizedBitmap(mMarkerIcon, 128, 128)))
                    .title(markerList.get(i).getTitle())
                    .flat(true)
                    .rotation(markerList.get(i).rotation)
                    .snippet(markerList.get(i).description)
            );
            latLngList.add(new LatLng(markerList.get(i).lat, markerList.get(i).lon));
        }

        tv_speed.setText(Utils.convertToPersian(markerList.get(0).getSpeed() + "") + " کیلومتر");

        // Grows the route by one point per refresh; since clear() erased the old line, the full
        // path is redrawn below, e.g. after three refreshes the list has three points and the
        // polyline two segments.
        latLngs.add(new LatLng(latLngList.get(0).latitude, latLngList.get(0).longitude));

        DrawLineRoute(latLngs);


    }

    /**
     * Builds a single clickable polyline through all points in their stored order.
     */
    private static void DrawLineRoute(List<LatLng> coordinates) {

        PolylineOptions options = new PolylineOptions();

        for (int i = 0; i < coordinates.size(); i++) {
            options.add(coordinates.get(i));
        }

        Polyline polyline = mMap.addPolyline(options);
        polyline.setClickable(true);
        stylePolyline(polyline);
    }

    @Override
    public void onPolygonClick(Polygon polygon) {

    }

    @Override
    public void onPolylineClick(Polyline polyline) {

    }

    private static void stylePolyline(Polyline polyline) {

        // With one point there is no segment yet, so the origin marker appears from the second
        // refresh on, always at the first position received; it is re-added each time because the
        // map was cleared.
        if (polyline.getPoints().size() > 1) {

            int size1 = polyline.getPoints().size();

            // Mark the route's starting point
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(polyline.getPoints().get(0).latitude, polyline.getPoints().get(0).longitude))
                    .icon(BitmapDescriptorFactory.fromBitmap(MyClass.getResizedBitmap(MyClass.getBitmapFromVectorDrawable(context, R.drawable.ic_origin), 156, 114)))
                    .rotation(0)
            );

        }

        // Width is in screen pixels.
        polyline.setWidth(15);
        polyline.setColor(context.getResources().getColor(R.color.color_polyline));
        polyline.setJointType(JointType.DEFAULT);

    }



    /**
     * Jumps without animation to the car at fixed zoom 17, keeping the current tilt and bearing,
     * so any zoom the user chose is reset on each refresh; mMap must be non-null, which GetCarLive
     * checks first.
     */
    public static void setCamera(Car info) {
        float z = mMap.getCameraPosition().zoom;
        CameraPosition googlePlex =
                new CameraPosition(new LatLng(info.getfLat(), info.getfLon()), 17, mMap.getCameraPosition().tilt, mMap.getCameraPosition().bearing);
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(googlePlex));

    }

}
