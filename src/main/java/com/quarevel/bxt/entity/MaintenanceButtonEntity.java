package com.quarevel.bxt.entity;

import java.util.List;

/**
 * The action buttons the server allows on a maintenance order or a new-order alert.
 */
public class MaintenanceButtonEntity {

    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int button_key;
        private String button_name;

        public int getButton_key() {
            return button_key;
        }

        public String getButton_name() {
            return button_name;
        }
    }
}
