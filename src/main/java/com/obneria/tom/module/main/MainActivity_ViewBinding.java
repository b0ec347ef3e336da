/*
 * Looks up MainActivity's drawer layout and its two frames by id and assigns them to its fields.
 * unbind nulls those fields and throws IllegalStateException if it is called a second time.
 */
package com.obneria.tom.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obneria.tom.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws at once when the id is missing or the view has another type, so binding
    // never leaves one of these fields null.
    target.mDrawerMainLayout = Utils.findRequiredViewAsType(source, R.id.drawer_main_layout, "field 'mDrawerMainLayout'", DrawerLayout.class);
    target.mFlMainHome = Utils.findRequiredViewAsType(source, R.id.fl_main_home, "field 'mFlMainHome'", FrameLayout.class);
    target.mFlMainMenu = Utils.findRequiredViewAsType(source, R.id.fl_main_menu, "field 'mFlMainMenu'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerMainLayout = null;
    target.mFlMainHome = null;
    target.mFlMainMenu = null;
  }
}
