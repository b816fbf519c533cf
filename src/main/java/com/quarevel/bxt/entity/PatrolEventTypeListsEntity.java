package com.quarevel.bxt.entity;

import java.util.List;

/** The server's answer read by Gson; the app only reads it. */
public class PatrolEventTypeListsEntity {
    private List<PatrolEventTypeListsEntity.DataEntity> data;

    public List<PatrolEventTypeListsEntity.DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
