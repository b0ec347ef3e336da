/*
 * Hosts the line-selection screen: createIntent builds the launch Intent, and getFirstFragment
 * supplies a fresh LineListFragment as the base activity's starting content.
 */
package com.obneria.tom.module.line.activity;

import android.content.Context;
import android.content.Intent;

import com.obneria.tom.base.BaseCommonActivity;
import com.obneria.tom.base.BaseFragment;
import com.obneria.tom.module.line.fragment.LineListFragment;

public class LineActivity extends BaseCommonActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, LineActivity.class);
    }

    @Override
    protected BaseFragment getFirstFragment() {
        return LineListFragment.newInstance();
    }
}
