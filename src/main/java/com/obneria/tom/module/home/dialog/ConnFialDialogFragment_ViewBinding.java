/*
 * Wires ConnFialDialogFragment's views for ButterKnife: the constructor requires tv_pay_time and
 * tv_pay_fial in the inflated layout and sends clicks on tv_pay_fial to onViewClicked, and unbind
 * undoes this once.
 */
package com.obneria.tom.module.home.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.tom.R;

public class ConnFialDialogFragment_ViewBinding implements Unbinder {
  private ConnFialDialogFragment target;

  private View viewPayFial;

  @UiThread
  public ConnFialDialogFragment_ViewBinding(final ConnFialDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mTvPayTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_fial, "method 'onViewClicked'");
    viewPayFial = view;
    // The debouncing listener drops repeated clicks that arrive together, so one burst of taps
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnFialDialogFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared just once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPayTime = null;

    viewPayFial.setOnClickListener(null);
    viewPayFial = null;
  }
}
