/*
 * Gson model for an award block holding one nested email-binding object, null when the key is
 * absent.
 */
package com.obneria.tom.model.entity;

import com.google.gson.annotations.SerializedName;

public class AwardEntity {
    @SerializedName("bind_mail")
    private BindEmailEntity bindEmail;

    public BindEmailEntity getBindEmail() {
        return bindEmail;
    }

    public void setBindEmail(BindEmailEntity bindEmail) {
        this.bindEmail = bindEmail;
    }

}
