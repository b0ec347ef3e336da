/*
 * Connects a RegistPasswordFragment to its view: the constructor finds each required id, fills the
 * fragment's five view fields, and attaches debounced click listeners on five views that call
 * onViewClicked. unbind reverses this once, nulling the fields and removing each listener, and
 * throws if called again.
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

public class RegistPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private RegistPasswordFragment target;

  /**
   * Held so unbind can clear their listeners; the back, agreement and policy views have no
   * fragment field.
   */
  private View rlPasswordBiyanView;
  private View tvPasswordRegistView;
  private View rlPasswordBackView;
  private View tvRegistAgreementView;
  private View tvRegistPolicyView;

  /**
   * Any id missing from source makes findRequiredView throw, so the layout must contain all of
   * them.
   */
  @UiThread
  public RegistPasswordFragment_ViewBinding(final RegistPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mRlPasswordTitle = Utils.findRequiredViewAsType(source, R.id.rl_password_title, "field 'mRlPasswordTitle'", RelativeLayout.class);
    // The eye and register views are found once and serve both as a field and as a click target.
    view = Utils.findRequiredView(source, R.id.rl_password_biyan, "field 'mRlPasswordBiyan' and method 'onViewClicked'");
    target.mRlPasswordBiyan = Utils.castView(view, R.id.rl_password_biyan, "field 'mRlPasswordBiyan'", RelativeLayout.class);
    rlPasswordBiyanView = view;
    // Rapid repeat taps are dropped by the debouncing listener before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPasswordPassword = Utils.findRequiredViewAsType(source, R.id.et_password_password, "field 'mEtPasswordPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_password_regist, "field 'mTvPasswordRegist' and method 'onViewClicked'");
    target.mTvPasswordRegist = Utils.castView(view, R.id.tv_password_regist, "field 'mTvPasswordRegist'", TextView.class);
    tvPasswordRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlPasswordBottom = Utils.findRequiredViewAsType(source, R.id.ll_password_bottom, "field 'mLlPasswordBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_password_back, "method 'onViewClicked'");
    rlPasswordBackView = view;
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
    RegistPasswordFragment target = this.target;
    // target is checked and nulled before anything else, so a second call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the views so they are not held after unbinding.
    target.mRlPasswordTitle = null;
    target.mRlPasswordBiyan = null;
    target.mEtPasswordPassword = null;
    target.mTvPasswordRegist = null;
    target.mLlPasswordBottom = null;

    // Detaching listeners stops later taps from calling into the unbound fragment.
    rlPasswordBiyanView.setOnClickListener(null);
    rlPasswordBiyanView = null;
    tvPasswordRegistView.setOnClickListener(null);
    tvPasswordRegistView = null;
    rlPasswordBackView.setOnClickListener(null);
    rlPasswordBackView = null;
    tvRegistAgreementView.setOnClickListener(null);
    tvRegistAgreementView = null;
    tvRegistPolicyView.setOnClickListener(null);
    tvRegistPolicyView = null;
  }
}
