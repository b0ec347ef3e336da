/*
 * Shows the account menu: name, optional email row, VIP badge and expiry date. It routes taps on
 * the menu rows to the package, web, bind-email or logout pages, to a mail app or to the app
 * market. Account state comes from the SessionManager singleton, and the support email and page
 * URLs come from DeviceManager. The fragment is registered with the default EventBus from onCreate
 * to onDestroy, so logout and payment events are delivered to it on the main thread. A logout
 * event logs out, clears the session and opens the login page. A payment event refetches user info
 * and redraws the VIP badge and date.
 */
package com.obneria.tom.module.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.obneria.tom.AppContext;
import com.obneria.tom.R;
import com.obneria.tom.account.DeviceManager;
import com.obneria.tom.account.SessionManager;
import com.obneria.tom.base.BaseLoadingFragment;
import com.obneria.tom.callback.StatusCallback;
import com.obneria.tom.event.LogoutEvent;
import com.obneria.tom.event.PaySuccessEvent;
import com.obneria.tom.module.UIHelper;
import com.obneria.tom.util.toast.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuFragment extends BaseLoadingFragment {

    /**
     * These fields are filled by MenuFragment_ViewBinding and are usable only between its
     * constructor and unbind.
     */
    @BindView(R.id.iv_me_head)
    ImageView mIvMeHead;
    @BindView(R.id.tv_me_name)
    TextView mTvMeName;
    @BindView(R.id.tv_me_time)
    TextView mTvMeTime;
    @BindView(R.id.tv_me_email)
    TextView mTvMeEmail;
    @BindView(R.id.iv_me_login)
    ImageView mIvMeLogin;

    public static MenuFragment newInstance() {

        Bundle args = new Bundle();
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, not view creation, so events can arrive
        // while the view fields are unbound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Starts loading the email that the tv_me_two case reads back with getEmail.
        DeviceManager.getInstance().fetchEmail(null);
        // Login type 1 shows the account id and hides the email row, and type 2 shows the username
        // and the email row. Any other type leaves both as the layout set them.
        if (SessionManager.getInstance().getLoginType() == 1){
            mTvMeName.setText(SessionManager.getInstance().getAccountId());
            mTvMeEmail.setVisibility(View.GONE);
        }else if (SessionManager.getInstance().getLoginType() == 2){
            mTvMeEmail.setVisibility(View.VISIBLE);
            mTvMeName.setText(SessionManager.getInstance().getUsername());
        }
        // getVipTime is scaled by TimeConstants.SEC (1000), so a stored 90 becomes 90000 ms, then
        // is formatted as yyyy-MM-dd in the default locale.
        if (SessionManager.getInstance().isVip()) {
            mIvMeLogin.setVisibility(View.VISIBLE);
            // getVipTime is in seconds.
            mTvMeTime.setText("会员到期时间：" + TimeUtils.millis2String(SessionManager.getInstance().getVipTime() * TimeConstants.SEC
                    , new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            mIvMeLogin.setVisibility(View.INVISIBLE);
            // A non-VIP account is shown the date one day before today.
            mTvMeTime.setText("会员到期时间：" + TimeUtils.millis2String(TimeUtils.getNowMills() - TimeConstants.DAY
                    , new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
        }
    }

    /**
     * One handler serves all ten ids and splits them by view id. The head image has no action, and
     * ll_menu_all falls through to default.
     */
    @OnClick({R.id.iv_me_head, R.id.tv_me_one, R.id.tv_me_two,
            R.id.tv_me_three, R.id.tv_me_four, R.id.tv_me_five, R.id.tv_me_six,
            R.id.tv_me_out, R.id.ll_menu_all, R.id.tv_me_email})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_me_head:
                break;
            case R.id.tv_me_one://VIP套餐
                UIHelper.showPackagePage(getActivity());
                break;
            case R.id.tv_me_two://邮箱信息
                // ObjectUtils.isEmpty is true for both null and an empty string. In that case the
                // user gets a toast, the fetch is retried, and no mail app is opened.
                if (ObjectUtils.isEmpty(DeviceManager.getInstance().getEmail())) {
                    ToastUtil.show("邮箱信息正在获取中,请稍后...");
                    DeviceManager.getInstance().fetchEmail(null);
                    break;
                }
                Intent data = new Intent(Intent.ACTION_SENDTO);
                data.setData(Uri.parse("mailto:"+DeviceManager.getInstance().getEmail()));
                data.putExtra(Intent.EXTRA_EMAIL, "");
                data.putExtra(Intent.EXTRA_SUBJECT, "");
                // Without a resolving activity, startActivity would throw
                // ActivityNotFoundException, so the tap is silently ignored when no app handles
                // mailto.
                if (data.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(data);
                }
                break;
            case R.id.tv_me_three://关于俺们

                UIHelper.showWebPage(getActivity(), DeviceManager.getInstance().getAboutUrl());
                break;
            case R.id.tv_me_four://使用帮助
                UIHelper.showWebPage(getActivity(), DeviceManager.getInstance().getHelpUrl());
                break;
            case R.id.tv_me_five://客户服务

                UIHelper.showWebPage(getActivity(), "");
                break;
            case R.id.tv_me_six://给个好评

                openMarket();


                break;
            case R.id.tv_me_out://退出登录

                UIHelper.showLoginOutDialog(getActivity());
                break;
            case R.id.tv_me_email://绑定邮箱
                UIHelper.goBindEmailPage(getActivity(), "bind");
                break;
            default:
                break;
        }
    }

    private void openMarket(){
        try {
            // The URI is built from the application's own package name.
            Uri uri = Uri.parse("market://details?id=" + AppContext.getInstance().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show("您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent logoutEvent) {
        showLoading(false);
        // The callback ignores status, so the session is cleared and the login page opened whether
        // or not the logout call succeeded.
        SessionManager.getInstance().logout(new StatusCallback() {
            @Override
            public void onResult(int status, String message) {
                initInputMethodManager();
                SessionManager.getInstance().clearSession();
                UIHelper.goLoginPage(getActivity());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PaySuccessEvent paySuccessEvent) {
        // The refresh lets the VIP badge and date follow a payment without rebuilding the view.
        SessionManager.getInstance().fetchUserInfo(new StatusCallback() {
            @Override
            public void onResult(int status, String message) {
                // Only status 0 redraws the VIP part; on any other status the badge and date keep
                // their previous values.
                if (status == 0) {
                    if (SessionManager.getInstance().isVip()) {
                        mIvMeLogin.setVisibility(View.VISIBLE);
                        mTvMeTime.setText("会员到期时间：" + TimeUtils.millis2String(SessionManager.getInstance().getVipTime() * TimeConstants.SEC
                                , new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
                    } else {
                        mIvMeLogin.setVisibility(View.INVISIBLE);
                        mTvMeTime.setText("会员到期时间：" + TimeUtils.millis2String(TimeUtils.getNowMills() - TimeConstants.DAY
                                , new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
                    }
                }
            }
        });

    }

}
