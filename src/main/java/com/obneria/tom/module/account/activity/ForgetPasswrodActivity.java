/*
 * Opens the password-reset flow: createIntent builds an explicit intent with no extras, and the
 * host activity starts with a fresh ForgetEmailFragment as its first screen.
 */
package com.obneria.tom.module.account.activity;

import android.content.Context;
import android.content.Intent;

import com.obneria.tom.base.BaseCommonActivity;
import com.obneria.tom.base.BaseFragment;
import com.obneria.tom.module.account.fragment.ForgetEmailFragment;

public class ForgetPasswrodActivity extends BaseCommonActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, ForgetPasswrodActivity.class);
    }


    @Override
    protected BaseFragment getFirstFragment() {
        return ForgetEmailFragment.newInstance();
    }
}
