/*
 * Gson model of one pay type; the string getters return "" for missing fields.
 */
package com.obneria.tom.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A way to pay. select is the dialog's choice, not sent by the server.
 */
public class PayTypeEntity {

    @SerializedName("name")
    private String name;

    @SerializedName("sub_name")
    private String subName;

    @SerializedName("img")
    private String img;

    @SerializedName("code")
    private String code;

    /**
     * Never in the JSON, so each fetched list starts with every entry false until setSelect
     * changes it.
     */
    private boolean select;

    public String getName() {
        return name == null ? "" : name;
    }

    public String getSubName() {
        return subName == null ? "" : subName;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    /**
     * A missing code reads as "", not null.
     */
    public String getCode() {
        return code == null ? "" : code;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
