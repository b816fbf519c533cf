package com.quarevel.bxt.entity;

import com.quarevel.bxt.bean.BaseTreeBean;

import java.util.List;

/** The tree of approval classes (types), cached by the approval home. */
public class ApproveTypeListEntity {
    private String returncode;
    private List<BaseTreeBean> data;

    public String getReturncode() {
        return returncode;
    }

    public List<BaseTreeBean> getData() {
        return data;
    }
}
