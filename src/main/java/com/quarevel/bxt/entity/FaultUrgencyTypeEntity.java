package com.quarevel.bxt.entity;

import java.util.List;

/**
 * Answer of the shop's urgency types: each entry an id and its name.
 */
public class FaultUrgencyTypeEntity {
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
    }
}
