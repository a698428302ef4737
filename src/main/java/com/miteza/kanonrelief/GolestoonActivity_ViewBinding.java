/*
 * Binds GolestoonActivity's toolbar field to the view with id golestoon_toolbar, searching the
 * window's decor view by default, and unbind clears that field. A second unbind throws
 * IllegalStateException, since target is nulled on the first.
 */
package com.miteza.kanonrelief;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GolestoonActivity_ViewBinding implements Unbinder {
  private GolestoonActivity target;

  public GolestoonActivity_ViewBinding(GolestoonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GolestoonActivity_ViewBinding(GolestoonActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.golestoon_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    GolestoonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
