/*
 * Gson model of the account info answer: name and email as "" when missing, and the VIP expiry in
 * epoch seconds, 0 when missing.
 */
package com.obneria.tom.model.entity;

import com.google.gson.annotations.SerializedName;

public class UserBean {

    @SerializedName("username")
    private String username;

    @SerializedName("email")
    private String email;

    /**
     * Seconds since the epoch.
     */
    @SerializedName("vip_time")
    private long vipTime;

    public String getUsername() {
        return username == null ? "" : username;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public long getVipTime() {
        return vipTime;
    }
}
