package com.quarevel.bxt.entity;

import java.util.List;

/**
 * Answer of the shop's fault list: each entry an id and its name.
 */
public class FaultListEntity {
    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String id;
        private String faulttype;

        public String getId() {
            return id;
        }

        public String getFaulttype() {
            return faulttype;
        }

        public void setFaulttype(String faulttype) {
            this.faulttype = faulttype;
        }
    }
}
