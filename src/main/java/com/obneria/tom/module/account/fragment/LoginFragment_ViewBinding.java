/*
 * Attaches a LoginFragment to its layout. The constructor finds eight views by id and writes them
 * into the fragment's @BindView fields. It sets debounced click listeners on seven ids, and each
 * listener calls the fragment's onViewClicked(View), which then branches on the view id. Three of
 * those clickable views (register, forgot and tourist) have no field in the fragment and are held
 * only here. unbind() runs once, nulling the fragment's fields and detaching all seven listeners.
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

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * unbind() sets this to null and uses that to detect a second call.
   */
  private LoginFragment target;

  /**
   * Each clickable view is kept so unbind() can remove its listener, while the fragment's own
   * fields are nulled separately.
   */
  private View viewLoginClose;

  private View viewLoginShow;

  private View viewLoginEtClose;

  private View viewLoginRegist;

  private View viewLoginSubmit;

  private View viewLoginForget;

  private View viewLoginTourists;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Views that are both fields and click targets are found once and then cast to the field type.
    // castView fails with the described field name if the view is of another class.
    view = Utils.findRequiredView(source, R.id.rl_login_close, "field 'mRlLoginClose' and method 'onViewClicked'");
    target.mRlLoginClose = Utils.castView(view, R.id.rl_login_close, "field 'mRlLoginClose'", RelativeLayout.class);
    viewLoginClose = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlLoginTitle = Utils.findRequiredViewAsType(source, R.id.rl_login_title, "field 'mRlLoginTitle'", RelativeLayout.class);
    target.mTvLoginTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'mTvLoginTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_login_et_close, "field 'mRlLoginEtClose' and method 'onViewClicked'");
    target.mRlLoginEtClose = Utils.castView(view, R.id.rl_login_et_close, "field 'mRlLoginEtClose'", RelativeLayout.class);
    viewLoginEtClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtLoginEmail = Utils.findRequiredViewAsType(source, R.id.et_login_email, "field 'mEtLoginEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_login_show, "field 'mRlLoginShow' and method 'onViewClicked'");
    target.mRlLoginShow = Utils.castView(view, R.id.rl_login_show, "field 'mRlLoginShow'", RelativeLayout.class);
    viewLoginShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mEtLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_submit, "field 'mTvLoginSubmit' and method 'onViewClicked'");
    target.mTvLoginSubmit = Utils.castView(view, R.id.tv_login_submit, "field 'mTvLoginSubmit'", TextView.class);
    viewLoginSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Register, forgot and tourist are bound only for clicks, so findRequiredView is used without
    // a cast and no fragment field is set.
    view = Utils.findRequiredView(source, R.id.tv_login_regist, "method 'onViewClicked'");
    viewLoginRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget, "method 'onViewClicked'");
    viewLoginForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_tourists, "method 'onViewClicked'");
    viewLoginTourists = view;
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
    LoginFragment target = this.target;
    // After the first unbind() target is null, so calling it again throws instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLoginClose = null;
    target.mRlLoginTitle = null;
    target.mTvLoginTitle = null;
    target.mRlLoginEtClose = null;
    target.mEtLoginEmail = null;
    target.mRlLoginShow = null;
    target.mEtLoginPassword = null;
    target.mTvLoginSubmit = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the fragment.
    viewLoginClose.setOnClickListener(null);
    viewLoginClose = null;
    viewLoginEtClose.setOnClickListener(null);
    viewLoginEtClose = null;
    viewLoginShow.setOnClickListener(null);
    viewLoginShow = null;
    viewLoginSubmit.setOnClickListener(null);
    viewLoginSubmit = null;
    viewLoginRegist.setOnClickListener(null);
    viewLoginRegist = null;
    viewLoginForget.setOnClickListener(null);
    viewLoginForget = null;
    viewLoginTourists.setOnClickListener(null);
    viewLoginTourists = null;
  }
}
