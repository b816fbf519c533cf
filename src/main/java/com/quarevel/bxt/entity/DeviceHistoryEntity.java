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
        private int is_change_device_state;
        private int is_parts;
        private int is_pic;
        private int is_sale;
        private int is_warning;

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

        public int getIs_change_device_state() {
            return is_change_device_state;
        }

        public int getIs_parts() {
            return is_parts;
        }

        public int getIs_pic() {
            return is_pic;
        }

        public int getIs_sale() {
            return is_sale;
        }

        public int getIs_warning() {
            return is_warning;
        }
    }
}
