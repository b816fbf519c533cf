package com.quarevel.bxt.entity;

import com.quarevel.bxt.bean.Role;
import com.quarevel.bxt.bean.SubGroup;

import java.util.List;

/**
 * The departments of a shop: {returncode, number, data:[{id, department}]}, with the shop's roles
 * (each in its department, bumen) and repair groups for the identity screens.
 */
public class DepartmentEntity {
    private String returncode;
    private int number;
    private List<DataEntity> data;
    private List<Role> roles;
    private List<SubGroup> subgroups;

    public List<Role> getRoles() {
        return roles;
    }

    public List<SubGroup> getSubgroups() {
        return subgroups;
    }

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
