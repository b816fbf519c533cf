/*
 * Wraps a tree response: a String returncode plus a list of BaseTreeBean nodes, both stored and
 * returned as given, with the list null until set.
 */
package com.quarevel.bxt.entity;

import com.quarevel.bxt.bean.BaseTreeBean;

import java.util.List;

public class MeasurementLevelEntity {
    private String returncode;
    private List<BaseTreeBean> data;

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public List<BaseTreeBean> getData() {
        return data;
    }

    public void setData(List<BaseTreeBean> data) {
        this.data = data;
    }
}
