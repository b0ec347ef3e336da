/*
 * Gson model of one purchasable package: serial, key, value, names, mobile names, price, currency
 * symbol, per-month and original prices, an Apple Pay serial, and popular and default markers.
 * Prices and markers stay Strings as the server sends them, so any arithmetic or comparison must
 * parse them first. Every String getter maps null to an empty string; the one boolean starts
 * false.
 */
package com.obneria.tom.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PackageEntity implements Serializable {

    /**
     * Key carries a leading underscore; the marker value is kept as a raw String, empty when
     * absent.
     */
    @SerializedName("_popular")
    private String popular;

    @SerializedName("sn")
    private String sn;


    @SerializedName("value")
    private String value;

    @SerializedName("price")
    private String price;

    @SerializedName("key")
    private String key;

    @SerializedName("name")
    private String name;


    @SerializedName("sub_name")
    private String subName;

    @SerializedName("price_symbol")
    private String priceSymbol;

    /**
     * Apple Pay serial from _apple_pay_sn; empty string when the package has none.
     */
    @SerializedName("_apple_pay_sn")
    private String applePaySn;

    @SerializedName("_per_mon_price")
    private String perMonPrice;

    @SerializedName("_origin_price")
    private String originPrice;

    @SerializedName("_m_name")
    private String mName;

    @SerializedName("_m_sub_name")
    private String mSubName;

    /**
     * No SerializedName here: Gson fills it only from a key literally named isSelect, otherwise it
     * stays false until setSelect is called.
     */
    private boolean isSelect;

    /**
     * Default marker from key _default, read through getDefaults; empty string when the server
     * sends none.
     */
    @SerializedName("_default")
    private String defaults;


    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getPopular() {
        return popular == null ? "" : popular;
    }

    public void setPopular(String popular) {
        this.popular = popular;
    }

    public String getSn() {
        return sn == null ? "" : sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Price and its currency symbol come from separate keys, price and price_symbol, so a display
     * string must join the two.
     */
    public String getPrice() {
        return price == null ? "" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getKey() {
        return key == null ? "" : key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubName() {
        return subName == null ? "" : subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getPriceSymbol() {
        return priceSymbol == null ? "" : priceSymbol;
    }

    public void setPriceSymbol(String priceSymbol) {
        this.priceSymbol = priceSymbol;
    }

    public String getApplePaySn() {
        return applePaySn == null ? "" : applePaySn;
    }

    public void setApplePaySn(String applePaySn) {
        this.applePaySn = applePaySn;
    }

    public String getPerMonPrice() {
        return perMonPrice == null ? "" : perMonPrice;
    }

    public void setPerMonPrice(String perMonPrice) {
        this.perMonPrice = perMonPrice;
    }

    public String getOriginPrice() {
        return originPrice == null ? "" : originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    /**
     * Reads _m_name; the getter name getmName keeps the field's lowercase m, so search for that
     * spelling when renaming.
     */
    public String getmName() {
        return mName == null ? "" : mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmSubName() {
        return mSubName == null ? "" : mSubName;
    }

    public void setmSubName(String mSubName) {
        this.mSubName = mSubName;
    }

    public String getDefaults() {
        return defaults == null ? "" : defaults;
    }

    public void setDefaults(String defaults) {
        this.defaults = defaults;
    }
}
