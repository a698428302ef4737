/*
 * Lets the user pick one point on a map and hands it back through GolestoonViewModel. Once the
 * child map is ready, it shows the point already stored there or moves to the device's last known
 * location. Map taps replace the single marker and the remove button clears it. Submit stores the
 * pick if there is one and always selects screen 8. The flag locationSelected, not latLng, decides
 * whether a pick exists.
 */
package com.miteza.kanonrelief.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.ViewModels.GolestoonViewModel;
import com.miteza.kanonrelief.ViewModels.RetrofitViewModel;

public class MapsFragment extends Fragment implements OnMapReadyCallback {

    Context context;
    GolestoonViewModel golestoonViewModel;
    RetrofitViewModel retrofitViewModel;
    public MapsFragment(Context context, GolestoonViewModel golestoonViewModel,RetrofitViewModel retrofitViewModel)
    {
        this.context=context;
        this.golestoonViewModel=golestoonViewModel;
        this.retrofitViewModel=retrofitViewModel;
    }




    @BindView(R.id.maps_fragment_my_location)
    ImageView myLocation;

    @BindView(R.id.maps_fragment_submit_location)
    Button submitLocation;


    @BindView(R.id.maps_fragment_remove_marker)
    ImageView removeMarkerBtn;


    /**
     * Created in onCreateView and read by getDeviceLocation.
     */
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Null until onMapReady; the location callback checks for that, while addMarker and
     * removeMarker use it directly.
     */
    private GoogleMap mMap;

    private Location lastKnownLocation;

    private LatLng latLng;
    /**
     * Set by addMarker and cleared by removeMarker. latLng keeps its last value after removal, so
     * submit checks this flag instead.
     */
    private boolean locationSelected = false;






    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_maps,container,false);
        ButterKnife.bind(this,view);

        // Created before the map callback can call getDeviceLocation.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);

        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The map is a child fragment in this layout; getMapAsync calls onMapReady later, so
        // nothing here touches mMap yet.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        if (supportMapFragment != null) {
            supportMapFragment.getMapAsync(this);
        }
    }



    /**
     * With animateCamera true the camera glides, with false it jumps; both center the last known
     * location at zoom 15.
     */
    private void getDeviceLocation(boolean animateCamera) {
        try {
            Task<Location> locationResult = fusedLocationProviderClient.getLastLocation();
            // The callback comes later. mMap may still be null if the map is not ready or absent,
            // so the camera is only moved once it is set.
            locationResult.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // The result can be null when the device has no last location; the camera then
                    // stays where it is.
                    lastKnownLocation = task.getResult();
                    if (lastKnownLocation != null && mMap != null) {
                        double lat = lastKnownLocation.getLatitude();
                        double lon = lastKnownLocation.getLongitude();
                        if (animateCamera) {
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 15f));
                        } else {
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 15f));

                        }

                    }
                }
            });
        } catch (SecurityException e) {
            // Thrown when location permission is missing; it is only logged, so the camera does
            // not move.
            Log.e("Exception: %s", e.getMessage(), e);
        }
    }



    /**
     * Enabling the my-location layer needs location permission; with the lint check silenced,
     * permission is expected to be granted before this screen opens.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
        map.setMyLocationEnabled(true);
        // The built-in button is turned off; the myLocation image does the same job with an
        // animation.
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Each tap replaces the marker and animates the camera to it.
        mMap.setOnMapClickListener(lng -> {
            addMarker(lng, true);
        });

        // A point stored earlier is shown again and counts as selected, so submitting without
        // touching the map keeps it.
        if (golestoonViewModel.getLatLng().getValue()!= null) {
            latLng = golestoonViewModel.getLatLng().getValue();
            locationSelected = true;
            ((View) removeMarkerBtn.getParent()).setVisibility(View.VISIBLE);
            addMarker(latLng, false);
        } else {
            // No stored point: jump, without animation, to the device's location.
            getDeviceLocation(false);
        }
    }






    /**
     * Clearing first keeps at most one marker; zoomCamera chooses between animating and jumping to
     * zoom 15 on the point.
     */
    private void addMarker(LatLng cord, boolean zoomCamera) {
        mMap.clear();
        if(zoomCamera){
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cord,15f));
        }else {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cord,15f));

        }
        mMap.addMarker(new MarkerOptions().position(cord));
        latLng = cord;
        locationSelected = true;
        ((View) removeMarkerBtn.getParent()).setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.maps_fragment_submit_location)
    void submitLocation(){
        // Both branches select screen 8. Only a pick is written back; with none, the stored value
        // is left as it is and a message is shown.
        if (locationSelected) {
            golestoonViewModel.setLatLng(latLng);
            golestoonViewModel.setSelectFragment(8);

        }else {
            Toast.makeText(context, "موقعیتی انتخاب نشد", Toast.LENGTH_SHORT).show();
            golestoonViewModel.setSelectFragment(8);
        }
    }

    @OnClick(R.id.maps_fragment_my_location)
    void myLocation(){
        // A bounce animation gives feedback, then the camera moves with animation to the device
        // location.
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce);
        myLocation.startAnimation(myAnim);
        getDeviceLocation(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both controls are made visible on every start.
        myLocation.setVisibility(View.VISIBLE);
        submitLocation.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.maps_fragment_remove_marker)
    void removeMarker(){
        // Clearing the stored point means reopening the map starts from the device location.
        golestoonViewModel.setLatLng(null);
        locationSelected = false;
        // Removes the marker, then animates toward the device and hides the remove button's
        // parent.
        mMap.clear();
        getDeviceLocation(true);
        ((View) removeMarkerBtn.getParent()).setVisibility(View.GONE);
    }
}
