/*
 * Connects a LineListFragment to its layout. The constructor looks up four views in the given root
 * by id and stores each one, checked against its type, in a field of the fragment. unbind clears
 * those fields again and can run only once.
 */
package com.obneria.tom.module.line.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obneria.tom.R;
import com.liaoinstan.springview.widget.SpringView;

public class LineListFragment_ViewBinding implements Unbinder {
  private LineListFragment target;

  @UiThread
  public LineListFragment_ViewBinding(LineListFragment target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing or the view has another type, so a
    // layout change shows up here rather than later as a null field.
    target.mRvCountryList = Utils.findRequiredViewAsType(source, R.id.rv_country_list, "field 'mRvCountryList'", RecyclerView.class);
    target.mSvCountryList = Utils.findRequiredViewAsType(source, R.id.sv_country_list, "field 'mSvCountryList'", SpringView.class);
    target.mIvLineAd = Utils.findRequiredViewAsType(source, R.id.iv_line_ad, "field 'mIvLineAd'", ImageView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_line_empty, "field 'mEmptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call fails at the check above.
    this.target = null;

    target.mRvCountryList = null;
    target.mSvCountryList = null;
    target.mIvLineAd = null;
    target.mEmptyLayout = null;
  }
}
