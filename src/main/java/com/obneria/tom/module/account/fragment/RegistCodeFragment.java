/*
 * Email verification-code step of registration or rebinding. The arguments supply the email
 * ("content") and a type. The screen shows the email highlighted, starts the resend countdown, and
 * checks the code as soon as four characters are entered. A passed check hides the keyboard and
 * opens RegistPasswordFragment with the email, code and type. The resend button requests a fresh
 * code and restarts the countdown from 60. For both requests, the type "regist" selects the "reg"
 * code type, and any other value (null included) selects "change_bind".
 */
package com.obneria.tom.module.account.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.obneria.tom.R;
import com.obneria.tom.callback.ApiCallback;
import com.obneria.tom.response.BaseResponse;
import com.obneria.tom.api.SystemApi;
import com.obneria.tom.base.BaseLoadingFragment;
import com.obneria.tom.widget.ButtonTimer;
import com.obneria.tom.widget.vcedittext.VerificationCodeEditText;
import com.obneria.tom.widget.vcedittext.listener.OnCodeChangedListener;

public class RegistCodeFragment extends BaseLoadingFragment {

    @BindView(R.id.rl_code_title)
    RelativeLayout mRlCodeTitle;
    @BindView(R.id.tv_code_email)
    TextView mTvCodeEmail;
    @BindView(R.id.vce_code_content)
    VerificationCodeEditText mVceCodeContent;
    @BindView(R.id.bt_code_send)
    ButtonTimer mBtCodeSend;

    /**
     * Both stay null when the fragment has no arguments, and a null email then appears as "null"
     * in the displayed message.
     */
    private String email;//邮箱
    private String type;//类型

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ObjectUtils.isNotEmpty(getArguments())) {
            email = getArguments().getString("content");
            type = getArguments().getString("type");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests focus for the code input every time the fragment starts, including on return
        // from the next step.
        mVceCodeContent.requestCodeFocus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so it does not keep running after the views are released.
        mBtCodeSend.stopTimer();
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
        //内容
        String content = "验证码已发送至邮箱：" + email;
        SpannableString spannableString = new SpannableString(content);
        //设置部分文字颜色
        spannableString.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_4373fb)), 10, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvCodeEmail.setText(spannableString);
        //倒计时开始
        mBtCodeSend.startTimer();
        //验证码EditText的监听器
        mVceCodeContent.setOnVerificationCodeChangedListener(new OnCodeChangedListener() {
            @Override
            public void onCodeChanged(CharSequence s) {
                // Only an exact length of 4 triggers a check, so shorter input waits and clearing
                // the field back to 0 does nothing.
                if (s.length() == 4) {
                    verifyCode(s.toString());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    @OnClick({R.id.bt_code_send, R.id.rl_code_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_code_send://发验证码
                sendVerificationCode();
                break;
            case R.id.rl_code_back://返回上层
                goBack();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        // The countdown restarts from 60 only after the request succeeds; a failed request leaves
        // it as it was.
        SystemApi.sendVerifyCode(email, "regist".equals(type) ? "reg" : "change_bind",
                "", new ApiCallback<BaseResponse<Void>>() {

                    @Override
                    public void handleSuccess(BaseResponse<Void> data) {
                        mBtCodeSend.setTimes(60L); //设置倒计时
                        mBtCodeSend.startTimer();
                    }
                }, this);
    }

    /**
     * 邮箱验证码验证
     * @param code 验证码
     */
    private void verifyCode(final String code) {
        SystemApi.checkVerifyCode(email, code, "regist".equals(type) ? "reg" : "change_bind",
                new ApiCallback<BaseResponse<Void>>() {

                    @Override
                    public void handleSuccess(BaseResponse<Void> data) {
                        KeyboardUtils.hideSoftInput(mVceCodeContent);
                        // The input is cleared after the next step opens, so returning here shows
                        // an empty code. That empty value has length 0 and does not re-trigger
                        // verifyCode.
                        openFragment(RegistPasswordFragment.newInstance(email, code, type));
                        mVceCodeContent.setText("");
                    }
                }, this);
    }

    /**
     * 调整标题的上边距为状态栏高度
     */
    private void adjustTitleMargin() {
        int statusBarHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // Same margin logic as in LoginFragment: the top margin is the status bar height, or -1
        // when that dimension is not found. The parent must be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlCodeTitle.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        mRlCodeTitle.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_regist_code;
    }
}
