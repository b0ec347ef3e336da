/*
 * Screen for choosing a package. newIntent builds the explicit intent that opens it, and
 * getFirstFragment hands BaseCommonActivity a new PackageFragment.
 */
package com.obneria.tom.module.pay.activity;

import android.content.Context;
import android.content.Intent;

import com.obneria.tom.base.BaseCommonActivity;
import com.obneria.tom.base.BaseFragment;
import com.obneria.tom.module.pay.fragment.PackageFragment;

/**
 * 选择套餐
 */

public class PackageActivity extends BaseCommonActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, PackageActivity.class);
    }

    @Override
    protected BaseFragment getFirstFragment() {
        return PackageFragment.newInstance();
    }
}
