/*
 * Gson model of an initialisation response: service, agreement, privacy, payment and article list
 * URLs, a company name, a sign-in button flag and a nested award block. Every String getter turns
 * a missing or null field into an empty string, so callers can test isEmpty() instead of null. The
 * int flag reads 0 when its key is absent, and getAward returns null in that case.
 */
package com.obneria.tom.model.entity;

import com.obneria.tom.base.BaseBean;
import com.google.gson.annotations.SerializedName;

public class InitBean extends BaseBean {
    @SerializedName("company_name")
    private String companyName;
    /**
     * 服务接口 URL 地址
     */
    @SerializedName("client_api_url")
    private String clientApiUrl;

    /**
     * 服务条款 URL 地址
     */
    @SerializedName("agreement_url")
    private String agreementUrl;

    /**
     * 隐私政策 URL 地址
     */
    @SerializedName("private_agreement")
    private String privateAgreement;

    /**
     * H5 支付地址
     */
    @SerializedName("h5_pay_url")
    private String h5PayUrl;

    /**
     * Read from key chk_enable_url; like the other URLs it comes back as an empty string when
     * absent.
     */
    @SerializedName("chk_enable_url")
    private String checkEnableUrl;

    /**
     * 签到按钮开关
     */
    @SerializedName("show_sign_btn")
    private int showSign;

    /**
     * The key names an article help list, but the value is kept as a single String, not a list.
     */
    @SerializedName("wap_article_help_list")
    private String helpUrl;

    @SerializedName("wap_article_notice_list")
    private String noticeUrl;

    /**
     * Nested award block; unlike the String fields it has no fallback, so check getAward() for
     * null before calling getBindEmail().
     */
    @SerializedName("award")
    private AwardEntity award;

    public AwardEntity getAward() {
        return award;
    }

    public void setAward(AwardEntity award) {
        this.award = award;
    }

    public String getClientApiUrl() {
        return clientApiUrl == null ? "" : clientApiUrl;
    }

    public void setClientApiUrl(String clientApiUrl) {
        this.clientApiUrl = clientApiUrl;
    }

    public String getCompanyName() {
        return companyName == null ? "" : companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAgreementUrl() {
        return agreementUrl == null ? "" : agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getPrivateAgreement() {
        return privateAgreement == null ? "" : privateAgreement;
    }

    public void setPrivateAgreement(String privateAgreement) {
        this.privateAgreement = privateAgreement;
    }

    public String getH5PayUrl() {
        return h5PayUrl == null ? "" : h5PayUrl;
    }

    public void setH5PayUrl(String h5PayUrl) {
        this.h5PayUrl = h5PayUrl;
    }

    public String getCheckEnableUrl() {
        return checkEnableUrl == null ? "" : checkEnableUrl;
    }

    public void setCheckEnableUrl(String checkEnableUrl) {
        this.checkEnableUrl = checkEnableUrl;
    }

    /**
     * Returns the raw switch value, 0 when the key is missing; any meaning for other numbers lives
     * with the caller.
     */
    public int getShowSign() {
        return showSign;
    }

    public void setShowSign(int showSign) {
        this.showSign = showSign;
    }

    public String getHelpUrl() {
        return helpUrl == null ? "" : helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getNoticeUrl() {
        return noticeUrl == null ? "" : noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
