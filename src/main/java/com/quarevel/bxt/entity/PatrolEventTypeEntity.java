package com.quarevel.bxt.entity;

import java.util.List;

/** The server's answer read by Gson; the app only reads it. */
public class PatrolEventTypeEntity {
    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String name;
        private String id;
        private String desc;
        private String user_ids;
        private String state;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getDesc() {
            return desc;
        }

        public String getUser_ids() {
            return user_ids;
        }

        public String getState() {
            return state;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
