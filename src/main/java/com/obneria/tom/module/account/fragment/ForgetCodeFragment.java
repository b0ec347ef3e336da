/*
 * Second step of an email password reset: shows where the code was sent, runs the resend countdown
 * and checks the code as it is typed. The email arrives as the "content" argument, is read once in
 * onCreate and is used by the label and both requests, all with purpose "reset_pass". A verified
 * code carries the email and code on to ForgetPasswordFragment. A successful resend opens a new
 * instance of this same fragment for the same email.
 */
package com.obneria.tom.module.account.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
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

public class ForgetCodeFragment extends BaseLoadingFragment {
    @BindView(R.id.rl_code_title)
    RelativeLayout mRlCodeTitle;
    @BindView(R.id.tv_code_email)
    TextView mTvCodeEmail;
    @BindView(R.id.vce_code_content)
    VerificationCodeEditText mVceCodeContent;
    @BindView(R.id.bt_code_send)
    ButtonTimer mBtCodeSend;
    private String email;

    /**
     * Stores the email under "content"; onCreate reads that same key, so both must change
     * together.
     */
    public static ForgetCodeFragment newInstance(String email) {
        Bundle bundle = new Bundle();
        bundle.putString("content", email);
        ForgetCodeFragment fragment = new ForgetCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments email stays null and is passed on as null to the label and both
        // requests.
        if (ObjectUtils.isNotEmpty(getArguments())) {
            email = getArguments().getString("content");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forget_code;
    }

    @Override
    public void onStart() {
        super.onStart();
        mVceCodeContent.requestCodeFocus();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        adjustTitleMargin();
        String cs = "验证码已发送至邮箱：" + email;
        SpannableString ss = new SpannableString(cs);
        // Index 10 is the length of the fixed prefix, so only the appended email is coloured; for
        // a 12-character email the span covers indices 10 to 22.
        ss.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_4373fb)), 10, cs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvCodeEmail.setText(ss);
        // The countdown starts as soon as the view is built, before any click on the send button.
        mBtCodeSend.startTimer();
        mVceCodeContent.setOnVerificationCodeChangedListener(new OnCodeChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onCodeChanged(CharSequence s) {
                // a complete code has four digits
                if (s.length() == 4) {
                    // Only a length of exactly four triggers the request, so a shorter entry sends
                    // nothing.
                    verifyCode(s.toString());
                }
            }
        });
    }

    @OnClick({R.id.bt_code_send, R.id.rl_code_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_code_back:
                goBack();
                break;
            case R.id.bt_code_send:
                sendCode();
                break;
        }
    }

    private void sendCode() {
        SystemApi.sendVerifyCode(email, "reset_pass", "", new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void handleSuccess(BaseResponse<Void> data) {
                // Success does not restart this button's timer; the fresh instance's initView
                // starts a new countdown instead.
                openFragment(ForgetCodeFragment.newInstance(email));
            }
        }, this);
    }

    private void verifyCode(final String code) {
        SystemApi.checkVerifyCode(email, code, "reset_pass", new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void handleSuccess(BaseResponse<Void> data) {
                // The keyboard is hidden before moving on, and the input is cleared afterwards so
                // it is empty on return; the empty text has length zero and triggers no new check.
                KeyboardUtils.hideSoftInput(mVceCodeContent);
                openFragment(ForgetPasswordFragment.newInstance(email, code));
                mVceCodeContent.setText("");
            }
        }, this);
    }

    private void adjustTitleMargin() {
        // If the platform has no status_bar_height dimension the top margin stays -1 pixels; the
        // cast below needs a LinearLayout parent.
        int statusHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlCodeTitle.getLayoutParams();
        layoutParams.setMargins(0, statusHeight, 0, 0);
        mRlCodeTitle.setLayoutParams(layoutParams);
    }
}
