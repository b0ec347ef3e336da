/*
 * Wires PackageUpgradeDialogFragment for ButterKnife: the constructor requires tv_dialog_go in the
 * layout and sends its debounced clicks to onViewClicked, and unbind removes that listener and
 * drops both references.
 */
package com.obneria.tom.module.home.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.tom.R;

public class PackageUpgradeDialogFragment_ViewBinding implements Unbinder {
  private PackageUpgradeDialogFragment target;

  private View viewDialogGo;

  @UiThread
  public PackageUpgradeDialogFragment_ViewBinding(final PackageUpgradeDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_dialog_go, "method 'onViewClicked'");
    viewDialogGo = view;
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
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewDialogGo.setOnClickListener(null);
    viewDialogGo = null;
  }
}
