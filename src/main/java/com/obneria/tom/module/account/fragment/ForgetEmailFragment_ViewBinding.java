/*
 * Connects ForgetEmailFragment to its layout: the constructor finds each required view by id,
 * assigns the seven fields and attaches a debouncing click listener forwarding to onViewClicked on
 * five views. unbind undoes both halves, and only once.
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
import com.obneria.tom.widget.ButtonTimer;

public class ForgetEmailFragment_ViewBinding implements Unbinder {
  private ForgetEmailFragment target;

  /**
   * One reference per click source, kept so unbind can clear its listener; rl_login_back and
   * rl_forget_show have no fragment field, so these are their only references.
   */
  private View viewForgetClose;

  private View viewForgetNext;

  private View viewForgetCode;

  private View viewLoginBack;

  private View viewForgetShow;

  @UiThread
  public ForgetEmailFragment_ViewBinding(final ForgetEmailFragment target, View source) {
    this.target = target;

    View view;
    target.mRlForgetTitle = Utils.findRequiredViewAsType(source, R.id.rl_forget_title, "field 'mRlForgetTitle'", RelativeLayout.class);
    // Views that are both a field and a click source are found once as a View and then cast to the
    // field's type, so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.rl_forget_close, "field 'mRlForgetClose' and method 'onViewClicked'");
    target.mRlForgetClose = Utils.castView(view, R.id.rl_forget_close, "field 'mRlForgetClose'", RelativeLayout.class);
    viewForgetClose = view;
    // The debouncing listener ignores a second click landing right after the first, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The email field is bound from et_forget_forget; the required lookup fails at bind time if
    // that id is missing from the layout.
    target.mEtForgetEmail = Utils.findRequiredViewAsType(source, R.id.et_forget_forget, "field 'mEtForgetEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_next, "field 'mTvForgetNext' and method 'onViewClicked'");
    target.mTvForgetNext = Utils.castView(view, R.id.tv_forget_next, "field 'mTvForgetNext'", TextView.class);
    viewForgetNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtForgetPassword = Utils.findRequiredViewAsType(source, R.id.et_forget_password, "field 'mEtForgetPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_forget_code, "field 'mBtForgetCode' and method 'onViewClicked'");
    target.mBtForgetCode = Utils.castView(view, R.id.bt_forget_code, "field 'mBtForgetCode'", ButtonTimer.class);
    viewForgetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtForgetCode = Utils.findRequiredViewAsType(source, R.id.et_forget_code, "field 'mEtForgetCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_login_back, "method 'onViewClicked'");
    viewLoginBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_forget_show, "method 'onViewClicked'");
    viewForgetShow = view;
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
    ForgetEmailFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw rather than reach the
    // already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlForgetTitle = null;
    target.mRlForgetClose = null;
    target.mEtForgetEmail = null;
    target.mTvForgetNext = null;
    target.mEtForgetPassword = null;
    target.mBtForgetCode = null;
    target.mEtForgetCode = null;

    // Listeners are detached so these views no longer hold anonymous classes that reference the
    // fragment.
    viewForgetClose.setOnClickListener(null);
    viewForgetClose = null;
    viewForgetNext.setOnClickListener(null);
    viewForgetNext = null;
    viewForgetCode.setOnClickListener(null);
    viewForgetCode = null;
    viewLoginBack.setOnClickListener(null);
    viewLoginBack = null;
    viewForgetShow.setOnClickListener(null);
    viewForgetShow = null;
  }
}
