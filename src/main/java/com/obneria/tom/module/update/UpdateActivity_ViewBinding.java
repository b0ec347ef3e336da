/*
 * Wires UpdateActivity's two text fields and two buttons for ButterKnife. The constructor looks up
 * each view, failing if one is missing, and keeps the button views so unbind can detach their
 * listeners. unbind clears everything once and throws on a second call.
 */
package com.obneria.tom.module.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.tom.R;

/**
 * Binds the version texts and the two buttons, which both call onViewClicked.
 */
public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  /**
   * Kept only so unbind can remove the listener set in the constructor; closeView plays the same
   * role for the other button.
   */
  private View goView;

  private View closeView;

  @UiThread
  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    View view;
    target.mTvUpdateVersion = Utils.findRequiredViewAsType(source, R.id.tv_update_version, "field 'mTvUpdateVersion'", TextView.class);
    target.mTvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'mTvUpdateContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_update_go, "method 'onViewClicked'");
    goView = view;
    // Both buttons call the same onViewClicked and pass the view, so the activity branches on its
    // id. The debouncing listener drops a click that comes before its posted reset has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_close, "method 'onViewClicked'");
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
    UpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUpdateVersion = null;
    target.mTvUpdateContent = null;

    // Listeners are removed before the references are nulled, since a view that outlives the
    // binding would otherwise still call into the activity.
    goView.setOnClickListener(null);
    goView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
