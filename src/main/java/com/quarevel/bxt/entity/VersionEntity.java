package com.quarevel.bxt.entity;

import java.util.List;

/**
 * Answer of the version check: the newest app version and where to download it.
 */
public class VersionEntity {
    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String version_id;
        private String version_name;
        private String version_content;
        private String is_update;
        private String download;

        public String getVersion_id() {
            return version_id;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getVersion_content() {
            return version_content;
        }

        public String getIs_update() {
            return is_update;
        }

        public String getDownload() {
            return download;
        }
    }
}
