package com.quarevel.bxt.entity;

import java.util.List;

/**
 * Maintenance tasks whose orders still need a start condition (task labels).
 */
public class MaintenanceLableSettingEntity {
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
        private String name;
        private String tend_order_num;
        private String device_system_name;
        private String department_name;
        private String tend_type_name;
        private String desc;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTend_order_num() {
            return tend_order_num;
        }

        public String getDevice_system_name() {
            return device_system_name;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public String getTend_type_name() {
            return tend_type_name;
        }

        public String getDesc() {
            return desc;
        }
    }
}
