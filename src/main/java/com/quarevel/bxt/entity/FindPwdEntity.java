package com.quarevel.bxt.entity;

import java.util.List;

/** The server's answer {returncode, data:[...]} of the password lookup (FindPwd). */
public class FindPwdEntity {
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
        private String key;
        private String username;

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getUsername() {
            return username;
        }
    }
}
