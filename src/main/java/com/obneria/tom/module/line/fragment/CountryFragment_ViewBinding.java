/*
 * Connects CountryFragment's @BindView fields to views found by id in the source layout and clears
 * them again on unbind. findRequiredViewAsType throws at bind time if a view is missing or has the
 * wrong type.
 */
package com.obneria.tom.module.line.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obneria.tom.R;
import com.liaoinstan.springview.widget.SpringView;

public class CountryFragment_ViewBinding implements Unbinder {
  private CountryFragment target;

  @UiThread
  public CountryFragment_ViewBinding(CountryFragment target, View source) {
    this.target = target;

    target.mRvCountryList = Utils.findRequiredViewAsType(source, R.id.rv_country_list, "field 'mRvCountryList'", RecyclerView.class);
    target.mSvCountryList = Utils.findRequiredViewAsType(source, R.id.sv_country_list, "field 'mSvCountryList'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws; unbind must be called once
    // only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCountryList = null;
    target.mSvCountryList = null;
  }
}
