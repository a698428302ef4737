/*
 * Binds the three row views of a SeedlingRequestsListAdapter.ViewHolder to its fields, and clears
 * them again. The constructor looks up each view by id inside the source view and stores it in the
 * matching field of the target. unbind nulls those fields and the stored target, so each binding
 * instance can be unbound once.
 */
package com.miteza.kanonrelief.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miteza.kanonrelief.R;

public class SeedlingRequestsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SeedlingRequestsListAdapter.ViewHolder target;

  public SeedlingRequestsListAdapter$ViewHolder_ViewBinding(SeedlingRequestsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.dateTxt = Utils.findRequiredViewAsType(source, R.id.request_item_date_txt, "field 'dateTxt'", TextView.class);
    target.statusTxt = Utils.findRequiredViewAsType(source, R.id.request_item_status_txt, "field 'statusTxt'", TextView.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.request_item_options_btn, "field 'moreBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeedlingRequestsListAdapter.ViewHolder target = this.target;
    // Reached on a second unbind call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTxt = null;
    target.statusTxt = null;
    target.moreBtn = null;
  }
}
