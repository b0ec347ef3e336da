package com.obneria.tom.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId, binds its views, then calls initView and initData.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before any view exists. getArguments may be null.
        initArguments(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflateView(inflater, container);
        // Bound before initView so subclasses find their view fields filled.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        // initData runs after initView on each new view, so it runs again when the view is rebuilt
        // from the back stack.
        initData();
        return view;
    }

    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Unbound here, not in onDestroyView: subclasses still use their views in onDestroyView and
     * before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no view was ever created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected void initArguments(Bundle bundle) {
    }

    protected void initView(View view) {
    }

    protected void initData() {
    }

    /**
     * The host must be a BaseCommonActivity, or this throws ClassCastException.
     */
    protected void openFragment(BaseFragment fragment) {
        ((BaseCommonActivity) getActivity()).openFragment(fragment);
    }

    /**
     * Back within the page's fragment stack, or closes the page.
     */
    protected void goBack() {
        // Goes through the activity so that BaseCommonActivity's back-stack rule applies.
        getActivity().onBackPressed();
    }

    protected void finishPage() {
        // Closes the whole page, whatever fragments are stacked on it.
        getActivity().finish();
    }

    /**
     * Shows or hides the password; the toggle view's selected state says which.
     */
    protected void togglePasswordVisibility(EditText editText, View toggle) {
        // Selected means the password is shown.
        toggle.setSelected(!toggle.isSelected());
        editText.setTransformationMethod(toggle.isSelected()
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the switch.
        editText.setSelection(editText.getText().length());
    }
}
