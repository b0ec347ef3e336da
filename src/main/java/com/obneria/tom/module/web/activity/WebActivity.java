package com.obneria.tom.module.web.activity;

import android.content.Context;
import android.content.Intent;

import com.obneria.tom.base.BaseCommonActivity;
import com.obneria.tom.base.BaseFragment;
import com.obneria.tom.module.web.fragment.WebFragment;

public class WebActivity extends BaseCommonActivity {

    /**
     * The extra key "content" must match what getFirstFragment reads back; a null url is passed
     * through unchecked.
     */
    public static Intent createIntent(Context mContext, String url) {
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("content", url);
        return intent;
    }

    @Override
    protected BaseFragment getFirstFragment() {
        // A missing extra yields null here, which WebFragment then loads as its url.
        return WebFragment.newInstance(getIntent().getStringExtra("content"));
    }
}
