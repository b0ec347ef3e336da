/*
 * A Gson model of one line; each string getter returns "" for a missing field so callers never see
 * null, and load reads 0 when absent.
 */
package com.obneria.tom.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A line of the grouped list. select and soUdpPort are kept here, not sent by the server.
 */
public class LineBean {

    @SerializedName("name")
    private String name;

    @SerializedName("ip")
    private String ip;

    /**
     * Comma-separated protocol:port pairs, e.g. so_vpn_udp:8000.
     */
    @SerializedName("srv_port")
    private String srvPort;

    @SerializedName("nation_flag")
    private String nationFlag;

    @SerializedName("sn")
    private String sn;

    /**
     * "1" for a VIP line.
     */
    @SerializedName("is_vip")
    private String isVip;

    @SerializedName("load")
    private int load;

    /**
     * Never in the JSON, so it is false after each parse until setSelect changes it.
     */
    private boolean select;

    /**
     * Set from outside by setSoUdpPort; Gson leaves it 0.
     */
    private int soUdpPort;

    public String getName() {
        return name == null ? "" : name;
    }

    public String getIp() {
        return ip == null ? "" : ip;
    }

    public String getSrvPort() {
        return srvPort == null ? "" : srvPort;
    }

    public String getNationFlag() {
        return nationFlag == null ? "" : nationFlag;
    }

    public String getSn() {
        return sn == null ? "" : sn;
    }

    /**
     * Compare against "1"; a missing flag reads as "", not as "0".
     */
    public String getIsVip() {
        return isVip == null ? "" : isVip;
    }

    public int getLoad() {
        return load;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSoUdpPort(int soUdpPort) {
        this.soUdpPort = soUdpPort;
    }
}
