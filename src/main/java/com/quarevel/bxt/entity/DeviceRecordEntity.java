package com.quarevel.bxt.entity;

import java.util.List;

/** The server's page of a device's maintenance records, read by Gson. */
public class DeviceRecordEntity {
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
        private String inspection_title;
        private String user_name;
        private String time_name;

        public String getId() {
            return id;
        }

        public String getInspection_title() {
            return inspection_title;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getTime_name() {
            return time_name;
        }
    }
}
