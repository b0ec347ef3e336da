/*
 * Binds PayTypeDialogFragment to its layout. Three view fields are looked up by id, and both the
 * pay text and the close image get a click listener that forwards to onViewClicked. The clickable
 * views are also kept here so unbind can remove their listeners. unbind nulls the fields and
 * throws if it is called twice.
 */
package com.obneria.tom.module.pay.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.tom.R;

public class PayTypeDialogFragment_ViewBinding implements Unbinder {
  private PayTypeDialogFragment target;

  private View goPayView;

  private View closeView;

  @UiThread
  public PayTypeDialogFragment_ViewBinding(final PayTypeDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mTvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'mTvPayPrice'", TextView.class);
    target.mRvPayModel = Utils.findRequiredViewAsType(source, R.id.rv_pay_model, "field 'mRvPayModel'", RecyclerView.class);
    // The pay view is looked up once and used twice: castView checks it is a TextView for the
    // field, and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_go_pay, "field 'mTvGoPay' and method 'onViewClicked'");
    target.mTvGoPay = Utils.castView(view, R.id.tv_go_pay, "field 'mTvGoPay'", TextView.class);
    goPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayTypeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes a repeat call fail at the check above instead of
    // reaching the already-nulled views.
    this.target = null;

    target.mTvPayPrice = null;
    target.mRvPayModel = null;
    target.mTvGoPay = null;

    goPayView.setOnClickListener(null);
    goPayView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
