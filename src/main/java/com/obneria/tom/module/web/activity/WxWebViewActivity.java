/*
 * Shows a WebEntity in WxWebFragment: createIntent stores it as a Serializable extra under
 * "webview", and getFirstFragment reads it back under that key and casts it.
 */
package com.obneria.tom.module.web.activity;

import android.app.Activity;
import android.content.Intent;

import com.obneria.tom.base.BaseCommonActivity;
import com.obneria.tom.base.BaseFragment;
import com.obneria.tom.model.entity.WebEntity;
import com.obneria.tom.module.web.fragment.WxWebFragment;

/**
 * 跳转到web view
 */
public class WxWebViewActivity extends BaseCommonActivity {

    public static Intent createIntent(Activity packageContext, WebEntity webEntity) {
        Intent intent = new Intent(packageContext, WxWebViewActivity.class);
        intent.putExtra("webview", webEntity);
        return intent;
    }


    @Override
    protected BaseFragment getFirstFragment() {
        // A missing extra yields null, which goes to the fragment unchecked.
        WebEntity webEntity = (WebEntity) getIntent().getSerializableExtra("webview");
        return WxWebFragment.newInstance(webEntity);
    }
}
