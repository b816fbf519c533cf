package com.quarevel.bxt.entity;

import java.util.List;

/** The server's answer {returncode, data:[...]} of the affairs list. */
public class AffairsEntity {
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
        private String about_id;
        private String affairs_type;
        private String title;
        private String content;
        private String create_time;

        public String getId() {
            return id;
        }

        public String getAbout_id() {
            return about_id;
        }

        public String getAffairs_type() {
            return affairs_type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
