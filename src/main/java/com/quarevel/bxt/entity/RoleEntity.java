/*
 * Holds a count and a list of DataEntity role rows, each with role, id, department and is_repair
 * strings, through plain getters and setters; unlike the other holders here it has no return code
 * field.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class RoleEntity {

    /**
     * number is set independently of data, and nothing keeps it equal to data.size(), so a caller
     * should not assume the two match.
     */
    private int number;
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public int getNumber() {
        return number;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public static class DataEntity {

        private String role;
        private String id;
        private String department;
        private String is_repair;

        public String getDepartment() {
            return department;
        }

        public String getId() {
            return id;
        }

        public String getIs_repair() {
            return is_repair;
        }

        public String getRole() {
            return role;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_repair(String is_repair) {
            this.is_repair = is_repair;
        }

        public void setRole(String role) {
            this.role = role;
        }
    }
}
