/*
 * Sets and clears PackageFragment's RecyclerView field for ButterKnife. The constructor fills it
 * from the inflated view, and unbind nulls it once, throwing on a second call.
 */
package com.obneria.tom.module.pay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obneria.tom.R;

/**
 * Binds the package list.
 */
public class PackageFragment_ViewBinding implements Unbinder {
  private PackageFragment target;

  @UiThread
  public PackageFragment_ViewBinding(PackageFragment target, View source) {
    this.target = target;

    // Fails with a message naming the field if the layout has no rv_package view or that view is
    // not a RecyclerView.
    target.mRvPackage = Utils.findRequiredViewAsType(source, R.id.rv_package, "field 'mRvPackage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPackage = null;
  }
}
