/*
 * Collects an email address, password and emailed verification code on one screen, then either
 * registers and logs in or binds the email to the current account, depending on the "type"
 * argument. newInstance stores the type in the arguments, onCreate reads it into mType, and
 * initView uses it to set the title, button label and terms row. onViewClicked routes every tap:
 * the code button validates the email and asks SystemApi to send a code, and the next button
 * validates again before calling registerAccount or bindEmailAccount. mEmail, mPassword and mCode
 * are refilled from the fields on each click and shared by the request methods.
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
import com.blankj.utilcode.util.RegexUtils;
import com.obneria.tom.R;
import com.obneria.tom.account.DeviceManager;
import com.obneria.tom.account.SessionManager;
import com.obneria.tom.base.BaseLoadingFragment;
import com.obneria.tom.callback.StatusCallback;
import com.obneria.tom.api.AccountApi;
import com.obneria.tom.api.SystemApi;
import com.obneria.tom.callback.ApiCallback;
import com.obneria.tom.response.BaseResponse;
import com.obneria.tom.module.UIHelper;
import com.obneria.tom.util.ui.SimpleTextWatcher;
import com.obneria.tom.util.toast.ToastUtil;
import com.obneria.tom.widget.ButtonTimer;

/**
 * 邮箱注册页面
 */
public class RegistEmailFragment extends BaseLoadingFragment {


    /**
     * Read from the arguments in onCreate; only "regist" and "bind" change behavior, and any other
     * value leaves the title, label and terms row untouched and makes the next button do nothing
     * after validation.
     */
    private String mType;            //类型
    @BindView(R.id.rl_email_title)
    RelativeLayout mRlEmailTitle;   //导航
    @BindView(R.id.rl_email_close)
    RelativeLayout mRlEmailClose;    //邮箱清空
    @BindView(R.id.et_email_email)
    EditText mEtEmailEmail;     //邮箱号
    @BindView(R.id.tv_email_title)
    TextView mTvEmailTitle;  //导航
    @BindView(R.id.tv_email_next)
    TextView mTvEmailNext;  //下一步
    @BindView(R.id.et_email_password)
    EditText mEtEmailPassword;      //密码
    @BindView(R.id.bt_email_code)
    ButtonTimer mBtEmailCode;     //获取验证码
    @BindView(R.id.et_email_code)
    EditText mEtEmailCode;   //验证码
    @BindView(R.id.ll_retist_bottom)
    LinearLayout mLlRegistBottom;    //注册条款
    /**
     * Filled from the input fields when a button is tapped, then read by requestEmailCode,
     * registerAccount, loginAfterRegist and bindEmailAccount instead of reading the views again.
     */
    private String mEmail;   //邮箱号
    private String mPassword;  //密码
    private String mCode;   //验证码

    /**
     * Stores the mode under key "type", which onCreate reads back; the values acted on are
     * "regist" and "bind".
     */
    public static RegistEmailFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        RegistEmailFragment fragment = new RegistEmailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments there is no mode to read, so goBack is called and mType stays null.
        if (ObjectUtils.isEmpty(getArguments())) {
            goBack();
        } else {
            mType = getArguments().getString("type");
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_regist_email;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Pushes the title bar down by the status bar height; see adjustTitleForStatusBar.
        adjustTitleForStatusBar();
        // Register mode shows the terms row holding the agreement and policy links, and bind mode
        // hides it.
        if ("regist".equals(mType)) {
            mTvEmailTitle.setText("注册账号");
            mTvEmailNext.setText("注册");
            mLlRegistBottom.setVisibility(View.VISIBLE);

        } else if ("bind".equals(mType)) {
            mTvEmailTitle.setText("绑定邮箱");
            mTvEmailNext.setText("绑定");
            mLlRegistBottom.setVisibility(View.GONE);

        }


        // The three watchers share one rule: the next button is selected and enabled only when all
        // three fields are non-empty after trimming.
        mEtEmailEmail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (editable.toString().trim().length() > 0 && mEtEmailPassword.getText().toString().trim().length() > 0 && mEtEmailCode.getText().toString().trim().length() > 0) {
                    mTvEmailNext.setSelected(true);
                    mTvEmailNext.setEnabled(true);
                } else {
                    mTvEmailNext.setEnabled(false);
                    mTvEmailNext.setSelected(false);
                }
            }
        });
        mEtEmailPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (editable.toString().trim().length() > 0 && mEtEmailEmail.getText().toString().trim().length() > 0 && mEtEmailCode.getText().toString().trim().length() > 0) {
                    mTvEmailNext.setSelected(true);
                    mTvEmailNext.setEnabled(true);
                } else {
                    mTvEmailNext.setEnabled(false);
                    mTvEmailNext.setSelected(false);
                }
            }
        });

        mEtEmailCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (editable.toString().trim().length() > 0 && mEtEmailPassword.getText().toString().trim().length() > 0 && mEtEmailEmail.getText().toString().trim().length() > 0) {
                    mTvEmailNext.setSelected(true);
                    mTvEmailNext.setEnabled(true);
                } else {
                    mTvEmailNext.setEnabled(false);
                    mTvEmailNext.setSelected(false);
                }
            }

        });

    }

    /**
     * One handler serves seven views; the view id picks the action.
     */
    @OnClick({R.id.bt_email_code, R.id.rl_email_close, R.id.tv_email_next, R.id.rl_login_back, R.id.rl_email_show, R.id.tv_regist_argeement, R.id.tv_regist_policy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_email_code:
                // The code request needs only the email, so only it is checked here: an empty
                // value gives one toast, a string failing RegexUtils.isEmail gives another, and no
                // request is sent in either case.
                mEmail = mEtEmailEmail.getText().toString().trim(); //邮箱
                if (ObjectUtils.isEmpty(mEmail)) {
                    ToastUtil.show("请输入邮箱");
                    return;
                }
                if (!RegexUtils.isEmail(mEmail)) {
                    ToastUtil.show("请输入正确的邮箱");
                    return;
                }
                requestEmailCode();
                break;
            case R.id.rl_email_close:
                // Clearing the text fires the email watcher, which disables the next button
                // because the email is now empty.
                mEtEmailEmail.setText("");
                break;
            case R.id.rl_email_show:
                togglePasswordVisibility(mEtEmailPassword, view);
                break;
            case R.id.rl_login_back:
                goBack();
                break;
            case R.id.tv_email_next:
                // Only the email is validated on this path; password and code are left to the
                // watchers in initView, which disable the button while either is blank.
                mEmail = mEtEmailEmail.getText().toString().trim(); //邮箱
                mPassword = mEtEmailPassword.getText().toString().trim();
                mCode = mEtEmailCode.getText().toString().trim();
                if (ObjectUtils.isEmpty(mEmail)) {
                    ToastUtil.show("请输入邮箱");
                    return;
                }
                if (!RegexUtils.isEmail(mEmail)) {
                    ToastUtil.show("请输入正确的邮箱");
                    return;
                }

                // With mType neither "regist" nor "bind", nothing is sent after validation.
                if ("regist".equals(mType)) {
                    registerAccount();

                } else if ("bind".equals(mType)) {
                    bindEmailAccount();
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
     * 邮箱验证码
     */
    private void requestEmailCode() {
        // The purpose string is "reg" in register mode and "change_bind" for any other mode; only
        // a successful send starts the ButtonTimer countdown.
        SystemApi.sendVerifyCode(mEmail, "regist".equals(mType) ? "reg" : "change_bind","", new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void handleSuccess(BaseResponse<Void> result) {
                mBtEmailCode.startTimer();
            }
        },  this);
    }

    /**
     * 注册
     */
    private void registerAccount() {
        // Registration and login are chained: a zero errorCode starts loginAfterRegist with the
        // same email and password, and any other code shows the returned message as a toast.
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
        // Logs in with the credentials just registered; a zero errorCode opens the main page,
        // otherwise the message is toasted and no navigation happens.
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
     * 绑定邮箱
     */
    private void bindEmailAccount() {
        // Sends email, password and code together; on success the hosting activity is finished,
        // which closes this screen with it.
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
        // Stays -1 when the android status_bar_height dimen is not found (getIdentifier returns
        // 0), and that value then becomes the top margin.
        int statusBarHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        // The cast requires the title bar's parent to be a LinearLayout; for example a 72 px
        // status bar gives margins (0, 72, 0, 0), placing the title just below it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlEmailTitle.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        mRlEmailTitle.setLayoutParams(layoutParams);
    }

}
