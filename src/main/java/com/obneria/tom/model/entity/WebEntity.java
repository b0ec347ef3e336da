package com.obneria.tom.model.entity;

import java.io.Serializable;

/**
 * An order as the pay dialog hands it on: pay type, pay page, package, order id and time.
 */
public class WebEntity implements Serializable {
    /**
     * Serializable so PaySuccessDialog and WxWebFragment can carry it in their arguments Bundle.
     */
    private final String payName;
    private final String url;
    private final String packageName;
    private final String orderId;
    private final String time;

    /**
     * All five values are stored as given, null included, and never change afterwards.
     */
    public WebEntity(String payName, String url, String packageName, String orderId, String time) {
        this.payName = payName;
        this.url = url;
        this.packageName = packageName;
        this.orderId = orderId;
        this.time = time;
    }

    public String getPayName() {
        return payName;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTime() {
        return time;
    }
}
