/*
 * Binds a RegistCodeFragment to its layout. The constructor fills the fragment's title, email
 * text, code input and send button fields. It routes debounced clicks on the send button and the
 * back view to onViewClicked(View). unbind() may be called once; it nulls those fields and removes
 * both listeners.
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

public class RegistCodeFragment_ViewBinding implements Unbinder {
  private RegistCodeFragment target;

  private View viewCodeSend;

  private View viewCodeBack;

  @UiThread
  public RegistCodeFragment_ViewBinding(final RegistCodeFragment target, View source) {
    this.target = target;

    View view;
    target.mRlCodeTitle = Utils.findRequiredViewAsType(source, R.id.rl_code_title, "field 'mRlCodeTitle'", RelativeLayout.class);
    target.mTvCodeEmail = Utils.findRequiredViewAsType(source, R.id.tv_code_email, "field 'mTvCodeEmail'", TextView.class);
    target.mVceCodeContent = Utils.findRequiredViewAsType(source, R.id.vce_code_content, "field 'mVceCodeContent'", VerificationCodeEditText.class);
    // The send button is both a field and a click target, so it is found once and cast to
    // ButtonTimer. A view of another class fails here with the field name in the message.
    view = Utils.findRequiredView(source, R.id.bt_code_send, "field 'mBtCodeSend' and method 'onViewClicked'");
    target.mBtCodeSend = Utils.castView(view, R.id.bt_code_send, "field 'mBtCodeSend'", ButtonTimer.class);
    viewCodeSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view has no fragment field and is kept only in viewCodeBack so unbind() can detach
    // it.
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
    RegistCodeFragment target = this.target;
    // target is cleared on the first call, so a repeated unbind() throws.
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
