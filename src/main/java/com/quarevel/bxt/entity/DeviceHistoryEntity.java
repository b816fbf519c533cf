package com.quarevel.bxt.entity;

import java.util.List;

/** The server's answer read by Gson; the app only reads it. */
public class DeviceHistoryEntity {
    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int type;
        private String id;
        private String pool_id;
        private String create_time_name;
        private String title;
        private String name;
        private String desc;
        private String is_change_device_state;
        private String is_parts;
        private String is_pic;
        private String is_sale;
        private String is_warning;

        public int getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getPool_id() {
            return pool_id;
        }

        public String getCreate_time_name() {
            return create_time_name;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getIs_change_device_state() {
            return is_change_device_state;
        }

        public String getIs_parts() {
            return is_parts;
        }

        public String getIs_pic() {
            return is_pic;
        }

        public String getIs_sale() {
            return is_sale;
        }

        public String getIs_warning() {
            return is_warning;
        }
    }
}
