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
        private int type;
        private List<DeviceStateEntity.DataEntity.ListsEntity> lists;

        public int getType() {
            return type;
        }

        public List<DeviceStateEntity.DataEntity.ListsEntity> getLists() {
            return lists;
        }

        public static class ListsEntity {
            private String id;
            private String name;

            public boolean isClicked() {
                return clicked;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
            private boolean clicked;

            public void setClicked(boolean clicked) {
                this.clicked = clicked;
            }
        }
    }
}
