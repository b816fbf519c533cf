package com.quarevel.bxt.entity;

import java.util.List;

/** The server's answer read by Gson; the app only reads it. */
public class TaskPointDetailEntity {
    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String sort;
        private String point_name;
        private String point_place_name;
        private String rbi_way;
        private int check_state;
        private String check_time_name;
        private List<PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity> patrol_check_json;
        private List<TaskPointDetailEntity.DataEntity.EventListsEntity> event_lists;

        public String getSort() {
            return sort;
        }

        public String getPoint_name() {
            return point_name;
        }

        public String getPoint_place_name() {
            return point_place_name;
        }

        public String getRbi_way() {
            return rbi_way;
        }

        public int getCheck_state() {
            return check_state;
        }

        public String getCheck_time_name() {
            return check_time_name;
        }

        public List<PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity> getPatrol_check_json() {
            return patrol_check_json;
        }

        public List<TaskPointDetailEntity.DataEntity.EventListsEntity> getEvent_lists() {
            return event_lists;
        }

        public static class EventListsEntity {
            private String event_type;
            private String event_more;
            private String id;
            private String event_title;

            public String getEvent_type() {
                return event_type;
            }

            public String getEvent_more() {
                return event_more;
            }

            public String getId() {
                return id;
            }

            public String getEvent_title() {
                return event_title;
            }
        }
    }
}
