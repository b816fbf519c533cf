/*
 * Holds an int returncode, a returnmsg string and a list of button records. Each record has an int
 * button_key, a button_name, a desc and an int is_common. Every member is a plain field with a
 * getter and a setter.
 */
package com.quarevel.bxt.entity;

import java.util.List;

public class HandleButtonEntity {

    /**
     * An int here, unlike the String returncode in the other entities, so it is compared
     * numerically and reads 0 when never set.
     */
    private int returncode;
    private String returnmsg;
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public int getReturncode() {
        return returncode;
    }

    public String getReturnmsg() {
        return returnmsg;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setReturncode(int returncode) {
        this.returncode = returncode;
    }

    public void setReturnmsg(String returnmsg) {
        this.returnmsg = returnmsg;
    }

    public static class DataEntity {

        /**
         * button_key is an int, so two records match on == of their keys. A record whose key was
         * never set reads 0.
         */
        private int button_key;
        private String button_name;
        private String desc;
        /**
         * An int, not a boolean, so callers test it against specific values. It reads 0 when never
         * set.
         */
        private int is_common;

        public int getButton_key() {
            return button_key;
        }

        public String getButton_name() {
            return button_name;
        }

        public String getDesc() {
            return desc;
        }

        public int getIs_common() {
            return is_common;
        }

        public void setButton_key(int button_key) {
            this.button_key = button_key;
        }

        public void setButton_name(String button_name) {
            this.button_name = button_name;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIs_common(int is_common) {
            this.is_common = is_common;
        }
    }
}
