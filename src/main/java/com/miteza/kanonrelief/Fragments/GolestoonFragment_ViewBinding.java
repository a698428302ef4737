/*
 * Wires GolestoonFragment's views. The constructor fills the slider field and attaches debounced
 * click listeners on four buttons that call the fragment's open methods. unbind clears the field
 * and the listeners, and a second call throws.
 */
package com.miteza.kanonrelief.Fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miteza.kanonrelief.R;

import ss.com.bannerslider.Slider;

public class GolestoonFragment_ViewBinding implements Unbinder {
  private GolestoonFragment target;

  private View mySeedlingsBtnView;

  private View nahalestoonBtnView;

  private View requestSeedlingBtnView;

  private View favoriteBtnView;

  @UiThread
  public GolestoonFragment_ViewBinding(final GolestoonFragment target, View source) {
    this.target = target;

    View view;
    // Required lookup and cast: a missing or wrongly typed view fails here with a message naming
    // the field.
    target.slider = Utils.findRequiredViewAsType(source, R.id.Slider, "field 'slider'", Slider.class);
    // Each button view is kept so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.golestoon_my_seedilings_btn, "method 'openMySeedlings'");
    mySeedlingsBtnView = view;
    // Debounced listener: a rapid second tap is dropped, so one tap triggers one screen switch or
    // one round of fetches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMySeedlings();
      }
    });
    view = Utils.findRequiredView(source, R.id.golestoon_nahalestoon_btn, "method 'openGallery'");
    nahalestoonBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.golestoon_request_seedling_btn, "method 'openRequestSeedlings'");
    requestSeedlingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRequestSeedlings();
      }
    });
    view = Utils.findRequiredView(source, R.id.golestoon_favorite_btn, "method 'openFavorite'");
    favoriteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFavorite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GolestoonFragment target = this.target;
    // target is nulled on the first call, so this check stops a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slider = null;

    // Removing the listeners drops the buttons' references back to the fragment.
    mySeedlingsBtnView.setOnClickListener(null);
    mySeedlingsBtnView = null;
    nahalestoonBtnView.setOnClickListener(null);
    nahalestoonBtnView = null;
    requestSeedlingBtnView.setOnClickListener(null);
    requestSeedlingBtnView = null;
    favoriteBtnView.setOnClickListener(null);
    favoriteBtnView = null;
  }
}
