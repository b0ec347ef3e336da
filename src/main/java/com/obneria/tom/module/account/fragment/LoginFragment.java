/*
 * Login screen that gates a submit button on the email and password inputs. One click handler
 * dispatches every button id: close the activity, clear the email, toggle password visibility,
 * open registration or the forgot-password page, log in with the typed credentials, or log in as a
 * tourist. initView pushes the title below the status bar and attaches the input watchers. Both
 * login paths go through SessionManager and move to the main page on an errorCode of 0, while any
 * other code only shows the returned message.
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
import com.obneria.tom.R;
import com.obneria.tom.account.SessionManager;
import com.obneria.tom.base.BaseLoadingFragment;
import com.obneria.tom.callback.StatusCallback;
import com.obneria.tom.module.UIHelper;
import com.obneria.tom.util.ui.SimpleTextWatcher;
import com.obneria.tom.util.toast.ToastUtil;

public class LoginFragment extends BaseLoadingFragment{
    @BindView(R.id.rl_login_close)
    RelativeLayout mRlLoginClose;
    @BindView(R.id.rl_login_title)
    RelativeLayout mRlLoginTitle;
    @BindView(R.id.tv_login_title)
    TextView mTvLoginTitle;
    @BindView(R.id.rl_login_et_close)
    RelativeLayout mRlLoginEtClose;
    @BindView(R.id.et_login_email)
    EditText mEtLoginEmail;
    @BindView(R.id.rl_login_show)
    RelativeLayout mRlLoginShow;
    @BindView(R.id.et_login_password)
    EditText mEtLoginPassword;
    @BindView(R.id.tv_login_submit)
    TextView mTvLoginSubmit;

    /**
     * Filled from the trimmed inputs only when submit is clicked, then read by login().
     */
    private String email, password;//邮箱，密码



    /**
     * The arguments Bundle is empty, but setting it means a fragment built here never has null
     * arguments.
     */
    public static LoginFragment newInstance(){
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 视图初始化
     * @param container 视图
     */
    @Override
    protected void initView(View container) {
        super.initView(container);
        //标题
        adjustTitleMargin();
        //输入框文本变化
        bindInputWatchers();
    }

    /**
     * Each watcher applies the same rule from its own side, because an edit to either field can
     * change the outcome. Submit is enabled and selected only when the edited field has any
     * characters and the other field's trimmed text is non-empty. For example, password "abc" plus
     * an email of "a" enables it, and deleting that last email character disables it again.
     */
    private void bindInputWatchers() {
        mEtLoginEmail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > 0 && mEtLoginPassword.getText().toString().trim().length() > 0) {
                    mTvLoginSubmit.setEnabled(true);
                    mTvLoginSubmit.setSelected(true);
                } else {
                    mTvLoginSubmit.setEnabled(false);
                    mTvLoginSubmit.setSelected(false);
                }
            }
        });

        mEtLoginPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > 0 && mEtLoginEmail.getText().toString().trim().length() > 0) {
                    mTvLoginSubmit.setEnabled(true);
                    mTvLoginSubmit.setSelected(true);
                } else {
                    mTvLoginSubmit.setEnabled(false);
                    mTvLoginSubmit.setSelected(false);
                }
            }
        });
    }

    @OnClick({R.id.rl_login_close, R.id.rl_login_et_close, R.id.rl_login_show, R.id.tv_login_regist, R.id.tv_login_submit,
                R.id.tv_login_forget, R.id.tv_login_tourists})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_login_close://退出
                getActivity().finish();
                break;
            case R.id.rl_login_et_close://清空邮箱文本
                mEtLoginEmail.setText("");
                break;
            case R.id.rl_login_show://显示隐藏密码文本
                togglePasswordVisibility(mEtLoginPassword, view);
                break;
            case R.id.tv_login_regist://注册
                // The string "regist" is passed to RegistEmailFragment as its mode.
                openFragment(RegistEmailFragment.newInstance("regist"));
                break;
            case R.id.tv_login_submit://登录
                email = mEtLoginEmail.getText().toString().trim();
                password = mEtLoginPassword.getText().toString().trim();
                // Validation runs on trimmed values, so input of only spaces counts as empty and
                // stops here with a toast before any login call.
                if (ObjectUtils.isEmpty(email)) {
                    ToastUtil.show("请输入邮箱");
                    return;
                }

                if (ObjectUtils.isEmpty(password)) {
                    ToastUtil.show("请输入登录密码");
                    return;
                }

                // login() reads the email and password fields assigned just above, so those
                // assignments must come first.
                login();
                break;
            case R.id.tv_login_forget://忘记密码
                UIHelper.goForgetPage(getActivity());
                break;
            case R.id.tv_login_tourists://游客
                loginAsTourist();
                break;
        }
    }

    /**
     * 游客登陆
     */
    private void loginAsTourist(){
        showLoading(false);
        SessionManager.getInstance().autoLogin(new StatusCallback() {
            @Override
            public void onResult(int errorCode, String errorMessage) {
                initInputMethodManager();
                // Both outcomes show the returned message, but only errorCode 0 continues to the
                // main page.
                if (errorCode == 0){
                    ToastUtil.show(errorMessage);
                    UIHelper.goMainPage(getActivity());
                } else {
                    ToastUtil.show(errorMessage);
                }
            }
        });
    }
    /**
     * 登陆
     */
    private void login() {
        showLoading(true);

        // Credentials come from the fields set in onViewClicked, and the callback handles the
        // result the same way as the tourist path.
        SessionManager.getInstance().login(email, password, new StatusCallback() {
            @Override
            public void onResult(int errorCode, String errorMessage) {
                initInputMethodManager();
                if (errorCode == 0){
                    ToastUtil.show(errorMessage);
                    UIHelper.goMainPage(getActivity());
                } else {
                    ToastUtil.show(errorMessage);
                }
            }
        });
    }

    /**
     * 调整标题的上边距为状态栏高度
     */
    private void adjustTitleMargin() {
        // Starts at -1, so if the platform status_bar_height dimension is not found (identifier
        // 0), the title's top margin becomes -1 pixels. With a found value of, say, 72 px, the
        // margin is 72.
        int statusBarHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // The cast requires mRlLoginTitle's parent to be a LinearLayout, and any other parent type
        // throws ClassCastException. Passing the params back through setLayoutParams makes the new
        // margin take effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlLoginTitle.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        mRlLoginTitle.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutId() {
        // The ids in this layout must match every @BindView and @OnClick id above.
        return R.layout.fragment_login;
    }


}
