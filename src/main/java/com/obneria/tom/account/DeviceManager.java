/*
 * A lazily made singleton that holds what the app learns about its device and server: a random
 * device id kept in SharedPreferences, the init data fetched at start and the support email
 * fetched on request. Both fetches pass the manager itself as the tag, which is not a Fragment, so
 * ApiClient delivers their answers. Until the init data arrives, the getters read from an empty
 * InitBean.
 */
package com.obneria.tom.account;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.obneria.tom.api.SystemApi;
import com.obneria.tom.callback.ApiCallback;
import com.obneria.tom.callback.StatusCallback;
import com.obneria.tom.exception.ApiException;
import com.obneria.tom.model.entity.InitBean;
import com.obneria.tom.response.BaseResponse;
import com.obneria.tom.util.LogUtil;

import java.util.UUID;

/**
 * This device's id, the server's init data and the customer service email.
 */
public class DeviceManager {
    private static DeviceManager instance;

    /**
     * Empty until the init data arrives, so the URL getters give "" meanwhile.
     */
    private InitBean initBean = new InitBean();
    private String email;

    private DeviceManager() {
    }

    public static DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /**
     * Made once and kept, so a guest comes back to the same account.
     */
    public String getDeviceId() {
        // Missing or empty on first run, so a new random UUID is made and stored; every later
        // call, even after a restart, reads back that same value.
        String deviceId = SPUtils.getInstance().getString("sp_device_id");
        if (ObjectUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            SPUtils.getInstance().put("sp_device_id", deviceId);
        }
        return deviceId;
    }

    public void loadInitData() {
        SystemApi.getInitData(new ApiCallback<BaseResponse<InitBean>>() {
            @Override
            public void handleSuccess(BaseResponse<InitBean> result) {
                // Replaces the empty bean wholesale; on failure the empty one stays and the error
                // is only logged.
                initBean = result.data;
            }

            @Override
            public void handleError(ApiException exception) {
                LogUtil.log("init: " + exception.getErrMsg());
            }
        }, this);
    }

    public String getAgreementUrl() {
        return initBean.getAgreementUrl();
    }

    public String getPrivacyUrl() {
        return initBean.getPrivateAgreement();
    }

    public String getHelpUrl() {
        return initBean.getHelpUrl();
    }

    public String getAboutUrl() {
        return initBean.getNoticeUrl();
    }

    /**
     * award.bind_mail.switch; 0 when the init data has none.
     */
    public int getEmailBindFlag() {
        // Either level may be absent in the server's answer, so both are checked before the switch
        // is read.
        if (initBean.getAward() == null || initBean.getAward().getBindEmail() == null) {
            return 0;
        }
        return initBean.getAward().getBindEmail().getOpen();
    }

    /**
     * Fetches the customer service email; the callback may be null.
     */
    public void fetchEmail(final StatusCallback callback) {
        SystemApi.getServiceEmail(new ApiCallback<BaseResponse<String>>() {
            @Override
            public void handleSuccess(BaseResponse<String> result) {
                // Cached for getEmail; the callback gets code 0 with the address as its message.
                email = result.data;
                if (callback != null) {
                    callback.onResult(0, email);
                }
            }

            @Override
            public void handleError(ApiException exception) {
                if (callback != null) {
                    // Passes the server's code and message, or -1 when no answer could be read.
                    callback.onResult(exception.getCode(), exception.getErrMsg());
                }
            }
        }, this);
    }

    public String getEmail() {
        return email;
    }

    public String getCustomerService() {
        return getEmail();
    }
}
