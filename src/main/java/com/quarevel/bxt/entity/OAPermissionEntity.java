/*
 * Holds a returncode and a list of DataEntity entries, each pairing an other_username with an
 * other_login_url, both stored as plain Strings.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class OAPermissionEntity {

    /**
     * Null until setData is called, and may also be empty, so callers must allow for both before
     * reading an entry.
     */
    private List<DataEntity> data;
    private String returncode;

    public List<DataEntity> getData() {
        return data;
    }

    public String getReturncode() {
        return returncode;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    /**
     * Neither field is checked or derived; the URL is kept as raw text and the two values can be
     * set independently.
     */
    public static class DataEntity {

        private String other_login_url;
        private String other_username;

        public String getOther_login_url() {
            return other_login_url;
        }

        public String getOther_username() {
            return other_username;
        }

        public void setOther_login_url(String other_login_url) {
            this.other_login_url = other_login_url;
        }

        public void setOther_username(String other_username) {
            this.other_username = other_username;
        }
    }
}
