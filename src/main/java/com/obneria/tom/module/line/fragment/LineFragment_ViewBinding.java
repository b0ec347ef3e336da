/*
 * Binds LineFragment's mRvLineList to rv_line_list in the source view, requiring it to be a
 * RecyclerView, and nulls the field on unbind.
 */
package com.obneria.tom.module.line.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obneria.tom.R;

public class LineFragment_ViewBinding implements Unbinder {
  private LineFragment target;

  @UiThread
  public LineFragment_ViewBinding(LineFragment target, View source) {
    this.target = target;

    target.mRvLineList = Utils.findRequiredViewAsType(source, R.id.rv_line_list, "field 'mRvLineList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineFragment target = this.target;
    // target is cleared before the field, so a repeated unbind fails at once with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvLineList = null;
  }
}
