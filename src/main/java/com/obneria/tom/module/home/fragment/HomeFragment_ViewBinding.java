/*
 * Connects a HomeFragment to the views under a source view and later disconnects it. The
 * constructor finds nine views by id and stores them in the fragment's fields. It also puts a
 * debouncing click listener on six views, and every listener forwards to the fragment's single
 * onViewClicked. Two of those six also fill fragment fields, and all six are kept here so unbind
 * can reach them. unbind must follow the constructor and may run once; it nulls the fragment's
 * fields and then detaches each listener.
 */
package com.obneria.tom.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.tom.R;
import com.obneria.tom.widget.WaveView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Holds the same view as target.mRlHomeConnection; it is kept here only so unbind can remove its
   * listener after the fragment field is nulled.
   */
  private View connectionView;

  private View bindPhoneView;

  /**
   * The menu, VIP, line and close views have no field in the fragment, so these references are
   * unbind's only way to reach their listeners.
   */
  private View menuView;

  private View vipView;

  private View lineView;

  private View closeView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, with the quoted description, if the id
    // is missing or the view has another type, so a layout mismatch fails here rather than as a
    // later null.
    target.mRlHomeTitle = Utils.findRequiredViewAsType(source, R.id.rl_home_title, "field 'mRlHomeTitle'", RelativeLayout.class);
    // A view that is both a field and a click target is looked up once; castView then checks its
    // type for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.rl_home_connection, "field 'mRlHomeConnection' and method 'onViewClicked'");
    target.mRlHomeConnection = Utils.castView(view, R.id.rl_home_connection, "field 'mRlHomeConnection'", RelativeLayout.class);
    connectionView = view;
    // Each listener passes the clicked view itself, so onViewClicked must tell its six sources
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id rl_go_bind_phone fills the field mRlHomeEmail, and the error text names that field.
    view = Utils.findRequiredView(source, R.id.rl_go_bind_phone, "field 'mRlHomeEmail' and method 'onViewClicked'");
    target.mRlHomeEmail = Utils.castView(view, R.id.rl_go_bind_phone, "field 'mRlHomeEmail'", RelativeLayout.class);
    bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mWvHomeCorrugated = Utils.findRequiredViewAsType(source, R.id.wv_home_corrugated, "field 'mWvHomeCorrugated'", WaveView.class);
    target.mIvHomeBtnBg = Utils.findRequiredViewAsType(source, R.id.iv_home_btn_bg, "field 'mIvHomeBtnBg'", ImageView.class);
    target.mIvHomeBtn = Utils.findRequiredViewAsType(source, R.id.iv_home_btn, "field 'mIvHomeBtn'", ImageView.class);
    target.mIvHomeConnectImg = Utils.findRequiredViewAsType(source, R.id.iv_home_connect_img, "field 'mIvHomeConnectImg'", ImageView.class);
    target.mTvHomeLineName = Utils.findRequiredViewAsType(source, R.id.tv_home_line_name, "field 'mTvHomeLineName'", TextView.class);
    target.mTvHomeStatus = Utils.findRequiredViewAsType(source, R.id.tv_home_status, "field 'mTvHomeStatus'", TextView.class);
    // This view is only a click target and never stored in the fragment.
    view = Utils.findRequiredView(source, R.id.rl_home_meun, "method 'onViewClicked'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_home_vip, "method 'onViewClicked'");
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_home_line, "method 'onViewClicked'");
    lineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_home_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated call stops at the check above instead
    // of touching nulled fields.
    this.target = null;

    target.mRlHomeTitle = null;
    target.mRlHomeConnection = null;
    target.mRlHomeEmail = null;
    target.mWvHomeCorrugated = null;
    target.mIvHomeBtnBg = null;
    target.mIvHomeBtn = null;
    target.mIvHomeConnectImg = null;
    target.mTvHomeLineName = null;
    target.mTvHomeStatus = null;

    // The anonymous listeners capture the fragment, so removing them stops these views from
    // holding the fragment after unbind.
    connectionView.setOnClickListener(null);
    connectionView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    vipView.setOnClickListener(null);
    vipView = null;
    lineView.setOnClickListener(null);
    lineView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
