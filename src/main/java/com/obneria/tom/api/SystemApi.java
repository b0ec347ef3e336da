/*
 * Sends and checks emailed verification codes, and fetches the init data and support email that
 * DeviceManager keeps.
 */
package com.obneria.tom.api;

import com.obneria.tom.callback.ApiCallback;
import com.obneria.tom.model.entity.InitBean;
import com.obneria.tom.response.BaseResponse;

public class SystemApi {

    /**
     * Mails a code for the type: "reg", "change_bind" or "reset_pass".
     */
    public static void sendVerifyCode(String email, String type, String areaCode, ApiCallback<BaseResponse<Void>> callback, Object tag) {
        ApiClient.post("system/send_code", ApiClient.params("email", email, "type", type, "area_code", areaCode), callback, tag);
    }

    public static void checkVerifyCode(String email, String code, String type, ApiCallback<BaseResponse<Void>> callback, Object tag) {
        // Sends the same email and type fields as sendVerifyCode, plus the code the user typed.
        ApiClient.post("system/check_code", ApiClient.params("email", email, "code", code, "type", type), callback, tag);
    }

    public static void getInitData(ApiCallback<BaseResponse<InitBean>> callback, Object tag) {
        // Called by DeviceManager.loadInitData, which AppContext.onCreate runs at start.
        ApiClient.post("system/init", ApiClient.params(), callback, tag);
    }

    public static void getServiceEmail(ApiCallback<BaseResponse<String>> callback, Object tag) {
        // Its data is the bare address string.
        ApiClient.post("system/service_email", ApiClient.params(), callback, tag);
    }
}
