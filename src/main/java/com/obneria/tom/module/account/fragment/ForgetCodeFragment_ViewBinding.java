/*
 * Wires ForgetCodeFragment to its layout: the constructor finds each required view by id, fills
 * the fragment's fields and routes clicks on the send button and the back area to onViewClicked
 * through debouncing listeners. unbind reverses both halves, and only once.
 */
package com.obneria.tom.module.account.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.tom.R;
import com.obneria.tom.widget.ButtonTimer;
import com.obneria.tom.widget.vcedittext.VerificationCodeEditText;

public class ForgetCodeFragment_ViewBinding implements Unbinder {
  private ForgetCodeFragment target;

  /**
   * Click sources are kept here so unbind can detach them; the back area has no field on the
   * fragment, so this is its only reference.
   */
  private View viewCodeSend;

  private View viewCodeBack;

  @UiThread
  public ForgetCodeFragment_ViewBinding(final ForgetCodeFragment target, View source) {
    this.target = target;

    View view;
    target.mRlCodeTitle = Utils.findRequiredViewAsType(source, R.id.rl_code_title, "field 'mRlCodeTitle'", RelativeLayout.class);
    target.mTvCodeEmail = Utils.findRequiredViewAsType(source, R.id.tv_code_email, "field 'mTvCodeEmail'", TextView.class);
    target.mVceCodeContent = Utils.findRequiredViewAsType(source, R.id.vce_code_content, "field 'mVceCodeContent'", VerificationCodeEditText.class);
    // The send button is both a field and a click source, so it is looked up once as a View and
    // then cast to ButtonTimer.
    view = Utils.findRequiredView(source, R.id.bt_code_send, "field 'mBtCodeSend' and method 'onViewClicked'");
    target.mBtCodeSend = Utils.castView(view, R.id.bt_code_send, "field 'mBtCodeSend'", ButtonTimer.class);
    viewCodeSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_code_back, "method 'onViewClicked'");
    viewCodeBack = view;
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
    ForgetCodeFragment target = this.target;
    // Target is cleared first, so a second unbind throws instead of touching already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlCodeTitle = null;
    target.mTvCodeEmail = null;
    target.mVceCodeContent = null;
    target.mBtCodeSend = null;

    viewCodeSend.setOnClickListener(null);
    viewCodeSend = null;
    viewCodeBack.setOnClickListener(null);
    viewCodeBack = null;
  }
}
