/*
 * Drives the home screen of a proxy connection. initView loads a random line through ServerApi,
 * shows its name and flag, and registers a SoProxy state listener. A tap on the connection area
 * calls AccountApi.connect; on success the fragment starts the scale animation and calls
 * SoProxy.startProxy with the line's address. The proxy's state callbacks then set the button,
 * status text and wave colour and record the state in SessionManager. Picked lines and package
 * requests arrive as EventBus events, which are registered in onCreate and unregistered in
 * onDestroy.
 */
package com.obneria.tom.module.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obneria.tom.R;
import com.obneria.tom.base.BaseLoadingFragment;
import com.obneria.tom.callback.StatusCallback;
import com.obneria.tom.event.CountrySelectedEvent;
import com.obneria.tom.event.PackageEvent;
import com.obneria.tom.account.DeviceManager;
import com.obneria.tom.account.SessionManager;
import com.obneria.tom.model.entity.LineEntity;
import com.obneria.tom.model.entity.LineBean;
import com.obneria.tom.module.UIHelper;
import com.obneria.tom.api.AccountApi;
import com.obneria.tom.api.ServerApi;
import com.obneria.tom.callback.ApiCallback;
import com.obneria.tom.exception.ApiException;
import com.obneria.tom.response.BaseResponse;
import com.obneria.tom.util.LogUtil;
import com.obneria.tom.util.toast.ToastUtil;
import com.obneria.tom.widget.WaveView;
import com.proxy.sosdk.SoError;
import com.proxy.sosdk.SoListener;
import com.proxy.sosdk.SoProxy;
import com.proxy.sosdk.SoState;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activities that contain this fragment must implement the
 * {@link HomeFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class HomeFragment extends BaseLoadingFragment {

    /**
     * Email-binding prompt. It is bound to rl_go_bind_phone and shown or hidden by the user-info
     * result in initView.
     */
    @BindView(R.id.rl_go_bind_phone)
    RelativeLayout mRlHomeEmail;
    @BindView(R.id.iv_home_btn_bg)
    ImageView mIvHomeBtnBg;
    @BindView(R.id.wv_home_corrugated)
    WaveView mWvHomeCorrugated;
    @BindView(R.id.iv_home_btn)
    ImageView mIvHomeBtn;
    @BindView(R.id.rl_home_connection)
    RelativeLayout mRlHomeConnection;
    @BindView(R.id.tv_home_status)
    TextView mTvHomeStatus;
    @BindView(R.id.iv_home_connect_img)
    ImageView mIvHomeConnectImg;

    @BindView(R.id.rl_home_title)
    RelativeLayout mRlHomeTitle;
    @BindView(R.id.tv_home_line_name)
    TextView mTvHomeLineName;


    /**
     * Set in onAttach from the host activity and cleared in onDetach; the menu tap checks it for
     * null.
     */
    private OnFragmentInteractionListener listener;
    /**
     * Set by the tap that starts a connect. It is cleared on failure, on disconnect, on a connect
     * request error or when no line can be started. While it is true, the next tap disconnects
     * instead.
     */
    private boolean isConnecting = false;
    /**
     * Both load the same home_btn_scale animation, as separate instances for the button and its
     * background.
     */
    private Animation bgAnimation;
    private Animation btnAnimation;
    /**
     * Line used for the next connect; replaced by requestCountry and by each line event, and read
     * by startVpn.
     */
    private LineEntity country;

    private int countdown = 5;

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance() {

        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events still arrive while the view is
        // gone; showCountry guards against that.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that does not implement the interface fails at once, with a message
            // naming the activity.
            listener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing the SoProxy listener keeps later state callbacks from reaching this fragment's
        // views after it is destroyed.
        SoProxy.getInstance().setProxyListener(null);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        //调整标题部分的边距，防止和状态栏重叠
        adjustTitleMargin();
        // The prompt is shown only when the fetch returns code 0, no email is stored and the bind
        // flag equals 1; any other code leaves its visibility as it was.
        SessionManager.getInstance().fetchUserInfo(new StatusCallback() {
            @Override
            public void onResult(int code, String msg) {
                if (code == 0) {
                    if (ObjectUtils.isNotEmpty(SessionManager.getInstance().getEmail())) {
                        mRlHomeEmail.setVisibility(View.GONE);
                    } else {
                        LogUtil.log("是否打开：" + DeviceManager.getInstance().getEmailBindFlag());
                        if (DeviceManager.getInstance().getEmailBindFlag() == 1) {
                            mRlHomeEmail.setVisibility(View.VISIBLE);
                        } else {
                            mRlHomeEmail.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        // The wave starts in the idle colour; the proxy listener switches it to color_16f5c35e
        // while connecting and back on connect, disconnect and some failures.
        mWvHomeCorrugated.setColor(getActivity().getResources().getColor(R.color.color_168aa6c9));
        mWvHomeCorrugated.setDuration(2000);
        mWvHomeCorrugated.setInitialRadius(0);
        mWvHomeCorrugated.setMaxRadius(240);
        mWvHomeCorrugated.setSpeed(2000);
        mWvHomeCorrugated.start();

        bgAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.home_btn_scale);
        btnAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.home_btn_scale);
        // Both run when the view is created, so a tap that comes before the line arrives still
        // goes through connect, but startVpn then finds country null and returns to idle.
        requestCountry();
        initProxyListener();
    }

    private void initProxyListener() {
        SoProxy.getInstance().setProxyListener(new SoListener() {
            @Override
            public void proxyState(SoState state, SoError error) {
                // Only CONNECTED, DISCONNECTED and FAIILED update SessionManager's state; msg is
                // only logged at the end.
                String msg = " ";
                switch (state) {
                    case CONNECTING:
                        msg = "连接中...";
                        // The button image and status text are disabled while connecting; the
                        // click target, rl_home_connection, keeps the disabled state the tap gave
                        // it.
                        mIvHomeBtn.setEnabled(false);
                        mTvHomeStatus.setText("连接中...");
                        mTvHomeStatus.setEnabled(false);

                        mWvHomeCorrugated.setColor(getActivity().getResources().getColor(R.color.color_16f5c35e));
                        break;
                    case CONNECTED:
                        msg = "已连接";
                        // Shows the connected look and re-enables the connection area but leaves
                        // isConnecting true, so the next tap disconnects.
                        setIdleState(false);
                        mWvHomeCorrugated.setColor(getActivity().getResources().getColor(R.color.color_168aa6c9));
                        SessionManager.getInstance().setSoState(SoState.CONNECTED);
                        break;
                    case DISCONNECTING:
                        mIvHomeBtn.setEnabled(false);
                        msg = "断开中...";
                        break;
                    case DISCONNECTED:
                        setIdleState(true);
                        mIvHomeBtn.setEnabled(true);
                        mWvHomeCorrugated.setColor(getActivity().getResources().getColor(R.color.color_168aa6c9));
                        SessionManager.getInstance().setSoState(SoState.DISCONNECTED);
                        msg = "已断开";
                        break;
                    // The UI returns to idle first. Code 30001 is only logged and ends the
                    // callback without the failure dialog or the final log; any other code, 0
                    // included, calls UIHelper.showConnDialog.
                    case FAIILED:
                        setIdleState(true);
                        mIvHomeBtn.setEnabled(true);
                        SessionManager.getInstance().setSoState(SoState.FAIILED);
                        if (error.getCode() == 30001) {
                            LogUtil.log("code1: " + error.getCode() + ", msg1: " + error.getMsg());
                            return;
                        } else if (error.getCode() != 0) {

                            LogUtil.log("code: " + error.getCode() + ", msg: " + error.getMsg());
                        }
                        msg = "链接超时";
                        UIHelper.showConnDialog(getActivity());
                        break;
                }
                LogUtil.log(msg);

            }
        });
    }

    @OnClick({R.id.rl_home_connection, R.id.rl_home_vip, R.id.rl_home_meun, R.id.rl_home_line,
            R.id.rl_home_close, R.id.rl_go_bind_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_go_bind_phone:
                UIHelper.goBindEmailPage(getActivity(), "bind");
                break;
            case R.id.rl_home_close:
                mRlHomeEmail.setVisibility(View.GONE);
                break;
            case R.id.rl_home_connection:
                // Disabled at once so a second tap cannot start another request. setIdleState
                // or the connect error handler re-enables it.
                mRlHomeConnection.setEnabled(false);
                // isConnecting stays true from the connect tap until idle, so a tap during that
                // time, including after CONNECTED, turns the connection off.
                if (isConnecting) {
                    isConnecting = false;
                    toggleConnection();
                } else {
                    countdown = 5;
                    isConnecting = true;
                    requestConnect();

                }

                break;
            case R.id.rl_home_vip:
                UIHelper.showPackagePage(getActivity());
                break;
            case R.id.rl_home_meun:
                if (listener != null) {
                    listener.onMenuClicked();
                }
                break;
            case R.id.rl_home_line:
                UIHelper.showLinePage(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * true clears isConnecting and shows the not-connected text; false shows the connected text
     * and keeps isConnecting. Both re-enable the connection area and stop the scale animation.
     */
    private void setIdleState(boolean idle) {
        if (idle) {
            isConnecting = false;
            mRlHomeConnection.setEnabled(true);
            mIvHomeBtn.setSelected(false);
            mTvHomeStatus.setEnabled(true);
            mTvHomeStatus.setSelected(false);
            mTvHomeStatus.setText("未连接");
            stopConnectAnimation();
        } else {
            mRlHomeConnection.setEnabled(true);
            mTvHomeStatus.setSelected(true);
            mIvHomeBtn.setSelected(true);
            mTvHomeStatus.setText("已连接");
            stopConnectAnimation();
        }

    }


    /**
     * The server is asked before any tunnel starts; the animation and the proxy start only on
     * success.
     */
    private void requestConnect() {
        AccountApi.connect(new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void handleSuccess(BaseResponse<Void> response) {
                startConnectAnimation();
                startVpn();
            }

            @Override
            public void handleError(ApiException ex) {
                // Error code 1 with exactly this message opens the package dialog instead of a
                // toast; any other error shows its message. Either way the tap state is reset so
                // the user can try again.
                if (ex.getCode() == 1 && ex.getErrMsg().equals("终端超出或VIP到期")) {
                    UIHelper.showPackageDialog(getActivity());
                } else {
                    ToastUtil.show(ex.getErrMsg());
                }
                isConnecting = false;
                mRlHomeConnection.setEnabled(true);
            }
        }, this);
    }

    private void startVpn() {

        // Uses the country set by requestCountry or an event. Without a country, or when no
        // so_vpn_udp port is found, the idle look comes back and the proxy is not started.
        if (country == null || ObjectUtils.isEmpty(parsePort(country.getSrvPort()))) {
            setIdleState(true);
            return;
        }
        // Joins the line IP and the so_vpn_udp port; for ip A and srvPort
        // "tcp:443,so_vpn_udp:5000" the result is "A:5000".
        String serverIP = country.getIp() + ":" + parsePort(country.getSrvPort());
        LogUtil.log("IP：" + serverIP + "  " + SessionManager.getInstance().getUid() + "   " +
                SessionManager.getInstance().getRdp());
        SoProxy.getInstance().startProxy(SessionManager.getInstance().getUid() + "",
                SessionManager.getInstance().getRdp(), serverIP);
    }

    /**
     * Splits on commas and returns the text after the first colon of the first entry containing
     * so_vpn_udp:, or "" when no entry does. For "tcp:443,so_vpn_udp:5000" it returns "5000".
     */
    private String parsePort(String srvPort) {
        String[] split = srvPort.split(",");
        for (int i = 0; i < split.length; i++) {
            if (split[i].contains("so_vpn_udp:")) {
                return split[i].substring(split[i].indexOf(":") + 1);
            }
        }
        return "";
    }


    /**
     * When a tun0 or ppp0 interface is up, stopProxy is called and the DISCONNECTED callback
     * restores the UI. Otherwise the idle look and the DISCONNECTED state are set here directly,
     * without calling the proxy.
     */
    private void toggleConnection() {
        if (isVpnConnected()) {
            SoProxy.getInstance().stopProxy();
        } else {
            setIdleState(true);
            mIvHomeBtn.setEnabled(true);
            mWvHomeCorrugated.setColor(getActivity().getResources().getColor(R.color.color_168aa6c9));
            SessionManager.getInstance().setSoState(SoState.DISCONNECTED);
        }
    }

    /**
     * Looks for an up tun0 or ppp0 interface that has at least one address. A null interface list,
     * or any Throwable during the scan, yields false.
     */
    public static boolean isVpnConnected() {
        boolean connected = false;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                List<NetworkInterface> interfaces = Collections.list(networkInterfaces);
                for (NetworkInterface anInterface : interfaces) {
                    if (anInterface.isUp() && anInterface.getInterfaceAddresses().size() != 0
                            && ("tun0".equals(anInterface.getName()) || "ppp0".equals(anInterface.getName()))) {
                        connected = true;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return connected;
    }


    private void startConnectAnimation() {
        mIvHomeBtn.startAnimation(btnAnimation);
        mIvHomeBtnBg.startAnimation(bgAnimation);
    }

    private void stopConnectAnimation() {
        mIvHomeBtnBg.clearAnimation();
        mIvHomeBtn.clearAnimation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onMenuClicked();
    }

    /**
     * Only success is handled here; on error this callback leaves country and the line name
     * unchanged.
     */
    private void requestCountry() {
        ServerApi.getRandLine(new ApiCallback<BaseResponse<LineEntity>>() {
            @Override
            public void handleSuccess(BaseResponse<LineEntity> response) {
                country = response.data;
                showCountry(country);
            }
        }, this);
    }

    private void showCountry(LineEntity country) {
        this.country = country;
        // country is stored before this check, so an event that arrives without a bound view still
        // sets the line for startVpn.
        if (ObjectUtils.isEmpty(mTvHomeLineName)) return;
        mTvHomeLineName.setText(country.getName());

        RequestOptions options = new RequestOptions();
        // The default flag shows while the image loads and when it fails to load.
        options.placeholder(R.mipmap.ic_country_default);
        options.error(R.mipmap.ic_country_default);
        Glide.with(getActivity()).load(country.getNationalFlag())
                .apply(options).into(mIvHomeConnectImg);
    }

    private void adjustTitleMargin() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Stays -1 when the platform has no status_bar_height dimen, and that value is then used
        // as the top margin.
        int marginTop = -1;
        if (resourceId > 0) {
            marginTop = getResources().getDimensionPixelSize(resourceId);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRlHomeTitle.getLayoutParams();
        params.setMargins(0, marginTop, 0, 0);
        mRlHomeTitle.setLayoutParams(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CountrySelectedEvent event) {
        // Delivered on the main thread, so showCountry can touch views.
        showCountry(event.getCountry());
    }


    /**
     * A picked line is copied into a LineEntity so startVpn reads ip and srvPort the same way
     * for both event types.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LineBean event) {
        LineEntity country = new LineEntity();
        country.setName(event.getName());
        country.setIp(event.getIp());
        country.setSrvPort(event.getSrvPort());
        country.setNationalFlag(event.getNationFlag());
        showCountry(country);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackageEvent event) {
        // Only type "1", the value PackageUpgradeDialogFragment posts, opens the package page;
        // other types are ignored.
        if (event.getType().equals("1")) {
            UIHelper.showPackagePage(getActivity());
        }
    }
}
