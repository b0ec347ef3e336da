package com.obneria.tom.module.account.activity;

import android.content.Context;
import android.content.Intent;

import com.obneria.tom.base.BaseCommonActivity;
import com.obneria.tom.base.BaseFragment;
import com.obneria.tom.module.account.fragment.RegistEmailFragment;

public class BindEmailActivity extends BaseCommonActivity {

    /**
     * Stores the type under the "type" key. getFirstFragment reads that same key, so both must
     * change together.
     */
    public static Intent createIntent(Context context, String type) {
        Intent intent = new Intent(context, BindEmailActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected BaseFragment getFirstFragment() {
        // Null when the activity was started without createIntent; it is handed to the fragment
        // unchanged.
        String type = getIntent().getStringExtra("type");
        return RegistEmailFragment.newInstance(type);
    }
}
