/*
 * Gson model of one server line: address, port, codes, names, region ids, supported devices, sort
 * order, load, score, level and flag image URL. Implementing Serializable lets a whole line travel
 * in an Intent extra or Bundle. String getters replace null with an empty string, and int fields
 * read 0 when the response omits them, so a 0 load or score cannot be told apart from an absent
 * one.
 */
package com.obneria.tom.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LineEntity implements Serializable {

    /**
     * 服务器ip 地址
     */
    @SerializedName("ip")
    private String ip;

    /**
     * 服务器编码
     */
    @SerializedName("sn")
    private String sn;

    /**
     * 服务器名称
     */
    @SerializedName("name")
    private String name;

    /**
     * 服务器国家id
     */
    @SerializedName("country_id")
    private String countryId;

    /**
     * 服务器洲id
     */
    @SerializedName("continent_id")
    private String continentId;

    /**
     * 服务器so代理码
     */
    @SerializedName("srv_code")
    private String srvCode;

    /**
     * Taken from key agreement; the getter gives an empty string, never null, when it is missing.
     */
    @SerializedName("agreement")
    private String agreement;

    /**
     * 服务器支持的设备
     */
    @SerializedName("support_device")
    private String supportDevice;


    /**
     * 服务器端口
     */
    @SerializedName("srv_port")
    private String srvPort;

    /**
     * 排序
     */
    @SerializedName("sort")
    private int sort;

    /**
     * 服务器负载
     */
    private int load;

    /**
     * 服务器分数
     */
    private int score;

    /**
     * 线路等级
     */
    @SerializedName("line_num")
    private int lineNum;

    /**
     * 国家小旗子地址
     */
    @SerializedName("national_flag")
    private String nationalFlag;

    public String getIp() {
        return ip == null ? "" : ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getSn() {
        return sn == null ? "" : sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountryId() {
        return countryId == null ? "" : countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getContinentId() {
        return continentId == null ? "" : continentId;
    }

    public void setContinentId(String continentId) {
        this.continentId = continentId;
    }

    public String getSrvCode() {
        return srvCode == null ? "" : srvCode;
    }

    public void setSrvCode(String srvCode) {
        this.srvCode = srvCode;
    }

    public String getAgreement() {
        return agreement == null ? "" : agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getSupportDevice() {
        return supportDevice == null ? "" : supportDevice;
    }

    public void setSupportDevice(String supportDevice) {
        this.supportDevice = supportDevice;
    }

    /**
     * The port stays a String as sent, so parse it before numeric use and expect an empty string
     * when absent.
     */
    public String getSrvPort() {
        return srvPort == null ? "" : srvPort;
    }

    public void setSrvPort(String srvPort) {
        this.srvPort = srvPort;
    }

    /**
     * Sort value as sent, 0 if absent; entries without it all tie at 0 under any numeric
     * comparison.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * load and score carry no SerializedName, so Gson matches them by their field names, load and
     * score.
     */
    public int getLoad() {
        return load;
    }

    public void setLoad(int load) {
        this.load = load;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Line level from key line_num; 0 both when the key is missing and when the server sends 0.
     */
    public int getLineNum() {
        return lineNum;
    }

    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }

    /**
     * Flag image address from national_flag; empty string when absent.
     */
    public String getNationalFlag() {
        return nationalFlag == null ? "" : nationalFlag;
    }

    public void setNationalFlag(String nationalFlag) {
        this.nationalFlag = nationalFlag;
    }

}
