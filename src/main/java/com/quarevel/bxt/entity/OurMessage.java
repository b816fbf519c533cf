package com.quarevel.bxt.entity;

import java.util.List;

/** The server's answer {returncode, data:[...]} of the company information (getOsurInformation). */
public class OurMessage {
    private String returncode;
    private List<DataEntity> data;

    public String getReturncode() {
        return returncode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String img_url;
        private String url;

        public String getImg_url() {
            return img_url;
        }

        public String getUrl() {
            return url;
        }
    }
}
