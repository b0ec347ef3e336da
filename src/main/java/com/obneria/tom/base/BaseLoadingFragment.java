package com.obneria.tom.base;

import android.app.ProgressDialog;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * Adds a loading dialog for requests.
 */
public abstract class BaseLoadingFragment extends BaseFragment {

    private ProgressDialog loading;

    protected void showLoading(boolean cancelable) {
        // One dialog per fragment, reused on each show. Cancelability is set anew every time.
        if (loading == null) {
            loading = new ProgressDialog(getActivity());
        }
        loading.setCancelable(cancelable);
        loading.show();
    }

    /**
     * Called when a result arrives: ends the loading and hides the keyboard.
     */
    protected void initInputMethodManager() {
        // Leaves the dialog alone when none was ever shown.
        if (loading != null) {
            loading.dismiss();
        }
        // getActivity is null once the fragment is detached.
        if (getActivity() != null) {
            KeyboardUtils.hideSoftInput(getActivity());
        }
    }
}
