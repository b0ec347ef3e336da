/*
 * Connects a ForgetPasswordFragment to its inflated layout. The constructor looks up four views by
 * id in source and stores them in the fragment's fields. It also attaches debounced click
 * listeners to three views, and each of them forwards to the fragment's single
 * onViewClicked(View). unbind() reverses this once by clearing the fragment's fields and detaching
 * the listeners, so it must run only after the constructor and at most once per binding.
 */
package com.obneria.tom.module.account.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.tom.R;

public class ForgetPasswordFragment_ViewBinding implements Unbinder {
  private ForgetPasswordFragment target;

  /**
   * Clickable views are held here, apart from the fragment's fields, so unbind() can still remove
   * their listeners after those fields are nulled.
   */
  private View viewPasswordBiyan;

  private View viewPasswordRegist;

  /**
   * The back view is bound only for its click, so this is the one reference to it.
   */
  private View viewPasswordBack;

  @UiThread
  public ForgetPasswordFragment_ViewBinding(final ForgetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mRlPasswordTitle = Utils.findRequiredViewAsType(source, R.id.rl_password_title, "field 'mRlPasswordTitle'", RelativeLayout.class);
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_password_biyan, "field 'mRlPasswordBiyan' and method 'onViewClicked'");
    target.mRlPasswordBiyan = Utils.castView(view, R.id.rl_password_biyan, "field 'mRlPasswordBiyan'", RelativeLayout.class);
    viewPasswordBiyan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPasswordPassword = Utils.findRequiredViewAsType(source, R.id.et_password_password, "field 'mEtPasswordPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_password_regist, "field 'mTvPasswordRegist' and method 'onViewClicked'");
    target.mTvPasswordRegist = Utils.castView(view, R.id.tv_password_regist, "field 'mTvPasswordRegist'", TextView.class);
    viewPasswordRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_password_back, "method 'onViewClicked'");
    viewPasswordBack = view;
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
    ForgetPasswordFragment target = this.target;
    // A second unbind() fails here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlPasswordTitle = null;
    target.mRlPasswordBiyan = null;
    target.mEtPasswordPassword = null;
    target.mTvPasswordRegist = null;

    viewPasswordBiyan.setOnClickListener(null);
    viewPasswordBiyan = null;
    viewPasswordRegist.setOnClickListener(null);
    viewPasswordRegist = null;
    viewPasswordBack.setOnClickListener(null);
    viewPasswordBack = null;
  }
}
