package com.quarevel.bxt.entity;

import java.util.List;

/** A page of devices of the intactness statistics, each with its code, place and state. */
public class MaintenanceDeviceEntity {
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
        private String code_number;
        private String place_name;
        private String device_current_states_names;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode_number() {
            return code_number;
        }

        public String getPlace_name() {
            return place_name;
        }

        public String getDevice_current_states_names() {
            return device_current_states_names;
        }
    }
}
