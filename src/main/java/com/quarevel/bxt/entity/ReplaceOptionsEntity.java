/*
 * Holds a return code, a return message and a list of DataEntity options, each with an id, a name
 * and an is_required string, through plain getters and setters.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class ReplaceOptionsEntity {

    private String returncode;
    private String returnmsg;
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public String getReturncode() {
        return returncode;
    }

    public String getReturnmsg() {
        return returnmsg;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setReturnmsg(String returnmsg) {
        this.returnmsg = returnmsg;
    }

    public static class DataEntity {

        /**
         * is_required is a String, not a boolean, so callers must compare its text; this class
         * does not say which value means required.
         */
        private String is_required;
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getIs_required() {
            return is_required;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_required(String is_required) {
            this.is_required = is_required;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
