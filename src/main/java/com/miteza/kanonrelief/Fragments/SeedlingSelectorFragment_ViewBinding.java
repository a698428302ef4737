/*
 * Binds and clears SeedlingSelectorFragment's two view fields for ButterKnife. The constructor
 * finds each id in the inflated view and casts it, throwing if the view is missing; unbind nulls
 * both fields and drops the target.
 */
package com.miteza.kanonrelief.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miteza.kanonrelief.R;

public class SeedlingSelectorFragment_ViewBinding implements Unbinder {
  private SeedlingSelectorFragment target;

  public SeedlingSelectorFragment_ViewBinding(SeedlingSelectorFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.seedling_selector_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.noItemsTxt = Utils.findRequiredViewAsType(source, R.id.seedling_selector_no_items_txt, "field 'noItemsTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    SeedlingSelectorFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noItemsTxt = null;
  }
}
