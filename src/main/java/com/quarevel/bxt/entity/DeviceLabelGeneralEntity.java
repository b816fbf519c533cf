package com.quarevel.bxt.entity;

import java.util.List;

/** The server's answer read by Gson; the app only reads it. */
public class DeviceLabelGeneralEntity {
    private String returncode;
    private DeviceConEntity device_con;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public DeviceConEntity getDevice_con() {
        return device_con;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String id;
        private String patrol_route_id;
        private String title;
        private String name;
        private String desc;
        private int type;

        public String getId() {
            return id;
        }

        public String getPatrol_route_id() {
            return patrol_route_id;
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

        public int getType() {
            return type;
        }
    }

    public static class DeviceConEntity {
        private String id;
        private String name;
        private String code_number;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode_number() {
            return code_number;
        }
    }
}
