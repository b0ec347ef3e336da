/*
 * Loads one URL, taken from the fragment arguments, into a WebView with a progress bar and a title
 * bar. newInstance stores the URL under "content" and onCreate reads it back. initView wires back
 * navigation and the settings, then initData attaches the page and chrome clients before loading.
 * The page client keeps http and https links inside the view, and the chrome client feeds the page
 * title and load progress to the bars. The lifecycle methods pause, resume and release the view
 * through WebViewUtils.
 */
package com.obneria.tom.module.web.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class WebFragment extends BaseTitleFragment {

    /**
     * Both views are assigned by WebFragment_ViewBinding from the fragment_web layout, and that
     * binding sets them to null again on unbind.
     */
    @BindView(R.id.pb_web_progress)
    ProgressBar mPbWebProgress;
    @BindView(R.id.wv_web_view)
    WebView mWvWebView;

    private String url;

    public static WebFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("content", url);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the page is finished, and the early return leaves url null.
        if (ObjectUtils.isEmpty(getArguments())) {
            finishPage();
            return;
        }
        url = getArguments().getString("content");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back first walks the WebView history. For example, after following two links one
                // press returns to the second page. Only when there is no history does it close
                // the page.
                if (mWvWebView != null && mWvWebView.canGoBack()) {
                    mWvWebView.goBack();
                } else {
                    finishPage();
                }
            }
        });

        mWvWebView.setVerticalScrollBarEnabled(false);
        mWvWebView.setHorizontalScrollBarEnabled(false);

        initWebSettings();
    }

    private void initWebSettings() {
        WebSettings webSettings = mWvWebView.getSettings();
        // 允许JS支持
        webSettings.setJavaScriptEnabled(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Database and app cache files both go in the app's internal files directory.
        String cacheDirPath = getActivity().getFilesDir().getAbsolutePath();
        LogUtil.log("cacheDirPath=" + cacheDirPath);

        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAppCacheEnabled(true);
        // The marker is appended to the stock user agent, so pages see both the platform string
        // and the marker.
        String ua = webSettings.getUserAgentString();
        webSettings.setUserAgentString(ua + "(MDAPP|PAOTUI)");

        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The clients are set before loadUrl so the first page's start, progress and title
        // callbacks are caught.
        mWvWebView.setWebViewClient(new PageViewClient());
        mWvWebView.setWebChromeClient(new ProgressChromeClient());
        //加载页面
        mWvWebView.loadUrl(url);
    }

    //复写shouldOverrideUrlLoading()方法，使得打开网页时不调用系统浏览器， 而是在本WebView中显示；
    private class PageViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only http and https links are loaded in this view. Any other scheme, or a URL with
            // no scheme, is dropped, because returning true stops the WebView from handling it
            // either way.
            String scheme = Uri.parse(url).getScheme();
            if (scheme != null) {
                scheme = scheme.toLowerCase();
            }
            if ("http".equalsIgnoreCase(scheme)
                    || "https".equalsIgnoreCase(scheme)) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The bar is shown when a page starts and hidden when it finishes. The emptiness check
            // covers the case where the binding has already cleared the field.
            if (ObjectUtils.isNotEmpty(mPbWebProgress)) {
                mPbWebProgress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (ObjectUtils.isNotEmpty(mPbWebProgress)) {
                mPbWebProgress.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            //不显示
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A null title leaves the current bar title unchanged.
            if (title != null) {
                setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) { // 载入进度改变而触发
            if (ObjectUtils.isNotEmpty(mPbWebProgress)) {
                mPbWebProgress.setProgress(newProgress);
            }
        }
    }

    @Override
    public void onResume() {
        WebViewUtils.resumeWebView(mWvWebView);
        super.onResume();
    }

    @Override
    public void onPause() {
        WebViewUtils.pauseWebView(mWvWebView);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        WebViewUtils.releaseWebView(mWvWebView);
        super.onDestroy();
    }
}
