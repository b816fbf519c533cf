package com.quarevel.bxt.entity;

import java.util.List;

/** The server's answer read by Gson; the app only reads it. */
public class DeviceOperationConEntity {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<OperationTipsEntity> operation_tips;
        private List<OperationLastEntity> operation_last;
        private List<OperationLatelyEntity> operation_lately;

        public List<OperationTipsEntity> getOperation_tips() {
            return operation_tips;
        }

        public List<OperationLastEntity> getOperation_last() {
            return operation_last;
        }

        public List<OperationLatelyEntity> getOperation_lately() {
            return operation_lately;
        }

        public static class OperationLastEntity {
            private String opt_name;
            private String create_time_name;
            private String device_param_value;
            private String device_param_unit;
            private String device_param_title;
            private String min_value;
            private String max_value;
            private String device_param_id;

            public String getOpt_name() {
                return opt_name;
            }

            public String getCreate_time_name() {
                return create_time_name;
            }

            public String getDevice_param_value() {
                return device_param_value;
            }

            public String getDevice_param_unit() {
                return device_param_unit;
            }

            public String getDevice_param_title() {
                return device_param_title;
            }

            public String getMin_value() {
                return min_value;
            }

            public String getMax_value() {
                return max_value;
            }

            public String getDevice_param_id() {
                return device_param_id;
            }
        }

        public static class OperationLatelyEntity {
            private String device_param_value;
            private String create_time_name;

            public String getDevice_param_value() {
                return device_param_value;
            }

            public String getCreate_time_name() {
                return create_time_name;
            }
        }

        public static class OperationTipsEntity {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
