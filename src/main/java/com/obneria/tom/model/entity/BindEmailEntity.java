/*
 * Gson model for one integer flag read from key switch, a Java keyword, into field open.
 */
package com.obneria.tom.model.entity;

import com.google.gson.annotations.SerializedName;

public class BindEmailEntity{

    @SerializedName("switch")
    private int open;

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

}
