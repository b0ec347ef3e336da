/*
 * Depends on the launching intent carrying a VersionBean, which initView casts and reads with no
 * fallback. Both buttons share one click method that tells them apart by id.
 */
package com.obneria.tom.module.update;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obneria.tom.R;
import com.obneria.tom.base.BaseActivity;
import com.obneria.tom.model.entity.VersionBean;

/**
 * Tells of a new version from "extra_version": update opens its download page, later closes.
 */
public class UpdateActivity extends BaseActivity {

    @BindView(R.id.tv_update_version)
    TextView mTvUpdateVersion;
    @BindView(R.id.tv_update_content)
    TextView mTvUpdateContent;

    private VersionBean versionBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    protected void initView() {
        super.initView();
        // Precondition: the intent must hold a VersionBean under this key, because the cast result
        // is used directly by the lines below.
        versionBean = (VersionBean) getIntent().getSerializableExtra("extra_version");
        mTvUpdateVersion.setText(versionBean.getVersionName());
        mTvUpdateContent.setText(versionBean.getContent());
    }

    @OnClick({R.id.tv_update_go, R.id.tv_update_close})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_update_go) {
            // An implicit intent: the system picks an app that can view the URL, such as a
            // browser.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionBean.getUrl())));
        }
        // Runs after the intent is started for update, and on its own for close, so the screen
        // closes in both cases.
        finish();
    }
}
