package com.quarevel.bxt.entity;

import com.quarevel.bxt.bean.BaseTreeBean;

import java.util.List;

/**
 * Answer of the shop's fault types: each entry an id and its name.
 */
public class FaultTypeEntity {
    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /** A fault type with its sub-types (lists), as the fault tree pickers show it. */
    public static class DataEntity extends BaseTreeBean {
    }
}
