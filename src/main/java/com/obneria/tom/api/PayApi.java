/*
 * Fetches the package and pay-type lists, which send nothing beyond what ApiClient adds, and
 * places orders from a caller-built map.
 */
package com.obneria.tom.api;

import com.obneria.tom.callback.ApiCallback;
import com.obneria.tom.model.entity.PackageEntity;
import com.obneria.tom.model.entity.PayTypeEntity;
import com.obneria.tom.model.entity.UnionPayEntity;
import com.obneria.tom.response.BaseResponse;

import java.util.List;
import java.util.Map;

public class PayApi {

    public static void getPackages(ApiCallback<BaseResponse<List<PackageEntity>>> callback, Object tag) {
        ApiClient.post("pay/packages", ApiClient.params(), callback, tag);
    }

    public static void getPayTypes(ApiCallback<BaseResponse<List<PayTypeEntity>>> callback, Object tag) {
        ApiClient.post("pay/types", ApiClient.params(), callback, tag);
    }

    /**
     * Places an order: account, origin, pak_sn and pay_type.
     */
    public static void unionPay(Map<String, String> params, ApiCallback<BaseResponse<UnionPayEntity>> callback, Object tag) {
        // The map goes through as the request body; ApiClient copies it before adding session_id
        // and lang, so the caller's map is left unchanged.
        ApiClient.post("pay/union_pay", params, callback, tag);
    }
}
