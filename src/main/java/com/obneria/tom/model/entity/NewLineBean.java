/*
 * Gson model of one titled group in the grouped line list, with "" for missing strings.
 */
package com.obneria.tom.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of lines in the grouped list.
 */
public class NewLineBean {

    @SerializedName("title")
    private String title;

    @SerializedName("sub_title")
    private String subTitle;

    @SerializedName("is_vip")
    private String isVip;

    @SerializedName("lines")
    private List<LineBean> lineBeans;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getSubTitle() {
        return subTitle == null ? "" : subTitle;
    }

    public String getIsVip() {
        return isVip == null ? "" : isVip;
    }

    public List<LineBean> getLineBeans() {
        // A missing list yields a fresh empty list on every call, so items added to it are not
        // kept.
        return lineBeans == null ? new ArrayList<LineBean>() : lineBeans;
    }
}
