/*
 * Pauses, resumes and tears down a WebView; pause and resume pair the view's own lifecycle call
 * with WebView's timer control.
 */
package com.obneria.tom.util;

import android.view.ViewGroup;
import android.webkit.WebView;

public final class WebViewUtils {

    /**
     * 恢复WEBVIEW
     */
    public static void resumeWebView(WebView webView) {
        webView.onResume();
        webView.resumeTimers();
    }

    /**
     * 暂停WEBVIEW
     */
    public static void pauseWebView(WebView webView) {
        webView.onPause();
        webView.pauseTimers();
    }

    /**
     * Expects the view to still have a parent, since removeView is called on it directly; content
     * and clients are dropped before destroy.
     */
    public static void releaseWebView(WebView webView) {
        ViewGroup parent = (ViewGroup) webView.getParent();
        parent.removeView(webView);
        webView.clearHistory();
        webView.stopLoading();
        webView.loadUrl("about:blank");
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.removeAllViews();
        webView.destroy();
    }
}
