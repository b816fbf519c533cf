package com.quarevel.bxt.entity;

import com.quarevel.bxt.bean.FaultType;

import java.util.List;

/** The shop's fault types, each with its fault details in sub_data. */
public class FaultEntity {
    private String returncode;
    private List<FaultType> data;

    public String getReturncode() {
        return returncode;
    }

    public List<FaultType> getData() {
        return data;
    }
}
