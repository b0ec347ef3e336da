package com.obneria.tom.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a country's lines; total counts all of them.
 */
public class LineList {

    @SerializedName("total")
    private int total;

    @SerializedName("list")
    private List<LineEntity> list;

    public int getTotal() {
        return total;
    }

    public List<LineEntity> getList() {
        // When absent, a new empty list is returned on each call, so anything added to it is lost.
        return list == null ? new ArrayList<LineEntity>() : list;
    }
}
