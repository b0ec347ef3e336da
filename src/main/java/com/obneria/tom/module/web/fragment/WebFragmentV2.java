/*
 * Loads a URL into a WebView under a fixed title, with a progress bar. newInstance stores the
 * title, url and web id in the arguments, and initArguments reads them back and closes the page
 * when the url is empty. initView sets the title and back button, applies the settings and both
 * clients, then loads the page. The page client hands payment-app links to an outside app and
 * keeps http links in the view. The WebView is paused with the fragment and released when its view
 * is destroyed.
 */
package com.obneria.tom.module.web.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.obneria.tom.R;
import com.obneria.tom.base.BaseTitleFragment;
import com.obneria.tom.util.LogUtil;
import com.obneria.tom.util.WebViewUtils;
import com.obneria.tom.util.toast.ToastUtil;

public class WebFragmentV2 extends BaseTitleFragment {

    private String title;
    private String url;
    private String webId;

    @BindView(R.id.pb_web_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.wv_web_view)
    WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    public static WebFragmentV2 newInstance(String title, String url, String webId) {
        WebFragmentV2 mFragment = new WebFragmentV2();
        Bundle mBundle = new Bundle();
        mBundle.putString("extra_title", title);
        mBundle.putString("extra_web_url", url);
        mBundle.putString("extra_web_id", webId);
        mFragment.setArguments(mBundle);
        return mFragment;
    }


    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        // Without arguments all three fields stay null, so the empty-url check below finishes the
        // page.
        if (getArguments() != null) {
            title = getArguments().getString("extra_title");
            url = getArguments().getString("extra_web_url");
            webId = getArguments().getString("extra_web_id");
        }
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("URL不能为空");
            finishPage();
        }
    }

    @Override
    protected void initView(View mRootView) {
        super.initView(mRootView);
        // Back always closes the page here and never walks the WebView history.
        setTitle(title).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishPage();
            }
        });
        initWebSettings();
        LogUtil.log("链接：" + url);
        mWebView.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Timers resume before the view on resume, and pause after the view on pause. pauseTimers
        // acts on every WebView in the process, not only this one.
        if (mWebView != null) {
            mWebView.resumeTimers();
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.pauseTimers();
        }
    }

    @Override
    public void onDestroyView() {
        WebViewUtils.releaseWebView(mWebView);
        super.onDestroyView();
    }

    private void initWebSettings() {
        WebSettings mWebSettings = mWebView.getSettings();
        //设置是否支持http和https在一个页面混合展示的
        if (Build.VERSION.SDK_INT >= 21) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //设置是否支持缩放比例，使页面缩放到webview大小
        mWebSettings.setLoadWithOverviewMode(true);
        //是否使用宽视口
        mWebSettings.setUseWideViewPort(true);
        //是否允许使用js
        mWebSettings.setJavaScriptEnabled(true);
        //是否启用dom本地存储
        mWebSettings.setDomStorageEnabled(true);
        //是否显示缩放按钮
        mWebSettings.setDisplayZoomControls(false);
        //是否使用内置缩放控件
        mWebSettings.setBuiltInZoomControls(false);
        //是否通过自动加载图像资
        mWebSettings.setLoadsImagesAutomatically(true);
        //设置chrome回调
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                if (ObjectUtils.isNotEmpty(mProgressBar)) {
                    // The bar is hidden once progress reaches 80. For example, at 85 it disappears
                    // while the page is still loading, and onPageFinished hides it again if it is
                    // still shown.
                    if (progress >= 80) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    mProgressBar.setProgress(progress);
                }
                super.onProgressChanged(webView, progress);
            }
        });
        // pageClient is a field initialiser, so it already exists when initView calls this method.
        mWebView.setWebViewClient(pageClient);
    }

    private WebViewClient pageClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs with these payment prefixes are sent to an outside app with ACTION_VIEW. If no
            // app can handle them, startActivity throws and a toast reports it. Either way the
            // WebView never loads them.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    ToastUtil.show(getResources().getString(R.string.t_alipay_client_not_found));
                }
                return true;
            } else if (!url.startsWith("http") && !url.startsWith("https")) {
                return true;
            }
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // Starting a page shows the bar again even after the hide at 80.
            if (ObjectUtils.isNotEmpty(mProgressBar)) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (ObjectUtils.isNotEmpty(mProgressBar)) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    };
}
