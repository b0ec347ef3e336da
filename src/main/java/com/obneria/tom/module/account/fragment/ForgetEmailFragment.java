/*
 * Single-screen password reset by email: the user enters an email, asks for a code, then types the
 * code and a new password and submits. onViewClicked copies the inputs into the email, code and
 * password fields just before calling sendCode or submitReset, and those methods read only the
 * fields, so they must run after that copy. The code request uses purpose "reset_pass" and starts
 * the button countdown on success. Submitting goes through SessionManager.resetPassword and
 * finishes the host activity when it reports error code 0.
 */
package com.obneria.tom.module.account.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.obneria.tom.R;
import com.obneria.tom.callback.ApiCallback;
import com.obneria.tom.response.BaseResponse;
import com.obneria.tom.api.SystemApi;
import com.obneria.tom.account.SessionManager;
import com.obneria.tom.base.BaseLoadingFragment;
import com.obneria.tom.callback.StatusCallback;
import com.obneria.tom.util.ui.SimpleTextWatcher;
import com.obneria.tom.util.toast.ToastUtil;
import com.obneria.tom.widget.ButtonTimer;

public class ForgetEmailFragment extends BaseLoadingFragment {


    @BindView(R.id.rl_forget_title)
    RelativeLayout mRlForgetTitle;
    @BindView(R.id.rl_forget_close)
    RelativeLayout mRlForgetClose;
    @BindView(R.id.et_forget_forget)
    EditText mEtForgetEmail;
    @BindView(R.id.tv_forget_next)
    TextView mTvForgetNext;
    @BindView(R.id.et_forget_password)
    EditText mEtForgetPassword;
    @BindView(R.id.bt_forget_code)
    ButtonTimer mBtForgetCode;
    @BindView(R.id.et_forget_code)
    EditText mEtForgetCode;
    /**
     * Written only in onViewClicked and read by sendCode and submitReset; they hold the values
     * from the last click, not the live input.
     */
    private String email;
    private String password;
    private String code;

    /**
     * The bundle is empty, and this fragment reads no arguments.
     */
    public static ForgetEmailFragment newInstance() {
        Bundle bundle = new Bundle();
        ForgetEmailFragment fragment = new ForgetEmailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forget_email;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        adjustTitleMargin();
        // All three watchers apply one rule: next is enabled only when every field is non-empty
        // after trimming.
        mEtForgetEmail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Each watcher re-reads the other two inputs, so editing any one field
                // re-evaluates the button; clearing the code while email and password are filled
                // disables next.
                if (s.toString().trim().length() > 0 && mEtForgetCode.getText().toString().trim().length() > 0 && mEtForgetPassword.getText().toString().trim().length() > 0) {
                    mTvForgetNext.setSelected(true);
                    mTvForgetNext.setEnabled(true);
                } else {
                    mTvForgetNext.setEnabled(false);
                    mTvForgetNext.setSelected(false);
                }
            }
        });
        mEtForgetCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.toString().trim().length() > 0 && mEtForgetEmail.getText().toString().trim().length() > 0 && mEtForgetPassword.getText().toString().trim().length() > 0) {
                    mTvForgetNext.setSelected(true);
                    mTvForgetNext.setEnabled(true);
                } else {
                    mTvForgetNext.setEnabled(false);
                    mTvForgetNext.setSelected(false);
                }
            }
        });
        mEtForgetPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.toString().trim().length() > 0 && mEtForgetCode.getText().toString().trim().length() > 0 && mEtForgetEmail.getText().toString().trim().length() > 0) {
                    mTvForgetNext.setSelected(true);
                    mTvForgetNext.setEnabled(true);
                } else {
                    mTvForgetNext.setEnabled(false);
                    mTvForgetNext.setSelected(false);
                }
            }
        });
    }

    @OnClick({R.id.rl_forget_close, R.id.tv_forget_next, R.id.rl_login_back, R.id.rl_forget_show, R.id.bt_forget_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_forget_code:
                // The email is trimmed before the checks, so surrounding spaces neither fail the
                // format test nor reach the server.
                email = mEtForgetEmail.getText().toString().trim();
                // An empty email gets one message and a non-empty one failing RegexUtils.isEmail
                // gets the other; either way the method returns without a request.
                if (ObjectUtils.isEmpty(email)) {
                    ToastUtil.show("请输入邮箱");
                    return;
                }
                if (!RegexUtils.isEmail(email)) {
                    ToastUtil.show("请输入正确的邮箱");
                    return;
                }
                sendCode();
                break;
            case R.id.rl_forget_close:
                // Clearing the email fires its watcher, which disables next because one field is
                // now empty.
                mEtForgetEmail.setText("");
                break;
            case R.id.tv_forget_next:
                // Only the email is validated here. Code and password are checked solely by the
                // next button being enabled, which needs every field non-empty after trim.
                email = mEtForgetEmail.getText().toString().trim();
                code = mEtForgetCode.getText().toString().trim();
                password = mEtForgetPassword.getText().toString().trim();
                if (ObjectUtils.isEmpty(email)) {
                    ToastUtil.show("请输入邮箱");
                    return;
                }
                if (!RegexUtils.isEmail(email)) {
                    ToastUtil.show("请输入正确的邮箱");
                    return;
                }
                submitReset();
                break;
            case R.id.rl_forget_show:
                togglePasswordVisibility(mEtForgetPassword, view);
                break;
            case R.id.rl_login_back:
                // Back finishes the host activity directly rather than calling goBack.
                getActivity().finish();
                break;
        }
    }

    private void sendCode() {
        // Only handleSuccess is overridden here, so the countdown starts only after a successful
        // send.
        SystemApi.sendVerifyCode(email, "reset_pass", "", new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void handleSuccess(BaseResponse<Void> data) {
                mBtForgetCode.startTimer();
            }
        }, this);
    }

    private void submitReset() {
        SessionManager.getInstance().resetPassword(email, password, code, new StatusCallback() {
            @Override
            public void onResult(int errorCode, String status) {
                // The status text is shown in both branches; only error code 0 also finishes the
                // activity, so on failure the inputs stay for another try.
                if (errorCode == 0) {
                    ToastUtil.show(status);
                    getActivity().finish();
                } else {
                    ToastUtil.show(status);
                }
            }
        });
    }


    private void adjustTitleMargin() {
        // The top margin becomes the status bar height, or -1 pixels if that dimension is not
        // found; the cast needs the title's parent to be a LinearLayout.
        int statusHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlForgetTitle.getLayoutParams();
        layoutParams.setMargins(0, statusHeight, 0, 0);
        mRlForgetTitle.setLayoutParams(layoutParams);
    }
}
