/*
 * Wires DeliveryDialogFragment's views. The constructor fills commentEt and attaches click
 * listeners that call submit and closeDialog. unbind undoes this and may run only once.
 */
package com.miteza.kanonrelief.Fragments;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miteza.kanonrelief.R;

public class DeliveryDialogFragment_ViewBinding implements Unbinder {
  private DeliveryDialogFragment target;

  private View submitBtnView;

  private View cancelBtnView;

  @UiThread
  public DeliveryDialogFragment_ViewBinding(DeliveryDialogFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the layout lacks this id or the view is not an
    // EditText.
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.delivey_dialog_comment_et, "field 'commentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.delivery_dialog_submit_btn, "method 'submit'");
    submitBtnView = view;
    // Debounced, so a quick double tap calls submit once rather than sending two confirmations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_dialog_cancel_btn, "method 'closeDialog'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryDialogFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentEt = null;

    // Listeners are removed so the buttons no longer point back at the fragment.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
