package com.obneria.tom.api;

import com.obneria.tom.callback.ApiCallback;
import com.obneria.tom.model.entity.LoginBean;
import com.obneria.tom.response.BaseResponse;

/**
 * Account calls; the code of each is the one the server mailed for that step.
 */
public class AccountApi {

    public static void register(String username, String password, String code, ApiCallback<BaseResponse<LoginBean>> callback, Object tag) {
        ApiClient.post("account/register", ApiClient.params("username", username, "password", password, "code", code), callback, tag);
    }

    /**
     * The password goes out as given, inside the JSON body.
     */
    public static void login(String username, String password, ApiCallback<BaseResponse<LoginBean>> callback, Object tag) {
        ApiClient.post("account/login", ApiClient.params("username", username, "password", password), callback, tag);
    }

    /**
     * Guest login by the device id.
     */
    public static void autoLogin(String deviceId, ApiCallback<BaseResponse<LoginBean>> callback, Object tag) {
        ApiClient.post("account/guest", ApiClient.params("device_id", deviceId), callback, tag);
    }

    /**
     * Closes the session that the account (name, email or device id) has open elsewhere.
     */
    public static void logoutOffline(String username, ApiCallback<BaseResponse<Void>> callback, Object tag) {
        ApiClient.post("account/offline", ApiClient.params("username", username), callback, tag);
    }

    /**
     * Sends only session_id and lang. The session that ends is the one ApiClient adds.
     */
    public static void logout(ApiCallback<BaseResponse<Void>> callback, Object tag) {
        ApiClient.post("account/logout", ApiClient.params(), callback, tag);
    }

    /**
     * All four keys go out. A null value is left out of the JSON, since Gson skips nulls by
     * default.
     */
    public static void resetPassword(String username, String password, String code, String phone, ApiCallback<BaseResponse<Void>> callback, Object tag) {
        ApiClient.post("account/reset_password", ApiClient.params("username", username, "password", password, "code", code, "phone", phone), callback, tag);
    }

    public static void bindEmail(String email, String password, String code, ApiCallback<BaseResponse<Void>> callback, Object tag) {
        ApiClient.post("account/bind_email", ApiClient.params("email", email, "password", password, "code", code), callback, tag);
    }

    /**
     * Asks whether this account may open a line now.
     */
    public static void connect(ApiCallback<BaseResponse<Void>> callback, Object tag) {
        // The reply has no data. Success or an ApiException is the whole answer.
        ApiClient.post("account/connect", ApiClient.params(), callback, tag);
    }
}
