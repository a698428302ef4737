/*
 * Wires MapsFragment's views. Three views are each both a field and a click target, so each is
 * found once, cast into its field and given a debounced listener that calls myLocation,
 * submitLocation or removeMarker. unbind may run only once and clears the fields and the
 * listeners.
 */
package com.miteza.kanonrelief.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miteza.kanonrelief.R;

public class MapsFragment_ViewBinding implements Unbinder {
  private MapsFragment target;

  private View myLocationView;

  private View submitLocationView;

  private View removeMarkerView;

  @UiThread
  public MapsFragment_ViewBinding(final MapsFragment target, View source) {
    this.target = target;

    View view;
    // Found once, with a message naming both the field and the method if the id is missing.
    view = Utils.findRequiredView(source, R.id.maps_fragment_my_location, "field 'myLocation' and method 'myLocation'");
    // The cast checks the type, so a view of another class fails here rather than later.
    target.myLocation = Utils.castView(view, R.id.maps_fragment_my_location, "field 'myLocation'", ImageView.class);
    myLocationView = view;
    // Debounced, so rapid taps run myLocation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.maps_fragment_submit_location, "field 'submitLocation' and method 'submitLocation'");
    target.submitLocation = Utils.castView(view, R.id.maps_fragment_submit_location, "field 'submitLocation'", Button.class);
    submitLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.maps_fragment_remove_marker, "field 'removeMarkerBtn' and method 'removeMarker'");
    target.removeMarkerBtn = Utils.castView(view, R.id.maps_fragment_remove_marker, "field 'removeMarkerBtn'", ImageView.class);
    removeMarkerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeMarker();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapsFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment keeps no stale views after unbinding.
    target.myLocation = null;
    target.submitLocation = null;
    target.removeMarkerBtn = null;

    // Removing the listeners drops each view's reference to the fragment.
    myLocationView.setOnClickListener(null);
    myLocationView = null;
    submitLocationView.setOnClickListener(null);
    submitLocationView = null;
    removeMarkerView.setOnClickListener(null);
    removeMarkerView = null;
  }
}
