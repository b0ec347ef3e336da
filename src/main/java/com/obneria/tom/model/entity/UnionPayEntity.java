package com.obneria.tom.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A placed order: its id and the page that takes the payment.
 */
public class UnionPayEntity {

    @SerializedName("url")
    private String url;

    @SerializedName("order_id")
    private String orderId;

    /**
     * Empty, never null, when no url came.
     */
    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getOrderId() {
        return orderId == null ? "" : orderId;
    }
}
