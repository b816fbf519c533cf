package com.quarevel.bxt.entity;

import java.util.List;

/**
 * Answer of the app grid's project picture and the address of the project's brief.
 */
public class ApplyMessageEntity {
    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String pic;
        private String url;

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }
    }
}
