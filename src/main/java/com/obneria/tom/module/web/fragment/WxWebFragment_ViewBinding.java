/*
 * Binds WxWebFragment's WebView field mWvUrl to the wv_url view under a root view, and clears it
 * on unbind. A missing id makes the lookup throw. Calling unbind a second time throws
 * IllegalStateException because the stored target is already null.
 */
package com.obneria.tom.module.web.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obneria.tom.R;

public class WxWebFragment_ViewBinding implements Unbinder {
    private WxWebFragment target;

    @UiThread
    public WxWebFragment_ViewBinding(WxWebFragment target, View source) {
        this.target = target;

        target.mWvUrl = Utils.findRequiredViewAsType(source, R.id.wv_url, "field 'mWvUrl'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WxWebFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mWvUrl = null;
    }
}
