/*
 * Wires PaySuccessDialog's five order text views and its done and problem buttons for ButterKnife.
 * Each lookup fails with a message naming the field or method if the layout lacks the id or has
 * the wrong type. The button views are kept in fields only so unbind can detach their listeners,
 * and unbind nulls the target first, so a second call throws.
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
 * Binds the order's five values and the two buttons, which both call onViewClicked.
 */
public class PaySuccessDialog_ViewBinding implements Unbinder {
  private PaySuccessDialog target;

  private View doneView;

  private View problemView;

  @UiThread
  public PaySuccessDialog_ViewBinding(final PaySuccessDialog target, View source) {
    this.target = target;

    View view;
    // Looked up in the order the dialog fills them: pay type, package, order, time, URL.
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_success_pay_type, "field 'mTvPayType'", TextView.class);
    target.mTvPackage = Utils.findRequiredViewAsType(source, R.id.tv_success_package, "field 'mTvPackage'", TextView.class);
    target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.tv_success_order, "field 'mTvOrder'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_success_time, "field 'mTvTime'", TextView.class);
    target.mTvUrl = Utils.findRequiredViewAsType(source, R.id.tv_success_url, "field 'mTvUrl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_success_done, "method 'onViewClicked'");
    doneView = view;
    // Each button gets its own debouncing listener, and both call the same onViewClicked with the
    // clicked view, so the dialog branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_success_problem, "method 'onViewClicked'");
    problemView = view;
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
    PaySuccessDialog target = this.target;
    // The null check catches a double unbind because target is cleared on the very next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPayType = null;
    target.mTvPackage = null;
    target.mTvOrder = null;
    target.mTvTime = null;
    target.mTvUrl = null;

    // Each listener is removed while its view reference is still set, since the reference is
    // needed to reach the view.
    doneView.setOnClickListener(null);
    doneView = null;
    problemView.setOnClickListener(null);
    problemView = null;
  }
}
