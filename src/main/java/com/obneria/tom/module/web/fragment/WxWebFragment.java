/*
 * Reads a WebEntity from its arguments under "webview" and loads its URL into a WebView with
 * JavaScript on. onDestroyView hands the WebView to WebViewUtils before the base class's own
 * teardown.
 */
package com.obneria.tom.module.web.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.obneria.tom.R;
import com.obneria.tom.base.BaseFragment;
import com.obneria.tom.model.entity.WebEntity;
import com.obneria.tom.util.WebViewUtils;

/**
 * Opens an order's pay page in a WebView.
 */
public class WxWebFragment extends BaseFragment {

    @BindView(R.id.wv_url)
    WebView mWvUrl;

    public static WxWebFragment newInstance(WebEntity webEntity) {
        Bundle args = new Bundle();
        args.putSerializable("webview", webEntity);
        WxWebFragment fragment = new WxWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wx_web;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        WebEntity webEntity = (WebEntity) getArguments().getSerializable("webview");
        mWvUrl.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps navigation inside this WebView instead of passing links to
        // another app.
        mWvUrl.setWebViewClient(new WebViewClient());
        mWvUrl.loadUrl(webEntity.getUrl());
    }

    @Override
    public void onDestroyView() {
        // Called before super.onDestroyView, so the release happens ahead of the base class's
        // teardown.
        WebViewUtils.releaseWebView(mWvUrl);
        super.onDestroyView();
    }
}
