/*
 * Wraps the grouped list; unlike the other models' list getters, getLineList returns null when the
 * field is missing.
 */
package com.obneria.tom.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The grouped line list.
 */
public class LineLists {

    @SerializedName("line_list")
    private List<NewLineBean> lineList;

    public List<NewLineBean> getLineList() {
        return lineList;
    }
}
