package com.quarevel.bxt.entity;

import java.util.List;

/**
 * Maintenance classes for the statistics filter; one of them is picked at a time.
 */
public class TendTypeListsEntity {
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
        private boolean isClicked;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isClicked() {
            return isClicked;
        }

        public void setClicked(boolean clicked) {
            isClicked = clicked;
        }
    }
}
