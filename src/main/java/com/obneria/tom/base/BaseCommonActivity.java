/*
 * An activity whose layout is one container. readExtras runs first, then the first fragment is
 * added, and later fragments replace it on the back stack. Back pops that stack and closes the
 * page once it is empty.
 */
package com.obneria.tom.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obneria.tom.R;

/**
 * A frame holding one stack of fragments: getFirstFragment first, openFragment on top of it.
 */
public abstract class BaseCommonActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        boolean valid = readExtras(extras == null ? new Bundle() : extras);
        // super.onCreate runs even for invalid extras, because Android requires it before the
        // activity may finish.
        super.onCreate(savedInstanceState);
        if (!valid) {
            finish();
            return;
        }
        // After recreation the fragment manager restores the fragments itself, so adding here
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, getFirstFragment()).commit();
        }
    }

    /**
     * Reads the intent's extras before the first fragment is built; false closes the page.
     */
    protected boolean readExtras(Bundle bundle) {
        return true;
    }

    protected abstract BaseFragment getFirstFragment();

    public void openFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        // The first fragment is not on the back stack, so the count is 0 while it shows.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
