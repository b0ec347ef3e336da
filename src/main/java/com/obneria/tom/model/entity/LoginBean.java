/*
 * Gson model of a login answer; the string getters give "" for missing fields, while uid and
 * vipTime give 0.
 */
package com.obneria.tom.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A login's answer. rd is the engine password, encoded for CodecUtils.decrypt.
 */
public class LoginBean {

    @SerializedName("session_id")
    private String sessionId;

    @SerializedName("username")
    private String username;

    @SerializedName("uid")
    private int uid;

    @SerializedName("rd")
    private String rd;

    /**
     * Seconds since the epoch.
     */
    @SerializedName("vip_time")
    private long vipTime;

    /**
     * An empty session id, not null, comes back when the server sends none.
     */
    public String getSessionId() {
        return sessionId == null ? "" : sessionId;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public int getUid() {
        return uid;
    }

    public String getRd() {
        return rd == null ? "" : rd;
    }

    /**
     * 0 when missing, which reads as the epoch itself.
     */
    public long getVipTime() {
        return vipTime;
    }
}
