/*
 * Wires a RegistEmailFragment to its inflated view: the constructor looks up each view by id,
 * stores it into the fragment's fields, and sets a DebouncingOnClickListener on seven views that
 * forwards taps to onViewClicked. References to the clicked views are kept in private fields so
 * unbind can remove their listeners. unbind works once, after which the fragment's view fields are
 * null and the click views no longer call the fragment.
 */
package com.obneria.tom.module.account.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.tom.R;
import com.obneria.tom.widget.ButtonTimer;

public class RegistEmailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind sees null and throws.
   */
  private RegistEmailFragment target;

  /**
   * Kept only so unbind can detach the listeners; rl_login_back, rl_email_show and the two link
   * views have no matching field in the fragment.
   */
  private View rlEmailCloseView;
  private View tvEmailNextView;
  private View btEmailCodeView;
  private View rlLoginBackView;
  private View rlEmailShowView;
  private View tvRegistAgreementView;
  private View tvRegistPolicyView;

  /**
   * findRequiredView throws when an id is absent from source, so the layout must contain every id
   * used here; the description strings name the field or method in that failure message.
   */
  @UiThread
  public RegistEmailFragment_ViewBinding(final RegistEmailFragment target, View source) {
    this.target = target;

    View view;
    target.mRlEmailTitle = Utils.findRequiredViewAsType(source, R.id.rl_email_title, "field 'mRlEmailTitle'", RelativeLayout.class);
    // A view that is both a field and a click target is found once, cast for the field, and reused
    // for the listener.
    view = Utils.findRequiredView(source, R.id.rl_email_close, "field 'mRlEmailClose' and method 'onViewClicked'");
    target.mRlEmailClose = Utils.castView(view, R.id.rl_email_close, "field 'mRlEmailClose'", RelativeLayout.class);
    rlEmailCloseView = view;
    // DebouncingOnClickListener passes a tap to doClick only when no other debounced tap is
    // pending, so rapid repeat taps are dropped before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtEmailEmail = Utils.findRequiredViewAsType(source, R.id.et_email_email, "field 'mEtEmailEmail'", EditText.class);
    target.mTvEmailTitle = Utils.findRequiredViewAsType(source, R.id.tv_email_title, "field 'mTvEmailTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_email_next, "field 'mTvEmailNext' and method 'onViewClicked'");
    target.mTvEmailNext = Utils.castView(view, R.id.tv_email_next, "field 'mTvEmailNext'", TextView.class);
    tvEmailNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtEmailPassword = Utils.findRequiredViewAsType(source, R.id.et_email_password, "field 'mEtEmailPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_email_code, "field 'mBtEmailCode' and method 'onViewClicked'");
    target.mBtEmailCode = Utils.castView(view, R.id.bt_email_code, "field 'mBtEmailCode'", ButtonTimer.class);
    btEmailCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtEmailCode = Utils.findRequiredViewAsType(source, R.id.et_email_code, "field 'mEtEmailCode'", EditText.class);
    target.mLlRegistBottom = Utils.findRequiredViewAsType(source, R.id.ll_retist_bottom, "field 'mLlRegistBottom'", LinearLayout.class);
    // These four ids have no field in the fragment, so only the click reference is kept.
    view = Utils.findRequiredView(source, R.id.rl_login_back, "method 'onViewClicked'");
    rlLoginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_email_show, "method 'onViewClicked'");
    rlEmailShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist_argeement, "method 'onViewClicked'");
    tvRegistAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist_policy, "method 'onViewClicked'");
    tvRegistPolicyView = view;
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
    RegistEmailFragment target = this.target;
    // target is checked and nulled first, so a repeat call throws instead of working on already
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the views so they are not held after unbinding.
    target.mRlEmailTitle = null;
    target.mRlEmailClose = null;
    target.mEtEmailEmail = null;
    target.mTvEmailTitle = null;
    target.mTvEmailNext = null;
    target.mEtEmailPassword = null;
    target.mBtEmailCode = null;
    target.mEtEmailCode = null;
    target.mLlRegistBottom = null;

    // Removing each listener stops taps from reaching a fragment that no longer holds its views.
    rlEmailCloseView.setOnClickListener(null);
    rlEmailCloseView = null;
    tvEmailNextView.setOnClickListener(null);
    tvEmailNextView = null;
    btEmailCodeView.setOnClickListener(null);
    btEmailCodeView = null;
    rlLoginBackView.setOnClickListener(null);
    rlLoginBackView = null;
    rlEmailShowView.setOnClickListener(null);
    rlEmailShowView = null;
    tvRegistAgreementView.setOnClickListener(null);
    tvRegistAgreementView = null;
    tvRegistPolicyView.setOnClickListener(null);
    tvRegistPolicyView = null;
  }
}
