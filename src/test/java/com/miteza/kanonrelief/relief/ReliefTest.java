package com.miteza.kanonrelief.relief;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.GsonBuilder;
import com.miteza.kanonrelief.CarRepairShopLocationsActivity;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.APIClient;
import com.miteza.kanonrelief.activity.CurrentTripDetailsPrevieosActivity;
import com.miteza.kanonrelief.activity.DriverLocationAndRoutionActivity;
import com.miteza.kanonrelief.activity.InvoiceActivity;
import com.miteza.kanonrelief.database.AppDatabase;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.model.Trip;
import com.miteza.kanonrelief.model.UserCar;
import com.squareup.picasso.PicassoProvider;
import com.zarinpal.ewallets.purchase.ZarinPal;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import stubserver.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Road relief and trips (issue 10), through the app's screens and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReliefTest.ShadowInstanceId.class, instrumentedPackages = "com.google.firebase.iid")
public class ReliefTest {

    /** The phone's Play services hand out a push token, as a device would. */
    @Implements(FirebaseInstanceId.class)
    public static class ShadowInstanceId {
        @Implementation
        public Task<InstanceIdResult> getInstanceId() {
            return Tasks.forResult(new InstanceIdResult() {
                @Override
                public String getId() {
                    return "device";
                }

                @Override
                public String getToken() {
                    return "device-token";
                }
            });
        }
    }

    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = Backend.start(0);
        // Android starts the app's declared providers; Picasso's gives the slider its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        SharedPrefrencesHelper.setStringPref(app, "Server", backend.url());
        // On a phone Retrofit hands its callbacks to the main thread; on the JVM it needs to be told
        Handler main = new Handler(Looper.getMainLooper());
        APIClient.retrofit = new Retrofit.Builder().baseUrl(backend.url()).callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create())).build();
        G.trip2 = G.trip3 = null;
        G.mobileTypes = null;
        G.gpsTypes.clear();
        G.Reason4Request.clear();
        G.ReliefRequestType.clear();
    }

    @After
    public void tearDown() {
        backend.stop();
        ZarinPal.setPaidForTests(false);
    }

    @Test
    public void searchServiceCentres() throws Exception {
        CarRepairShopLocationsActivity activity = Robolectric.buildActivity(CarRepairShopLocationsActivity.class).setup().get();
        Spinner types = activity.findViewById(R.id.spnCarService);
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        types.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup map = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        activity.findViewById(R.id.car_repair_shop_back_fab).performClick();
        // one active tyre shop near the default point
        waitFor(() -> markers(map).size() == 1);
        assertNull(ShadowToast.getTextOfLatestToast());

        map.getChildAt(map.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialogConfirm");
        assertEquals("لاستیک پارس", ((TextView) dialog.getView().findViewById(R.id.strName)).getText().toString());
    }

    // ---- helpers ----

    private void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Centres the map on the point and taps the middle of it. */
    private static ViewGroup tapMap(FragmentActivity activity, double lat, double lon) {
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(map -> map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 15)));
        shadowOf(Looper.getMainLooper()).idle();
        fragment.getView().performClick();
        return (ViewGroup) fragment.getView();
    }

    private static List<Marker> markers(ViewGroup map) {
        List<Marker> markers = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++)
            if (map.getChildAt(i).getTag() instanceof Marker)
                markers.add((Marker) map.getChildAt(i).getTag());
        return markers;
    }



    private Trip trip(String mobile, int iOfficialTrip) throws Exception {
        JSONArray trips = post("TripPassengerListHistory4EmdadAll?strMobile=" + mobile);
        for (int i = 0; i < trips.length(); i++)
            if (trips.getJSONObject(i).getInt("iOfficialTrip") == iOfficialTrip)
                return new com.google.gson.Gson().fromJson(trips.getJSONObject(i).toString(), Trip.class);
        return null;
    }

    private JSONArray post(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        connection.setRequestMethod("POST");
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return new JSONArray(out.toString("UTF-8"));
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
