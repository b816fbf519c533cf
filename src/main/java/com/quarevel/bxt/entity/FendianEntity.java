package com.quarevel.bxt.entity;

import com.quarevel.bxt.bean.BaseTreeBean;

import java.util.List;

/**
 * Answer of the shop's place list: a tree of places.
 */
public class FendianEntity {
    private String returncode;
    private List<BaseTreeBean> data;

    public String getReturncode() {
        return returncode;
    }

    public List<BaseTreeBean> getData() {
        return data;
    }
}
