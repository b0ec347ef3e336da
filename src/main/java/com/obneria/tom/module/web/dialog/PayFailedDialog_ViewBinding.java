/*
 * Wires PayFailedDialog's contact text and close button for ButterKnife. The constructor looks
 * both up, failing if either is missing, and keeps the button so unbind can detach its listener
 * before clearing the fields. A second unbind throws because target is already null.
 */
package com.obneria.tom.module.web.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.tom.R;

/**
 * Binds the contact text and the close button.
 */
public class PayFailedDialog_ViewBinding implements Unbinder {
  private PayFailedDialog target;

  private View closeView;

  @UiThread
  public PayFailedDialog_ViewBinding(final PayFailedDialog target, View source) {
    this.target = target;

    View view;
    target.mTvFailedContact = Utils.findRequiredViewAsType(source, R.id.tv_failed_contact, "field 'mTvFailedContact'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_failed_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is dropped, because the dialog's onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFailedDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFailedContact = null;

    // Detaching first stops a click on a view that outlives the binding from reaching the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
