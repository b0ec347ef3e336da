/*
 * Wires the two dialog buttons of a LoginOutDialogFragment, cancel and out, to its single
 * onViewClicked handler, which tells them apart by view id. The views are held here only so unbind
 * can detach their listeners.
 */
package com.obneria.tom.module.main.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.tom.R;

public class LoginOutDialogFragment_ViewBinding implements Unbinder {
  private LoginOutDialogFragment target;

  private View cancelView;

  private View outView;

  @UiThread
  public LoginOutDialogFragment_ViewBinding(final LoginOutDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "method 'onViewClicked'");
    cancelView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_out, "method 'onViewClicked'");
    outView = view;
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
    // Clearing target first makes a second unbind throw. Removing the listeners then releases
    // their hold on the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    outView.setOnClickListener(null);
    outView = null;
  }
}
