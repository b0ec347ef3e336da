/*
 * Binds WebFragment's progress bar and WebView from a root view by id, and clears them again. The
 * constructor looks up pb_web_progress and wv_web_view, and the lookup throws if either is missing
 * or has another type. unbind nulls both fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.obneria.tom.module.web.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obneria.tom.R;

public class WebFragment_ViewBinding implements Unbinder {
    private WebFragment target;

    @UiThread
    public WebFragment_ViewBinding(WebFragment target, View source) {
        this.target = target;

        target.mPbWebProgress = Utils.findRequiredViewAsType(source, R.id.pb_web_progress, "field 'mPbWebProgress'", ProgressBar.class);
        target.mWvWebView = Utils.findRequiredViewAsType(source, R.id.wv_web_view, "field 'mWvWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPbWebProgress = null;
        target.mWvWebView = null;
    }
}
