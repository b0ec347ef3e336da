/*
 * Hosts LoginFragment as the first screen and, in onDestroy, calls finish after the base class has
 * run its own teardown.
 */
package com.obneria.tom.module.account.activity;

import com.obneria.tom.base.BaseCommonActivity;
import com.obneria.tom.base.BaseFragment;
import com.obneria.tom.module.account.fragment.LoginFragment;

public class LoginActivity extends BaseCommonActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    protected BaseFragment getFirstFragment() {
        return LoginFragment.newInstance();
    }
}
