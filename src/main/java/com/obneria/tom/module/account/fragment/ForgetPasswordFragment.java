/*
 * Final step of the code-based reset: it receives the email and verified code as arguments, lets
 * the user type a new password and submits all three through SessionManager.resetPassword. The
 * submit control is enabled whenever the password input is non-empty, and the click then trims it
 * and rejects a blank result. On error code 0 the message is shown and the host activity finishes;
 * otherwise only the message is shown.
 */
package com.obneria.tom.module.account.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.obneria.tom.R;
import com.obneria.tom.account.SessionManager;
import com.obneria.tom.base.BaseLoadingFragment;
import com.obneria.tom.callback.StatusCallback;
import com.obneria.tom.util.ui.SimpleTextWatcher;
import com.obneria.tom.util.toast.ToastUtil;

public class ForgetPasswordFragment extends BaseLoadingFragment {

    @BindView(R.id.rl_password_title)
    RelativeLayout mRlPasswordTitle;
    @BindView(R.id.rl_password_biyan)
    RelativeLayout mRlPasswordBiyan;
    @BindView(R.id.tv_password_regist)
    TextView mTvPasswordRegist;
    @BindView(R.id.et_password_password)
    EditText mEtPasswordPassword;
    private String email;
    private String password;
    private String code;

    /**
     * The keys "email" and "code" must match those read in onCreate.
     */
    public static ForgetPasswordFragment newInstance(String email, String code) {
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        bundle.putString("code", code);
        ForgetPasswordFragment fragment = new ForgetPasswordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave email and code null, and submit then passes them on as null.
        if (ObjectUtils.isNotEmpty(getArguments())) {
            email = getArguments().getString("email");
            code = getArguments().getString("code");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forget_password;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        adjustTitleMargin();
        mEtPasswordPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // This checks the raw length, not the trimmed one: three spaces enable the button,
                // and the click then trims them to empty and shows the toast instead of
                // submitting.
                if (s.length() > 0) {
                    mTvPasswordRegist.setSelected(true);
                    mTvPasswordRegist.setEnabled(true);
                } else {
                    mTvPasswordRegist.setEnabled(false);
                    mTvPasswordRegist.setSelected(false);
                }
            }
        });
    }

    @OnClick({R.id.rl_password_back, R.id.rl_password_biyan, R.id.tv_password_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_password_back:
                // Back calls goBack here, unlike the email screen, which finishes the activity.
                goBack();
                break;
            case R.id.rl_password_biyan:
                togglePasswordVisibility(mEtPasswordPassword, view);
                break;
            case R.id.tv_password_regist:
                password = mEtPasswordPassword.getText().toString().trim();
                if (ObjectUtils.isEmpty(password)) {
                    ToastUtil.show("请输入密码");
                    return;
                }
                submit();
                break;
        }
    }

    private void submit() {
        // The code checked on the previous screen is sent again with the new password, since the
        // reset call takes email, password and code together.
        SessionManager.getInstance().resetPassword(email, password, code, new StatusCallback() {
            @Override
            public void onResult(int errorCode, String msg) {
                if (errorCode == 0) {
                    ToastUtil.show(msg);
                    getActivity().finish();
                } else {
                    ToastUtil.show(msg);
                }

            }
        });
    }


    private void adjustTitleMargin() {
        // The top margin becomes the status bar height, or -1 pixels if that dimension is absent;
        // the cast requires a LinearLayout parent.
        int statusHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlPasswordTitle.getLayoutParams();
        layoutParams.setMargins(0, statusHeight, 0, 0);
        mRlPasswordTitle.setLayoutParams(layoutParams);
    }
}
