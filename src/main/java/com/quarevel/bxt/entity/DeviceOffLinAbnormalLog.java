package com.quarevel.bxt.entity;

import java.util.List;

/** The server's answer read by Gson; the app only reads it. */
public class DeviceOffLinAbnormalLog {
    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String create_date;
        private String param_name;
        private String param_state_name;
        private int param_state;

        public String getCreate_date() {
            return create_date;
        }

        public String getParam_name() {
            return param_name;
        }

        public String getParam_state_name() {
            return param_state_name;
        }

        public int getParam_state() {
            return param_state;
        }
    }
}
