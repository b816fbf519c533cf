package com.quarevel.bxt.entity;

import java.util.List;

/** The server's answer read by Gson; the app only reads it. */
public class DeviceRunDetailEntity {
    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String create_time_name;
        private String opt_name;
        private String opt_content;
        private List<DeviceRunDetailEntity.DataEntity.RecordArrEntity> record_arr;

        public String getCreate_time_name() {
            return create_time_name;
        }

        public String getOpt_name() {
            return opt_name;
        }

        public String getOpt_content() {
            return opt_content;
        }

        public List<DeviceRunDetailEntity.DataEntity.RecordArrEntity> getRecord_arr() {
            return record_arr;
        }

        public static class RecordArrEntity {
            private String device_param_value;
            private String title;
            private String unit;

            public String getDevice_param_value() {
                return device_param_value;
            }

            public String getTitle() {
                return title;
            }

            public String getUnit() {
                return unit;
            }
        }
    }
}
