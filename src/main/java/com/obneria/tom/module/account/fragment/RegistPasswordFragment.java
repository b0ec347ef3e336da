/*
 * Collects a password for an email and code passed in from an earlier step, then registers and
 * logs in or binds the email, based on the "type" argument. newInstance stores email, code and
 * type in the arguments, onCreate copies them to fields, and initView sets the button label and
 * terms row. The register button's click trims the password, rejects an empty one, and calls
 * registerWithEmail, which chains into loginAfterRegist, or bindPasswordAccount, which finishes
 * the activity on success.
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
import com.obneria.tom.account.DeviceManager;
import com.obneria.tom.account.SessionManager;
import com.obneria.tom.base.BaseLoadingFragment;
import com.obneria.tom.callback.StatusCallback;
import com.obneria.tom.api.AccountApi;
import com.obneria.tom.callback.ApiCallback;
import com.obneria.tom.response.BaseResponse;
import com.obneria.tom.module.UIHelper;
import com.obneria.tom.util.ui.SimpleTextWatcher;
import com.obneria.tom.util.toast.ToastUtil;

/**
 * 邮箱密码注册
 */
public class RegistPasswordFragment extends BaseLoadingFragment {

    @BindView(R.id.rl_password_title)
    RelativeLayout mRlPasswordTitle;  //导航
    @BindView(R.id.rl_password_biyan)
    RelativeLayout mRlPasswordBiyan;  //眼睛
    @BindView(R.id.et_password_password)
    EditText mEtPasswordPassword; //密码
    @BindView(R.id.tv_password_regist)
    TextView mTvPasswordRegist;   //注册
    @BindView(R.id.ll_password_bottom)
    LinearLayout mLlPasswordBottom;   //注册条款

    /**
     * Set only from the arguments in onCreate; with no arguments all three stay null.
     */
    private String mEmail;   //邮箱号
    /**
     * Refilled from the trimmed field on each register tap.
     */
    private String mPassword;  //密码
    private String mCode;   //验证码
    private String mType;   //注册或绑定类型

    /**
     * Email and code are taken as given and not checked on this screen; type selects register or
     * bind.
     */
    public static RegistPasswordFragment newInstance(String email, String code, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        bundle.putString("code", code);
        bundle.putString("type", type);
        RegistPasswordFragment fragment = new RegistPasswordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments are not treated as an error here: the screen stays open and the three
        // fields stay null.
        if (ObjectUtils.isNotEmpty(getArguments())) {
            mEmail = getArguments().getString("email");
            mCode = getArguments().getString("code");
            mType = getArguments().getString("type");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_regist_password;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        adjustTitleForStatusBar();
        // Enables the button on any text, even only spaces; for example "  " enables it, but the
        // click handler trims it to "" and shows a toast instead of sending.
        mEtPasswordPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (editable.length() > 0) {
                    mTvPasswordRegist.setSelected(true);
                    mTvPasswordRegist.setEnabled(true);
                } else {
                    mTvPasswordRegist.setEnabled(false);
                    mTvPasswordRegist.setSelected(false);
                }
            }
        });
        // Only "bind" hides the terms row. Every other value, including an unknown or missing one,
        // gets the register label.
        if ("bind".equals(mType)) {
            mLlPasswordBottom.setVisibility(View.GONE);
            mTvPasswordRegist.setText("确认");
        } else {
            mTvPasswordRegist.setText("注册");
        }
    }

    /**
     * 注册或绑定事件
     */
    @OnClick({R.id.rl_password_biyan, R.id.tv_password_regist, R.id.rl_password_back, R.id.tv_regist_argeement, R.id.tv_regist_policy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_password_back:
                goBack();
                break;
            case R.id.rl_password_biyan:
                togglePasswordVisibility(mEtPasswordPassword, view);
                break;
            // A type other than "regist" or "bind", or none, passes the password check and then
            // does nothing.
            case R.id.tv_password_regist:
                // Trimming means leading and trailing spaces are never part of the password sent.
                mPassword = mEtPasswordPassword.getText().toString().trim();
                if (ObjectUtils.isEmpty(mPassword)) {
                    ToastUtil.show("请输入登录密码");
                    return;
                }
                if ("regist".equals(mType)) {
                    registerWithEmail();
                } else if ("bind".equals(mType)) {
                    bindPasswordAccount();
                }

                break;
            case R.id.tv_regist_argeement:
                UIHelper.showWebPage(getActivity(), DeviceManager.getInstance().getAgreementUrl());

                break;
            case R.id.tv_regist_policy:
                UIHelper.showWebPage(getActivity(), DeviceManager.getInstance().getPrivacyUrl());
                break;
            default:
                break;
        }
    }

    /**
     * 邮箱注册
     */
    private void registerWithEmail() {
        // A zero errorCode chains into loginAfterRegist; any other code shows the returned
        // message.
        SessionManager.getInstance().register(mEmail, mPassword, mCode, new StatusCallback() {
            @Override
            public void onResult(int errorCode, String message) {

                if (errorCode == 0) {
                    loginAfterRegist();
                } else {
                    ToastUtil.show(message);
                }
            }
        });
    }

    /**
     * 注册后登录
     */
    private void loginAfterRegist() {
        // Logs in with the email from the arguments and the password just entered; success opens
        // the main page, failure toasts the message.
        SessionManager.getInstance().login(mEmail, mPassword, new StatusCallback() {
            @Override
            public void onResult(int errorCode, String message) {

                if (errorCode == 0) {
                    UIHelper.goMainPage(getActivity());
                } else {
                    ToastUtil.show(message);
                }
            }
        });
    }

    /**
     * 绑定密码
     */
    private void bindPasswordAccount() {
        // Uses the same AccountApi.bindEmail call as the email screen, with email and code from
        // the arguments; success finishes the hosting activity.
        AccountApi.bindEmail(mEmail, mPassword, mCode, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void handleSuccess(BaseResponse<Void> result) {
                getActivity().finish();
            }
        },  this);
    }

    /**
     * 判断顶部位置高低
     */
    private void adjustTitleForStatusBar() {
        // Stays -1 when the android status_bar_height dimen is not found, and that value then
        // becomes the top margin.
        int statusBarHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        // The cast requires the title's parent to be a LinearLayout; for example a 72 px status
        // bar gives a top margin of 72.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlPasswordTitle.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        mRlPasswordTitle.setLayoutParams(layoutParams);
    }

}
