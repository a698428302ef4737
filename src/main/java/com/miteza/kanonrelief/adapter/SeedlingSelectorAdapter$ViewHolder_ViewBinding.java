/*
 * Binds the three text views of a SeedlingSelectorAdapter.ViewHolder to its fields, and clears
 * them again. The constructor finds each view by id in the source view and assigns it to the
 * target's field. unbind nulls those fields and the stored target, so each binding instance can be
 * unbound once.
 */
package com.miteza.kanonrelief.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miteza.kanonrelief.R;

public class SeedlingSelectorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SeedlingSelectorAdapter.ViewHolder target;

  public SeedlingSelectorAdapter$ViewHolder_ViewBinding(SeedlingSelectorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.countTxt = Utils.findRequiredViewAsType(source, R.id.seedling_selector_item_count_txt, "field 'countTxt'", TextView.class);
    target.typeTxt = Utils.findRequiredViewAsType(source, R.id.seedling_selector_item_type_txt, "field 'typeTxt'", TextView.class);
    target.dateTxt = Utils.findRequiredViewAsType(source, R.id.seedling_selector_item_date_txt, "field 'dateTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeedlingSelectorAdapter.ViewHolder target = this.target;
    // Reached on a repeated unbind, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countTxt = null;
    target.typeTxt = null;
    target.dateTxt = null;
  }
}
