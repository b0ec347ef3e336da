/*
 * Opens a web page in a screen whose first fragment is WebFragmentV2. start packs the title, url
 * and web id into intent extras, readExtras copies them back into fields under the same keys, and
 * getFirstFragment passes those fields on.
 */
package com.obneria.tom.module.web.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obneria.tom.base.BaseCommonActivity;
import com.obneria.tom.base.BaseFragment;
import com.obneria.tom.module.web.fragment.WebFragmentV2;
import com.obneria.tom.util.LogUtil;

public class WebActivityV2 extends BaseCommonActivity {
    private String title;
    private String url;
    private String webId;

    public static void start(Context mContext, String title, String url, String webId) {
        Intent mIntent = new Intent(mContext, WebActivityV2.class);
        mIntent.putExtra("extra_title", title);
        mIntent.putExtra("extra_web_url", url);
        mIntent.putExtra("extra_web_id", webId);
        mContext.startActivity(mIntent);
    }

    @Override
    protected boolean readExtras(Bundle bundle) {
        title = bundle.getString("extra_title");
        url = bundle.getString("extra_web_url");
        webId = bundle.getString("extra_web_id");
        // Returns true without checking the values, so a null or empty url reaches the fragment.
        return true;
    }

    @Override
    protected BaseFragment getFirstFragment() {
        LogUtil.log("链接：" + url);
        return WebFragmentV2.newInstance(title, url, webId);
    }
}
