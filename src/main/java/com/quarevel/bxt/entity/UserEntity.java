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
        /** The project-binding screen's fields: verified ("1") or waiting ("0"), department, role, the shop's checker and the bound stores. */
        private String is_verify;
        private String department;
        private String role;
        private String is_stores;
        private StoresChecksEntity stores_checks;
        private List<DataEntity> stores_ads;

        public String getIs_verify() {
            return is_verify;
        }

        public String getDepartment() {
            return department;
        }

        public String getRole() {
            return role;
        }

        public String getIs_stores() {
            return is_stores;
        }

        public StoresChecksEntity getStores_checks() {
            return stores_checks;
        }

        public List<DataEntity> getStores_ads() {
            return stores_ads;
        }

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

    /** The shop's user who checks its members. */
    public static class StoresChecksEntity {
        private String checks_user;
        private String checks_user_department;
        private String checks_user_mobile;
        private String checks_user_out_userid;

        public String getChecks_user() {
            return checks_user;
        }

        public String getChecks_user_department() {
            return checks_user_department;
        }

        public String getChecks_user_mobile() {
            return checks_user_mobile;
        }

        public String getChecks_user_out_userid() {
            return checks_user_out_userid;
        }
    }
}
