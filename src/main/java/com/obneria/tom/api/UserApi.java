/*
 * Fetches the signed-in account's name, email and VIP expiry as a UserBean, with no parameters of
 * its own.
 */
package com.obneria.tom.api;

import com.obneria.tom.callback.ApiCallback;
import com.obneria.tom.model.entity.UserBean;
import com.obneria.tom.response.BaseResponse;

public class UserApi {

    public static void getUserInfo(ApiCallback<BaseResponse<UserBean>> callback, Object tag) {
        ApiClient.post("user/info", ApiClient.params(), callback, tag);
    }
}
