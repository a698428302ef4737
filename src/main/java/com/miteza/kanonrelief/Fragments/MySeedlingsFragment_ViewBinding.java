/*
 * Wires MySeedlingsFragment's views: fills recyclerView and attaches a debounced listener on the
 * add button that calls addNewSeedling. unbind may run only once and clears both.
 */
package com.miteza.kanonrelief.Fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miteza.kanonrelief.R;

public class MySeedlingsFragment_ViewBinding implements Unbinder {
  private MySeedlingsFragment target;

  private View addSeedlingsFabView;

  @UiThread
  public MySeedlingsFragment_ViewBinding(final MySeedlingsFragment target, View source) {
    this.target = target;

    View view;
    // Required lookup: fails with a message naming the field if the layout lacks this
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_seedling_recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_seedlings_fab, "method 'addNewSeedling'");
    addSeedlingsFabView = view;
    // Debounced, so a quick double tap calls addNewSeedling once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewSeedling();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySeedlingsFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The listener is removed so the button no longer references the fragment.
    addSeedlingsFabView.setOnClickListener(null);
    addSeedlingsFabView = null;
  }
}
