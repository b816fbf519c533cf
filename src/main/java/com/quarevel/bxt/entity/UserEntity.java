package com.quarevel.bxt.entity;

import java.util.List;

/** The server's answer read by Gson; the app only reads it. */
public class UserEntity {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int type;
        private String department_name;
        private String stores_name;
        private String subgroup_name;
        private String have_subgroup_name;
        private String duty_name;
        private String stores_id;
        private String out_userid;
        private String id;

        public int getType() {
            return type;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public String getStores_name() {
            return stores_name;
        }

        public String getSubgroup_name() {
            return subgroup_name;
        }

        public String getHave_subgroup_name() {
            return have_subgroup_name;
        }

        public String getDuty_name() {
            return duty_name;
        }

        public String getStores_id() {
            return stores_id;
        }

        public String getOut_userid() {
            return out_userid;
        }

        public String getId() {
            return id;
        }
    }
}
