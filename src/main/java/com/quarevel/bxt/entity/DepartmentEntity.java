package com.quarevel.bxt.entity;

import java.util.List;

/**
 * The departments of a shop: {returncode, number, data:[{id, department}]}.
 */
public class DepartmentEntity {
    private String returncode;
    private int number;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public int getNumber() {
        return number;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String id;
        private String department;

        public String getId() {
            return id;
        }

        public String getDepartment() {
            return department;
        }
    }
}
