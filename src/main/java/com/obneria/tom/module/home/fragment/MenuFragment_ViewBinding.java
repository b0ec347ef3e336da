/*
 * Connects a MenuFragment to its menu views and later disconnects it. The constructor fills five
 * fragment fields and puts debouncing listeners on ten views, and every listener forwards to the
 * fragment's one onViewClicked. Two listener views are also fields; the other eight exist only as
 * references here, which unbind needs to detach them. unbind may run once after the constructor.
 * It nulls the fragment fields and then removes each listener.
 */
package com.obneria.tom.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obneria.tom.R;

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  /**
   * headView and emailView are the same instances as target.mIvMeHead and target.mTvMeEmail; the
   * remaining view fields below are held only here.
   */
  private View headView;

  private View emailView;

  private View oneView;

  private View twoView;

  private View threeView;

  private View fourView;

  private View fiveView;

  private View sixView;

  private View outView;

  private View menuAllView;

  @UiThread
  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    View view;
    // Lookups run in order, and the first missing or mistyped id throws IllegalStateException, so
    // later fields stay unset.
    target.mIvMeLogin = Utils.findRequiredViewAsType(source, R.id.iv_me_login, "field 'mIvMeLogin'", ImageView.class);
    // The head image is both a field and a click target, though onViewClicked takes no action for
    // it.
    view = Utils.findRequiredView(source, R.id.iv_me_head, "field 'mIvMeHead' and method 'onViewClicked'");
    target.mIvMeHead = Utils.castView(view, R.id.iv_me_head, "field 'mIvMeHead'", ImageView.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMeName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'mTvMeName'", TextView.class);
    target.mTvMeTime = Utils.findRequiredViewAsType(source, R.id.tv_me_time, "field 'mTvMeTime'", TextView.class);
    // The email row gets a listener even when initView hides it with GONE; a GONE view receives no
    // taps.
    view = Utils.findRequiredView(source, R.id.tv_me_email, "field 'mTvMeEmail' and method 'onViewClicked'");
    target.mTvMeEmail = Utils.castView(view, R.id.tv_me_email, "field 'mTvMeEmail'", TextView.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_one, "method 'onViewClicked'");
    oneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_two, "method 'onViewClicked'");
    twoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_three, "method 'onViewClicked'");
    threeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_four, "method 'onViewClicked'");
    fourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_five, "method 'onViewClicked'");
    fiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_six, "method 'onViewClicked'");
    sixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_out, "method 'onViewClicked'");
    outView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Setting a listener also makes ll_menu_all clickable, so it takes taps that onViewClicked
    // routes to its default case, where nothing happens.
    view = Utils.findRequiredView(source, R.id.ll_menu_all, "method 'onViewClicked'");
    menuAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The fragment is dropped first, so a second call throws instead of reaching the already-nulled
   * view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    MenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMeLogin = null;
    target.mIvMeHead = null;
    target.mTvMeName = null;
    target.mTvMeTime = null;
    target.mTvMeEmail = null;

    // The listeners capture the fragment, so clearing them stops the ten views from keeping it
    // reachable after unbind.
    headView.setOnClickListener(null);
    headView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    oneView.setOnClickListener(null);
    oneView = null;
    twoView.setOnClickListener(null);
    twoView = null;
    threeView.setOnClickListener(null);
    threeView = null;
    fourView.setOnClickListener(null);
    fourView = null;
    fiveView.setOnClickListener(null);
    fiveView = null;
    sixView.setOnClickListener(null);
    sixView = null;
    outView.setOnClickListener(null);
    outView = null;
    menuAllView.setOnClickListener(null);
    menuAllView = null;
  }
}
