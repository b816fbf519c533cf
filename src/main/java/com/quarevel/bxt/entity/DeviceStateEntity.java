package com.quarevel.bxt.entity;

import java.util.List;

/** The server's answer read by Gson; the app only reads it. */
public class DeviceStateEntity {
    private List<DeviceStateEntity.DataEntity> data;
    private String returncode;

    public List<DeviceStateEntity.DataEntity> getData() {
        return data;
    }

    public String getReturncode() {
        return returncode;
    }

    public static class DataEntity {
        private String type;
        private List<DeviceStateEntity.DataEntity.ListsEntity> lists;

        public String getType() {
            return type;
        }

        public List<DeviceStateEntity.DataEntity.ListsEntity> getLists() {
            return lists;
        }

        public static class ListsEntity {
            private boolean Clicked;

            public boolean isClicked() {
                return Clicked;
            }
            private boolean clicked;

            public void setClicked(boolean clicked) {
                this.clicked = clicked;
            }
        }
    }
}
